/*
 * Shows one league's matches in a single list with three tabs (in play, ended and upcoming) and
 * sets up Facebook, AppLovin and AdMob banners. Each tab button or refresh icon first clears the
 * shared lists. It then calls one loader, passing the league id and, for ended and upcoming, the
 * team id, taken from the fragment arguments or from ConstantValue when an argument is missing.
 * The loader sends a Volley GET. Its response listener turns each result into a Score row in
 * inPlayList and records the match's calendar day in alDates. It then rebuilds newList as one
 * heading row per distinct day followed by that day's rows, and gives newList to the tab's
 * adapter. Item clicks index into newList, so newList must stay the list behind the current
 * adapter.
 */
package com.zalnevan;

import adapter.EndedMatchesScoreAdapter;
import adapter.ScoreAdapter;
import adapter.UpcomingAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.applovin.adview.AppLovinAdView;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gremateams.simbatanzania.R;
import com.t.p.livescore.FullDetailActivity;

import common.ConstantValue;
import common.SaveData;
import common.Score;
import common.UsefullData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads optional "l_id" and "team_id" string arguments. When either is absent it falls back to
 * ConstantValue.LEAGUE_ID and ConstantValue.TEAM_ID. All parsing and view updates run in Volley
 * listeners, which Volley delivers on the main thread.
 */
public class ScoreSideActivity extends Fragment {

    /**
     * Sent as the token query parameter of every request URL. The in-play and ended loaders
     * replace it with *** before logging the URL.
     */
    private static final String API_TOKEN = "YOUR_API_TOKEN";

    /**
     * Set from the "l_id" argument on the in-play paths. The ended and upcoming paths read the
     * arguments directly and leave this field unchanged.
     */
    private String l_id;
    private String team_id;
    private LinearLayout llButtons;
    /**
     * One refresh icon per tab. The tab handlers show only the icon of the chosen tab, and each
     * icon reloads its own tab.
     */
    private ImageView ivRefresh, ivRefresh2, ivRefresh3;
    /**
     * Tab buttons. The selected tab is painted R.color.very_dark and the other two
     * R.color.lil_dark.
     */
    private Button btnPlay, btnFinished, btnUpcoming;
    private ListView lvLeauges;
    /**
     * A new adapter of the tab's type is built on each successful load. ScoreAdapter also backs
     * the empty list on every tab.
     */
    private ScoreAdapter scoreAdapter;
    private EndedMatchesScoreAdapter endedMatchesScoreAdapter;
    private UsefullData objUsefullData;
    /**
     * Static, so every instance of this fragment shares one Volley queue. The first loader call
     * creates it with the current activity as context.
     */
    private static RequestQueue requestQueue;
    /**
     * Formatters for a row's clock time and day label. They are fields, so each parsed item
     * overwrites them and its row reads them straight after.
     */
    SimpleDateFormat sdf, sdf1;
    /**
     * Both hold the same instant of the item being parsed, built from its "time" seconds; sdf
     * formats the first and sdf1 the second.
     */
    Date currenTimeZone, currenTimeZone1;
    private SaveData objSaveDate;
    private UpcomingAdapter upcomingAdapter;
    private AdView adView;
    private com.facebook.ads.AdView fbAdView;


