package common;

import java.io.Serializable;

/**
 * Serializable holder for one lineup row; the shirt number is a String like every other field.
 */
public class Linups implements Serializable
{
    public String player_name;
    public String shirtnumber;
    public String pos;
}
