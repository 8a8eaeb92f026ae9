/*
 * Serializable holder of country fields, all kept as strings with no parsing or checks.
 */
package common;

import java.io.Serializable;

public class Countries implements Serializable
{
    public String c_id;
    public String c_is_real;
    public String c_leagues;

    public String c_name;
    public String c_scores;
}