    private TextView tvNoMatch;
    /**
     * Match rows of the latest response, in response order. Each response listener clears and
     * refills it, then regroups it into newList.
     */
    private ArrayList<Score> inPlayList = new ArrayList<>();
    /**
     * Local midnight of each parsed match's day, duplicates included. The listeners add to it but
     * never clear it, so every caller clears it before a load.
     */
    private List<Date> alDates = new ArrayList<>();
    /**
     * Rows behind the list view. For each distinct day there is a heading row (isHeading "1")
     * followed by that day's match rows (isHeading "0"). A list position is an index into this
     * list.
     */
    private ArrayList<Score> newList = new ArrayList<>();
    /**
     * Distinct days taken from alDates. In-play and ended sort them newest first; upcoming sorts
     * them oldest first.
     */
    List<Date> listWithUniqueValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Builds the views, starts the first in-play load, sets up the banners and then attaches the
     * listeners. The first response is delivered later through the queue, after this method has
     * returned the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.score_main_side, container, false);

        // setOnClickListener marks the view clickable even with a null listener. The root
        // therefore takes taps on empty space instead of passing them to views beneath it.
        view.setOnClickListener(null);

        // Both helpers take the host activity. objUsefullData shows and dismisses the loading
        // dialog around each request, so it must exist before any loader runs.
        objSaveDate = new SaveData(getActivity());
        objUsefullData = new UsefullData(getActivity());

        llButtons = (LinearLayout) view.findViewById(R.id.llButtons);
        llButtons.setVisibility(View.VISIBLE);
        ivRefresh = (ImageView) view.findViewById(R.id.ivRefresh);
        ivRefresh2 = (ImageView) view.findViewById(R.id.ivRefresh2);
        ivRefresh3 = (ImageView) view.findViewById(R.id.ivRefresh3);
        btnPlay = (Button) view.findViewById(R.id.btnPlay);
        btnFinished = (Button) view.findViewById(R.id.btnFinished);
        btnUpcoming = (Button) view.findViewById(R.id.btnUpcoming);
        lvLeauges = (ListView) view.findViewById(R.id.lvLeauges);
        ivRefresh.setVisibility(View.VISIBLE);

        tvNoMatch = (TextView) view.findViewById(R.id.tvNoMatch);

        // A missing bundle or key makes getArguments() or getString() return null, and toString()
        // then throws. The catch then loads the in-play tab for ConstantValue.LEAGUE_ID with the
        // same styling. Because both keys are read before the call, a missing "team_id" alone also
        // sends the load to the constant league.
        try {
            l_id = getArguments().getString("l_id").toString();
            team_id = getArguments().getString("team_id").toString();
            // In-play filters only by league; team_id is read but not sent.
            getLeaguesInPlayNew(l_id);
            btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
            btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
            btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
            ivRefresh.setVisibility(View.VISIBLE);
            ivRefresh2.setVisibility(View.GONE);
            ivRefresh3.setVisibility(View.GONE);
        } catch (Exception e) {
            ivRefresh.setVisibility(View.VISIBLE);
            ivRefresh2.setVisibility(View.GONE);
            ivRefresh3.setVisibility(View.GONE);
            getLeaguesInPlayNew(ConstantValue.LEAGUE_ID);
            btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
            btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
            btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
        }

        LinearLayout fb_banner = (LinearLayout) view.findViewById(R.id.fb_banner);

        // The flag is a string resource compared with "true". Any other value leaves the Facebook
        // banner unbuilt and fb_banner in its inflated state.
        if (getResources().getString(R.string.enable_fb_banner).equals("true")) {
            // Built only on this path, with the unit id from R.string.fb_banner and a 90 dp banner
            // height. It is added to banner_container before loadAd runs.
            fbAdView = new com.facebook.ads.AdView(getActivity(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_90);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
            fb_banner.setVisibility(View.VISIBLE);

        }


          /* applovin AD start */
        String enable_applovin_banner = getResources().getString(R.string.enable_applovin_banner);

        LinearLayout applovin_banner = (LinearLayout) view.findViewById(R.id.applovin_banner);

        // The flag changes only the container's visibility. The AppLovin ad below is requested
        // whether or not the container is shown.
        if (enable_applovin_banner.equals("true")) {
            applovin_banner.setVisibility(View.VISIBLE);
        } else {
            applovin_banner.setVisibility(View.GONE);
        }

        AppLovinAdView adView1 = view.findViewById(R.id.ad_view);
        adView1.loadNextAd();
        /* applovin AD over */

        /*google AD start */
        String enable_admob_banner = getResources().getString(R.string.enable_admob_banner);
        LinearLayout admob_banner = (LinearLayout) view.findViewById(R.id.admob_banner);

        // Any exception in this block hides adView instead of stopping the view setup, including a
        // null ANDROID_ID reaching md5, whose getBytes call then throws.
        try {
            adView = (AdView) view.findViewById(R.id.adView);
            // Only "true" and "false" change visibility. Any other value keeps both views as
            // inflated.
            if (enable_admob_banner.equals("true")) {
                admob_banner.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            } else if (enable_admob_banner.equals("false")) {
                admob_banner.setVisibility(View.GONE);
            }
            String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = md5(deviceId).toUpperCase();
            // Load the banner
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            // loadAd works asynchronously, so only errors raised while building and starting the
            // request reach the catch below.
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            adView.setVisibility(View.GONE);
        }

          /* Admob ad over */


        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three lists are cleared before reloading. The response listener empties
                // newList and inPlayList but not alDates, so days left from the previous tab would
                // otherwise become extra headings.
                inPlayList.clear();
                newList.clear();
                alDates.clear();
                // Re-reads the arguments on every tap, using the same arguments-or-constants
                // choice as onCreateView.
                try {
                    l_id = getArguments().getString("l_id").toString();
                    team_id = getArguments().getString("team_id").toString();
                    getLeaguesInPlayNew(l_id);
                    btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
                    btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivRefresh2.setVisibility(View.GONE);
                    ivRefresh3.setVisibility(View.GONE);
                } catch (Exception e) {
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivRefresh2.setVisibility(View.GONE);
                    ivRefresh3.setVisibility(View.GONE);
                    getLeaguesInPlayNew(ConstantValue.LEAGUE_ID);
                    btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
                    btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                }
            }
        });
        btnFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inPlayList.clear();
                newList.clear();
                alDates.clear();
                try {
                    // Ended and upcoming also send team_id. A missing key makes both values fall
                    // back to their constants.
                    getLeaguesEndedNew(getArguments().getString("l_id").toString(), getArguments().getString("team_id").toString());
                } catch (Exception e) {

                    getLeaguesEndedNew(ConstantValue.LEAGUE_ID, ConstantValue.TEAM_ID);

                }


                btnPlay.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnFinished.setBackgroundColor(getResources().getColor(R.color.very_dark));
                btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                ivRefresh.setVisibility(View.GONE);
                ivRefresh2.setVisibility(View.VISIBLE);
                ivRefresh3.setVisibility(View.GONE);

            }
        });
        btnUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inPlayList.clear();
                newList.clear();
                alDates.clear();
                try {
                    getLeaguesUpcomingNew(getArguments().getString("l_id").toString(), getArguments().getString("team_id").toString());

                } catch (Exception e) {
                    // The fallback call is wrapped again, so an exception from it is printed and
                    // the tab styling below still runs.
                    try {
                        getLeaguesUpcomingNew(ConstantValue.LEAGUE_ID, ConstantValue.TEAM_ID);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                ivRefresh.setVisibility(View.GONE);
                ivRefresh2.setVisibility(View.GONE);
                ivRefresh3.setVisibility(View.VISIBLE);
                btnPlay.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnUpcoming.setBackgroundColor(getResources().getColor(R.color.very_dark));
            }
        });

        lvLeauges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // Positions include heading rows because newList backs the adapter. Tapping a
                    // heading passes only what a heading row holds: isHeading and dateHeading are
                    // set, while id, time and date keep Score's defaults.
                    Score objScoreList = newList.get(i);

                    // Passes the match id, the formatted clock time and the day label to
                    // FullDetailActivity as "event_id", "time" and "date".
                    Intent goDeatil = new Intent(getActivity(), FullDetailActivity.class);
                    goDeatil.putExtra("event_id", objScoreList.id);
                    goDeatil.putExtra("time", objScoreList.time);
                    Log.e("abc", " === click === " + objScoreList.date);
                    goDeatil.putExtra("date", objScoreList.date);
                    startActivity(goDeatil);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Behaves exactly like the in-play tab button, including the constant-league fallback.
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inPlayList.clear();
                newList.clear();
                alDates.clear();
                try {
                    l_id = getArguments().getString("l_id").toString();
                    team_id = getArguments().getString("team_id").toString();
                    getLeaguesInPlayNew(l_id);
                    btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
                    btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivRefresh2.setVisibility(View.GONE);
                    ivRefresh3.setVisibility(View.GONE);
                } catch (Exception e) {
                    ivRefresh.setVisibility(View.VISIBLE);
                    ivRefresh2.setVisibility(View.GONE);
                    ivRefresh3.setVisibility(View.GONE);
                    getLeaguesInPlayNew(ConstantValue.LEAGUE_ID);
                    btnPlay.setBackgroundColor(getResources().getColor(R.color.very_dark));
                    btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                }

            }
        });

        // Reloads ended matches and restyles the tabs. Icon visibility is left as the ended tab
        // button set it.
        ivRefresh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inPlayList.clear();
                newList.clear();
                alDates.clear();
                try {
                    getLeaguesEndedNew(getArguments().getString("l_id").toString(), getArguments().getString("team_id").toString());
                } catch (Exception e) {

                    getLeaguesEndedNew(ConstantValue.LEAGUE_ID, ConstantValue.TEAM_ID);

                }


                btnPlay.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnFinished.setBackgroundColor(getResources().getColor(R.color.very_dark));
                btnUpcoming.setBackgroundColor(getResources().getColor(R.color.lil_dark));
            }
        });

        // Reloads upcoming matches. Unlike the btnUpcoming handler, an exception from the fallback
        // call here is not caught.
        ivRefresh3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                inPlayList.clear();
                newList.clear();
                alDates.clear();
                try {
                    getLeaguesUpcomingNew(getArguments().getString("l_id").toString(), getArguments().getString("team_id").toString());

                } catch (Exception e) {
                    getLeaguesUpcomingNew(ConstantValue.LEAGUE_ID, ConstantValue.TEAM_ID);
                }
                btnPlay.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnFinished.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnUpcoming.setBackgroundColor(getResources().getColor(R.color.very_dark));
            }
        });


        return view;
    }

    /**
     * Requests the in-play events of league_id and, on success, shows them through a ScoreAdapter
     * over newList. It returns as soon as the request is queued. It needs objUsefullData to be set
     * and the fragment to be attached, because getActivity() supplies the context.
     */
    public void getLeaguesInPlayNew(String league_id) {

        // Shown before the request and dismissed by whichever listener runs, success or error.
        objUsefullData.showProgress("Please Wait", "Loading matches for you....");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // league_id and the token are added without encoding. sport_id is fixed at 1 and no team
        // filter is sent.
        String requestURL = ConstantValue.BETSAPI_URL + "events/inplay?token=" + API_TOKEN + "&league_id=" + league_id + "&sport_id=1";
        // The replacements change only the logged text; the request still uses requestURL as
        // built.
        Log.e("abc", " ========url========" + requestURL.replace(API_TOKEN, "***").replace(" ", "%20"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("abc", "" + response.trim());
                // Both row lists are cleared before parsing, so each response replaces the
                // previous rows instead of adding to them.
                newList.clear();

                inPlayList.clear();
                objUsefullData.dismissProgress();
                try {
                    // Any JSON, number or date parse exception ends the whole parse in the catch
                    // below. Rows built before it are not shown, because the adapter is set only
                    // after the loop.
                    JSONObject pResult = new JSONObject(response);

                    String iSuccess = pResult.getString("success");

                    // success must read "1". Otherwise no rows, adapter or message follow, even
                    // though the lists were already cleared.
                    if (iSuccess.equals("1")) {
                        JSONArray jsonArray = pResult.getJSONArray("results");

                        // No results: a toast, an empty ScoreAdapter and a hidden list view.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(getActivity(), "No match found...", Toast.LENGTH_SHORT).show();
                            inPlayList.clear();
                            scoreAdapter = new ScoreAdapter(getActivity(), inPlayList);
                            lvLeauges.setAdapter(scoreAdapter);
                            scoreAdapter.notifyDataSetChanged();
                            lvLeauges.setVisibility(View.GONE);
                        } else {

                            // One row per result. "league", "home", "away" and "id" are required,
                            // and a result missing any of them ends the parse.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                JSONObject jsonObjectLeague = jsonObject.getJSONObject("league");

                                JSONObject jsonObjectHome = jsonObject.getJSONObject("home");
                                JSONObject jsonObjectAway = jsonObject.getJSONObject("away");

                                JSONObject jsonObjectTimer;
                                String time = "";
                                String time_minute = "";
                                String time_second = "";


                                Log.e("abc", "=======timer=======" + jsonObject.optJSONObject("timer"));
                                // The timer is optional; without it match_live stays "". With it,
                                // for example, tm "45" and ts "12" give "45 : 12".
                                if (jsonObject.has("timer")) {
                                    jsonObjectTimer = jsonObject.getJSONObject("timer");

                                    time_minute = jsonObjectTimer.getString("tm");
                                    time_second = jsonObjectTimer.getString("ts");
                                    time = time_minute + " : " + time_second;
                                }


                                String home_ss = "";
                                String away_ss = "";
                                // Only the scores entry keyed "2" is read, as home and away
                                // strings. Without "scores" both stay "", but a "scores" object
                                // lacking "2" throws.
                                if (jsonObject.has("scores")) {

                                    JSONObject jsonObjectScore = jsonObject.getJSONObject("scores");

                                    JSONObject jsonObjectScore1 = jsonObjectScore.getJSONObject("2");

                                    home_ss = jsonObjectScore1.getString("home");
                                    away_ss = jsonObjectScore1.getString("away");
                                }

                                String home_image_id = "";
                                String away_iamge_id = "";

                                // Without "time" no day is added to alDates, and the row below
                                // takes its time and date from sdf, sdf1 and the instants last set
                                // by an earlier item.
                                if (jsonObject.has("time")) {
                                    Calendar cal = Calendar.getInstance();
                                    TimeZone tz = TimeZone.getDefault();
                                    cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                                    // hh is the 12-hour field that goes with the marker, e.g.
                                    // "03:30 PM".
                                    sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                    // "time" is in seconds since the epoch, so it is multiplied by
                                    // 1000 for Date. For example, "3600" becomes 3,600,000 ms,
                                    // which sdf shows as "01:00 AM" in an English locale on a UTC
                                    // device.
                                    currenTimeZone = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);

                                    /*Date*/
                                    Calendar cal1 = Calendar.getInstance();
                                    TimeZone tz1 = TimeZone.getDefault();
                                    cal1.add(Calendar.MILLISECOND, tz1.getOffset(cal1.getTimeInMillis()));
                                    // The day label is the weekday name, two spaces, then
                                    // dd/MM/yyyy. Heading strings built later must match it
                                    // exactly.
                                    sdf1 = new SimpleDateFormat("EEEE  dd/MM/yyyy", Locale.getDefault());
                                    currenTimeZone1 = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);
                                    // Formatting to day precision and parsing back drops the clock
                                    // time in the default zone. A 14:30 match and an 18:00 match
                                    // on the same local day both become that day's midnight, equal
                                    // Dates that collapse into one day below.
                                    String strDate = new SimpleDateFormat("dd/MM/yyyy").format(currenTimeZone1);
                                    Date date = new Date();

                                    // Date object
                                    SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");

                                    date = simpl.parse(strDate);

                                    alDates.add(date);

                                }

                                if (jsonObjectHome.has("image_id")) {
                                    // Each logo URL is built only when the team has an image_id;
                                    // otherwise it stays "".
                                    home_image_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectHome.getString("image_id") + ".png";
                                }
                                if (jsonObjectAway.has("image_id")) {
                                    away_iamge_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectAway.getString("image_id") + ".png";
                                }

                                // isHeading "0" marks a match row; heading rows use "1".
                                Score scoreList = new Score();
                                scoreList.isHeading = "0";
                                scoreList.id = jsonObject.getString("id");
                                scoreList.league_name = jsonObjectLeague.getString("name");
                                // Formatted from the shared fields, which hold this item's values
                                // whenever it had a "time" key.
                                scoreList.time = sdf.format(currenTimeZone);
                                scoreList.away_name = jsonObjectAway.getString("name");
                                scoreList.home_name = jsonObjectHome.getString("name");
                                scoreList.date = sdf1.format(currenTimeZone1);
                                scoreList.home_image_id = home_image_id;
                                scoreList.away_image_id = away_iamge_id;
                                // The in-play score is split by side into score1 and score2. Ended
                                // and upcoming rows use the single score field instead.
                                scoreList.score1 = home_ss;
                                scoreList.score2 = away_ss;
                                scoreList.match_live = time;
                                inPlayList.add(scoreList);

                            }


                            // distinct dates
                            Set<Date> uniqueValueset = new HashSet<Date>(alDates);
                            // The HashSet removes repeated days. Date equality compares
                            // millisecond values, which is why each day was first reduced to
                            // midnight.
                            listWithUniqueValues = new ArrayList(uniqueValueset);


                            // Newest day first: for days d1 earlier than d2, d2's heading comes
                            // first.
                            Collections.sort(listWithUniqueValues, Collections.reverseOrder());
                            Comparator<Date> ASC = new Comparator<Date>() {
                                @Override
                                public int compare(Date o1, Date o2) {
                                    if (o1.getTime() > o2.getTime()) {
                                        return 1;
                                    } else if (o1.getTime() < o2.getTime()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            };
                            ArrayList<String> uniqueDates = new ArrayList();
                            Collator collator = Collator.getInstance();
                            List<Date> dates = new ArrayList<>();
                            // Each distinct day becomes a heading string in the same pattern as
                            // sdf1, so the string comparison below can match rows to their day.
                            for (Date date : listWithUniqueValues) {
                                System.out.println(">>> date = " + new SimpleDateFormat("dd/MM/yyyy").format(date));
                                uniqueDates.add(new SimpleDateFormat("EEEE  dd/MM/yyyy").format(date));
                            }
                            // Builds newList as each heading followed by its rows, so a day with n
                            // matches adds n + 1 entries. For example, rows on days A, B, A with B
                            // newer give [B heading, row 2, A heading, row 1, row 3].
                            for (int k = 0; k < uniqueDates.size(); k++) {

                                String date = uniqueDates.get(k);

                                Score scoreList = new Score();
                                scoreList.isHeading = "1";
                                scoreList.dateHeading = date;
                                newList.add(scoreList);

                                for (int j = 0; j < inPlayList.size(); j++) {

                                    Score scoreList1 = inPlayList.get(j);

                                    // A row is shown only under a heading with an identical label,
                                    // and a day's rows keep their response order.
                                    if (scoreList1.date.equals(date)) {
                                        newList.add(scoreList1);
                                    }
                                }

                            }

                            if (inPlayList.size() == 0) {
                                Toast.makeText(getActivity(), "No match found", Toast.LENGTH_SHORT).show();
                                inPlayList.clear();
                                lvLeauges.setVisibility(View.GONE);
                            } else {
                                // The adapter gets newList, not inPlayList, so list positions
                                // match the indexes used by the item click handler.
                                scoreAdapter = new ScoreAdapter(getActivity(), newList);
                                lvLeauges.setAdapter(scoreAdapter);
                                scoreAdapter.notifyDataSetChanged();
                                lvLeauges.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs once the retry policy gives up. It only logs and closes the dialog, so the
                // list keeps whatever it showed before.
                Log.e("ERROR", "error => " + error.toString());
                objUsefullData.dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No form parameters; this GET carries its whole query in the URL.
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // No extra request headers.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // A new policy per request, so the retry counter starts at 0 on every load.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50,000 ms, and the timeout does not grow between
                // attempts.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Always reports 10, whatever the real count is.
                return 10;
            }

            // Counts the retry calls made for this one request.
            private int retries;

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Ten retries, then the error goes on to the error listener.
                if (++retries > 10) {
                    // Failures 1 to 10 raise the counter to at most 10 and the request is sent
                    // again. The eleventh failure raises it to 11 and rethrows, so there are at
                    // most eleven attempts, each with up to 50 s of waiting.
                    throw error;
                }
            }
        });
        // Responses are not stored, and any cached entry for this URL is removed, so each load
        // goes to the network.
        stringRequest.setShouldCache(false);
        requestQueue.getCache().remove(requestURL);
        // Queued last, after the policy and cache settings, because the queue may start the
        // request at once.
        requestQueue.add(stringRequest);
    }

    /**
     * Requests the ended matches of league_id filtered by team_id and shows them through an
     * EndedMatchesScoreAdapter over newList. It uses the same grouping and newest-first day order
     * as getLeaguesInPlayNew, but here every result must carry "time" and "ss".
     */
    public void getLeaguesEndedNew(String league_id, String team_id) {

        objUsefullData.showProgress("Please Wait", "Loading matches for you....");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // Unlike the in-play URL, this one adds team_id to the query.
        String requestURL = ConstantValue.BETSAPI_URL + "events/ended?token=" + API_TOKEN + "&league_id=" + league_id + "&sport_id=1&team_id=" + team_id;
        Log.e("abc", " ========url========" + requestURL.replace(API_TOKEN, "***").replace(" ", "%20"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Closed before parsing, so the dialog disappears even when parsing then fails.
                objUsefullData.dismissProgress();

                Log.e("abc", "==============" + response.trim());
                newList.clear();
                inPlayList.clear();
                try {

                    JSONObject pResult = new JSONObject(response);

                    String iSuccess = pResult.getString("success");

                    if (iSuccess.equals("1")) {
                        JSONArray jsonArray = pResult.getJSONArray("results");

                        // Empty results: a toast and an empty ScoreAdapter. Unlike in-play, the
                        // list view's visibility is not changed here.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(getActivity(), "No match found...", Toast.LENGTH_SHORT).show();
                            inPlayList.clear();
                            scoreAdapter = new ScoreAdapter(getActivity(), inPlayList);
                            lvLeauges.setAdapter(scoreAdapter);
                            scoreAdapter.notifyDataSetChanged();
                        } else {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                JSONObject jsonObjectLeague = jsonObject.getJSONObject("league");

                                JSONObject jsonObjectHome = jsonObject.getJSONObject("home");
                                JSONObject jsonObjectAway = jsonObject.getJSONObject("away");

                                String home_image_id = "";
                                String away_iamge_id = "";

                                Calendar cal = Calendar.getInstance();
                                TimeZone tz = TimeZone.getDefault();
                                cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                                sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                // Read without a has() check, so an ended result without "time"
                                // throws and no rows from this response are shown.
                                currenTimeZone = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);

                                /*Date*/
                                Calendar cal1 = Calendar.getInstance();
                                TimeZone tz1 = TimeZone.getDefault();
                                cal1.add(Calendar.MILLISECOND, tz1.getOffset(cal1.getTimeInMillis()));
                                sdf1 = new SimpleDateFormat("EEEE  dd/MM/yyyy", Locale.getDefault());
                                currenTimeZone1 = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);
                                String strDate = new SimpleDateFormat("dd/MM/yyyy").format(currenTimeZone1);
                                Date date = new Date();

                                // Date object
                                SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");

                                // The same day reduction as in-play: local midnight of the match's
                                // day.
                                date = simpl.parse(strDate);

                                alDates.add(date);


                                if (jsonObjectHome.has("image_id")) {
                                    home_image_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectHome.getString("image_id") + ".png";
                                }
                                if (jsonObjectAway.has("image_id")) {
                                    away_iamge_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectAway.getString("image_id") + ".png";
                                }

                                Score scoreList = new Score();
                                scoreList.isHeading = "0";
                                scoreList.id = jsonObject.getString("id");
                                scoreList.league_name = jsonObjectLeague.getString("name");
                                scoreList.time = sdf.format(currenTimeZone);
                                scoreList.away_name = jsonObjectAway.getString("name");
                                scoreList.home_name = jsonObjectHome.getString("name");
                                scoreList.date = sdf1.format(currenTimeZone1);
                                // The single "ss" score string is required; a result without it
                                // ends the parse.
                                scoreList.score = jsonObject.getString("ss");
                                scoreList.home_image_id = home_image_id;
                                scoreList.away_image_id = away_iamge_id;
                                inPlayList.add(scoreList);

                            }

                            // distinct dates
                            Set<Date> uniqueValueset = new HashSet<Date>(alDates);
                            listWithUniqueValues = new ArrayList(uniqueValueset);


                            // Newest day first, as for in-play.
                            Collections.sort(listWithUniqueValues, Collections.reverseOrder());
                            Comparator<Date> ASC = new Comparator<Date>() {
                                @Override
                                public int compare(Date o1, Date o2) {
                                    if (o1.getTime() > o2.getTime()) {
                                        return 1;
                                    } else if (o1.getTime() < o2.getTime()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            };
                            ArrayList<String> uniqueDates = new ArrayList();
                            Collator collator = Collator.getInstance();
                            List<Date> dates = new ArrayList<>();
                            for (Date date1 : listWithUniqueValues) {
                                System.out.println(">>> date = " + new SimpleDateFormat("dd/MM/yyyy").format(date1));
                                uniqueDates.add(new SimpleDateFormat("EEEE  dd/MM/yyyy").format(date1));
                            }

                            // Groups rows under their day headings in the same way as
                            // getLeaguesInPlayNew, one heading followed by the rows whose label
                            // equals it.
                            for (int k = 0; k < uniqueDates.size(); k++) {

                                String date2 = uniqueDates.get(k);

                                Score scoreList = new Score();
                                scoreList.isHeading = "1";
                                scoreList.dateHeading = date2;
                                newList.add(scoreList);

                                for (int j = 0; j < inPlayList.size(); j++) {

                                    Score scoreList2 = inPlayList.get(j);

                                    if (scoreList2.date.equals(date2)) {
                                        Log.e("abc", "====555555555=====" + scoreList2.date);
                                        Log.e("abc", "====66666666=====" + date2);
                                        newList.add(scoreList2);
                                    }

                                }

                            }
                            if (inPlayList.size() == 0) {
                                Toast.makeText(getActivity(), "No match found", Toast.LENGTH_SHORT).show();
                                inPlayList.clear();
                                lvLeauges.setVisibility(View.GONE);
                            } else {
                                // Ended rows use EndedMatchesScoreAdapter over newList, keeping
                                // list positions aligned with the click handler.
                                endedMatchesScoreAdapter = new EndedMatchesScoreAdapter(getActivity(), newList);
                                lvLeauges.setAdapter(endedMatchesScoreAdapter);
                                endedMatchesScoreAdapter.notifyDataSetChanged();
                                lvLeauges.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logs the error and closes the dialog; the list is left as it was.
                Log.e("ERROR", "error => " + error.toString());
                objUsefullData.dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // The same policy as the in-play request: 50,000 ms per attempt, and the error is rethrown
        // when the eleventh attempt fails.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 10;
            }

            private int retries;

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Ten retries, then the error goes on to the error listener.
                if (++retries > 10) {
                    throw error;
                }
            }
        });
        // Cache is skipped and cleared for this URL, so each tap fetches fresh results.
        stringRequest.setShouldCache(false);
        requestQueue.getCache().remove(requestURL);
        requestQueue.add(stringRequest);
    }

    /**
     * Requests the scheduled matches of league_id and team_id and shows them through an
     * UpcomingAdapter over newList. The grouping matches the other tabs, except that days run in
     * ascending order.
     */
    public void getLeaguesUpcomingNew(String league_id, String team_id) {

        objUsefullData.showProgress("Please Wait", "Loading matches for you....");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        // The same query as the ended request but on the events/upcoming path. This URL is not
        // logged.
        String requestURL = ConstantValue.BETSAPI_URL + "events/upcoming?token=" + API_TOKEN + "&league_id=" + league_id + "&sport_id=1&team_id=" + team_id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, requestURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Closed before parsing, so a failed parse does not leave the dialog open.
                objUsefullData.dismissProgress();

                Log.e("abc", "==============" + response.trim());
                newList.clear();
                inPlayList.clear();
                try {

                    JSONObject pResult = new JSONObject(response);

                    String iSuccess = pResult.getString("success");

                    if (iSuccess.equals("1")) {
                        JSONArray jsonArray = pResult.getJSONArray("results");

                        // Empty results: a toast and an empty ScoreAdapter, with the list view's
                        // visibility unchanged.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(getActivity(), "No match found...", Toast.LENGTH_SHORT).show();
                            inPlayList.clear();
                            scoreAdapter = new ScoreAdapter(getActivity(), inPlayList);
                            lvLeauges.setAdapter(scoreAdapter);
                            scoreAdapter.notifyDataSetChanged();
                        } else {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                JSONObject jsonObjectLeague = jsonObject.getJSONObject("league");

                                JSONObject jsonObjectHome = jsonObject.getJSONObject("home");
                                JSONObject jsonObjectAway = jsonObject.getJSONObject("away");

                                String home_image_id = "";
                                String away_iamge_id = "";

                                /*time */
                                Calendar cal = Calendar.getInstance();
                                TimeZone tz = TimeZone.getDefault();
                                cal.add(Calendar.MILLISECOND, tz.getOffset(cal.getTimeInMillis()));
                                sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                                // "time" is required here too; a missing key throws and stops the
                                // parse.
                                currenTimeZone = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);

                                /*Date*/
                                Calendar cal1 = Calendar.getInstance();
                                TimeZone tz1 = TimeZone.getDefault();
                                cal1.add(Calendar.MILLISECOND, tz1.getOffset(cal1.getTimeInMillis()));
                                sdf1 = new SimpleDateFormat("EEEE  dd/MM/yyyy", Locale.getDefault());
                                currenTimeZone1 = new Date(Long.parseLong(jsonObject.getString("time")) * 1000);
                                String strDate = new SimpleDateFormat("dd/MM/yyyy").format(currenTimeZone1);
                                Date date = new java.util.Date();

                                // Date object
                                SimpleDateFormat simpl = new SimpleDateFormat("dd/MM/yyyy");

                                // Reduces the match time to local midnight so that matches on the
                                // same day share one heading.
                                date = simpl.parse(strDate);

                                alDates.add(date);


                                if (jsonObjectHome.has("image_id")) {
                                    home_image_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectHome.getString("image_id") + ".png";
                                }
                                if (jsonObjectAway.has("image_id")) {
                                    away_iamge_id = "https://assets.betsapi.com/images/team/s/" + jsonObjectAway.getString("image_id") + ".png";
                                }

                                Score scoreList = new Score();
                                scoreList.isHeading = "0";
                                scoreList.id = jsonObject.getString("id");
                                scoreList.league_name = jsonObjectLeague.getString("name");
                                scoreList.time = sdf.format(currenTimeZone);
                                scoreList.away_name = jsonObjectAway.getString("name");
                                scoreList.home_name = jsonObjectHome.getString("name");
                                // "ss" is also required for upcoming results; a result without it
                                // throws and nothing from this load is shown.
                                scoreList.score = jsonObject.getString("ss");
                                scoreList.home_image_id = home_image_id;
                                scoreList.away_image_id = away_iamge_id;
                                scoreList.date = sdf1.format(currenTimeZone1);
                                inPlayList.add(scoreList);

                            }

                            // distinct dates
                            Set<Date> uniqueValueset = new HashSet<Date>(alDates);
                            listWithUniqueValues = new ArrayList(uniqueValueset);


                            // Natural Date order, earliest day first: for days A earlier than B,
                            // the headings run A then B.
                            Collections.sort(listWithUniqueValues);
                            Comparator<Date> ASC = new Comparator<Date>() {
                                @Override
                                public int compare(Date o1, Date o2) {
                                    if (o1.getTime() > o2.getTime()) {
                                        return 1;
                                    } else if (o1.getTime() < o2.getTime()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            };
                            ArrayList<String> uniqueDates = new ArrayList();
                            Collator collator = Collator.getInstance();
                            List<Date> dates = new ArrayList<>();
                            for (Date date1 : listWithUniqueValues) {
                                System.out.println(">>> date = " + new SimpleDateFormat("dd/MM/yyyy").format(date1));
                                uniqueDates.add(new SimpleDateFormat("EEEE  dd/MM/yyyy").format(date1));
                            }

                            // Each day's heading is followed by that day's rows in response order.
                            for (int k = 0; k < uniqueDates.size(); k++) {

                                String date2 = uniqueDates.get(k);

                                Score scoreList = new Score();
                                scoreList.isHeading = "1";
                                scoreList.dateHeading = date2;
                                newList.add(scoreList);

                                for (int j = 0; j < inPlayList.size(); j++) {

                                    Score scoreList2 = inPlayList.get(j);

                                    if (scoreList2.date.equals(date2)) {
                                        newList.add(scoreList2);
                                    }

                                }

                            }

                            if (inPlayList.size() == 0) {
                                Toast.makeText(getActivity(), "No match found", Toast.LENGTH_SHORT).show();
                                inPlayList.clear();
                                lvLeauges.setVisibility(View.GONE);
                            } else {

                                // Upcoming rows use UpcomingAdapter over newList, keeping
                                // positions aligned with the click handler.
                                upcomingAdapter = new UpcomingAdapter(getActivity(), newList);
                                lvLeauges.setAdapter(upcomingAdapter);
                                upcomingAdapter.notifyDataSetChanged();
                                lvLeauges.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", "error => " + error.toString());
                // Only logs and closes the dialog; the upcoming list keeps its previous content.
                objUsefullData.dismissProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        // The same retry rules as the other loaders: up to eleven attempts of 50,000 ms each
        // before the error listener runs.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 10;
            }

            private int retries;

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Ten retries, then the error goes on to the error listener.
                if (++retries > 10) {
                    throw error;
                }
            }
        });
        // Cache is skipped and cleared for this URL so the request reaches the network.
        stringRequest.setShouldCache(false);
        requestQueue.getCache().remove(requestURL);
        requestQueue.add(stringRequest);
    }

    /**
     * Returns the lowercase hex MD5 of s's bytes in the platform default charset: 32 characters
     * for any non-null input, or "" if MD5 is unavailable. A null s throws NullPointerException
     * from getBytes.
     */
    public String md5(String s) {
        try {

            // Create MD5 Hash

            MessageDigest digest = java.security.MessageDigest

                    .getInstance("MD5");

            digest.update(s.getBytes());

            // digest() returns 16 bytes and resets the digest.
            byte messageDigest[] = digest.digest();

            // Create Hex String

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {

                // Masking with 0xFF stops sign extension: byte -1 would become "ffffffff" unmasked
                // but gives "ff" here.
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                // Pads one-digit values. For example, byte 10 gives "a", which becomes "0a", so
                // each byte adds exactly two characters.
                while (h.length() < 2)

                    h = "0" + h;

                hexString.append(h);

            }

            return hexString.toString();

        }

        catch (NoSuchAlgorithmException e) {

            e.printStackTrace();

        }

        // Reached only when the MD5 algorithm is not available.
        return "";

    }

}
