/*
 * Serializable holder of one standings row as plain strings: team, points, goals, results, and
 * group fields.
 */
package common;

import java.io.Serializable;

public class Standings implements Serializable
{
    public String id;
    public String team_ig;
    public String points;
    public String team_name;
    public String goalsfor;
    public String goalsagainst;
    public String win;
    public String draw;
    public String loss;
    public String rows;
    public String header;
    public String group_name;
    public String numberOfGroups;

}
