/*
 * Serializable holder of match fields as plain strings: teams, image ids, several score fields,
 * status, league, country, time and date, plus two heading fields.
 */
package common;

import java.io.Serializable;

public class Score implements Serializable {
    public String id;
    public String home_name;
    public String away_name;
    public String home_image_id;
    public String away_image_id;
    public String score;
    public String ht_score;
    public String ft_score;
    public String status;
    public String match_live;
    public String last_changed;
    public String score1;
    public String score2;


    public String league_name;
    public String country;
    public String time;
    public String date;

    public String isHeading;
    public String dateHeading;
}
