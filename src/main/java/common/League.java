/*
 * Serializable holder of league fields, all kept as plain strings, with no behaviour of its own.
 */
package common;

import java.io.Serializable;

public class League implements Serializable
{
    public String team_id;
    public String l_country_id;
    public String l_id;
    public String l_name;
    public String l_scores;

}
