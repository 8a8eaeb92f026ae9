/*
 * Shared constants: the livescore-api base URL and endpoint paths, a BetsAPI base URL, fixed
 * league and team ids, and key names. UsefullData implements this interface so it can use them
 * without qualifying them.
 */
package common;

public interface ConstantValue {

    public boolean SHOW_LEAUES = true;

    /**
     * Every interface field is implicitly public, static and final, so these two are constants too
     * and cannot be reassigned at runtime.
     */
    public String MenuClick = "0";
    public String MenuClickStatus ="0";

    public static final String API_KEY ="YOUR_API_KEY";
    public static final String API_SECRET ="YOUR_API_SECRET";
    /**
     * BASE_URL ends in a slash and the list paths begin without one, so plain concatenation joins
     * them into a full URL.
     */
    public static final String BASE_URL ="http://livescore-api.com/api-client/";
    /**
     * BetsAPI's base URL, ending in a slash; the Java system property "betsapi.url" points it
     * elsewhere.
     */
    public static final String BETSAPI_URL = System.getProperty("betsapi.url", "https://api.betsapi.com/v1/");
    public static final String LEAGUES_LIST_API ="leagues/list.json";
    public static final String COUNTRIES_LIST_API ="countries/list.json";
    public static final String LEAGUE_ID ="801";
    public static final String TEAM_ID ="8868";
    public static final String LFirst ="LFirst";
    public static final String LFirstDate ="LFirstDate";
    public static final String LSecond ="LSecond";
    public static final String LSecondDate="LSecondDate";


}
