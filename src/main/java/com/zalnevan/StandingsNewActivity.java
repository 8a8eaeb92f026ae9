/*
 * Shows a league standings table as a fragment, with Overall, Home and Away views switched by
 * three buttons. While the view is built, it sets up ad banners according to string-resource
 * flags. It then requests the table for the "l_id" argument, or for ConstantValue.LEAGUE_ID when
 * that argument cannot be read. The response handler fills three lists: each group appears as a
 * header entry followed by its team entries, and the Overall list is shown once parsing ends. The
 * button listeners only read those lists, so a tap made before the response arrives shows the
 * empty-table message.
 */
package com.zalnevan;

import adapter.StandingsAdapter;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import common.ConstantValue;
import common.SaveData;
import common.Standings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StandingsNewActivity extends Fragment {
    /**
     * Shared by all three tabs; each button tap gives it a new adapter over a different list.
     */
    private ListView lvStandings;
    /**
     * Flattened overall table in which header entries (header "1") and team entries (header "0")
     * alternate by group. Only the response handler in getLeagueTable writes it.
     */
    private ArrayList<Standings> alStanding = new ArrayList<>();
    private ArrayList<Standings> alAway = new ArrayList<>();
    private ArrayList<Standings> alHome = new ArrayList<>();
    private ArrayList<String> alStandingHeaders = new ArrayList<>();
    private TextView tvNoMatch;
    private Button btnOverall, btnHome, btnAway;
    private String l_id;
    private SaveData obj;
    /**
     * Static, so every instance of this fragment sends on the same queue; getLeagueTable creates
     * it on first use.
     */
    private static RequestQueue requestQueue;
    private AdView adView;
    private com.facebook.ads.AdView fbAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.second_new_fragment, container, false);

        obj = new SaveData(getActivity());
        btnOverall = v.findViewById(R.id.btnOverall);
        btnHome = v.findViewById(R.id.btnHome);
        btnAway = v.findViewById(R.id.btnAway);
        lvStandings = v.findViewById(R.id.lvStandings);
        tvNoMatch = v.findViewById(R.id.tvNoMatch);

        String enable = getResources().getString(R.string.enable_applovin_banner);
        LinearLayout llApplovin = v.findViewById(R.id.applovin_banner);
        // Only the exact string "true" shows the AppLovin container; any other value hides it.
        if (enable.equals("true")) {
            llApplovin.setVisibility(View.VISIBLE);
        } else {
            llApplovin.setVisibility(View.GONE);
        }

        LinearLayout llFb = v.findViewById(R.id.fb_banner);
        String enableFb = getResources().getString(R.string.enable_fb_banner);
        // The banner view is created and loaded only when the flag is "true"; otherwise the
        // container keeps the visibility it was inflated with.
        if (enableFb.equals("true")) {
            fbAdView = new com.facebook.ads.AdView(this.getContext(), getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_90);
            LinearLayout adContainer = v.findViewById(R.id.banner_container);
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
            llFb.setVisibility(View.VISIBLE);
        }
        AppLovinAdView appLovinAdView = v.findViewById(R.id.ad_view);
        // Requests an ad whatever the enable_applovin_banner flag says; that flag only sets the
        // container's visibility.
        appLovinAdView.loadNextAd();

        //admob
        String enableAdmob = getResources().getString(R.string.enable_admob_banner);
        LinearLayout llAdmob = v.findViewById(R.id.admob_banner);
        // A failure anywhere in this AdMob block is printed, and the AdMob view is hidden.
        try {
            adView = (AdView) v.findViewById(R.id.adView);
            if (enableAdmob.equals("true")) {
                llAdmob.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);
            } else if (enableAdmob.equals("false")) {
                llAdmob.setVisibility(View.GONE);
            }

            String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            md5(android_id).toUpperCase();

            AdRequest.Builder adRequest = new AdRequest.Builder();

            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            adView.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
            adView.setVisibility(View.GONE);
        }

        try {
            // If there are no arguments or no "l_id" key, this throws and the catch requests the
            // default league. An exception thrown from inside getLeagueTable(l_id) also ends up in
            // the catch, which then sends a second request for the default league.
            l_id = getArguments().getString("l_id").toString();
            getLeagueTable(l_id);
        } catch (Exception e) {
            getLeagueTable(ConstantValue.LEAGUE_ID);
        }

        btnOverall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab gets very_dark and the other two get lil_dark. The response
                // handler sets the same colours for Overall.
                btnOverall.setBackgroundColor(getResources().getColor(R.color.very_dark));
                btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));

                // The list is empty until a successful response is parsed, so a tap made before
                // then shows the message.
                if (alStanding.size() == 0) {
                    tvNoMatch.setText("No Standing available.");
                    tvNoMatch.setVisibility(View.VISIBLE);
                    lvStandings.setVisibility(View.GONE);
                } else {
                    tvNoMatch.setVisibility(View.GONE);
                    lvStandings.setVisibility(View.VISIBLE);

                    // A new adapter is built on every tap rather than reused, so the list always
                    // reflects the current contents of alStanding.
                    StandingsAdapter adapter = new StandingsAdapter(getActivity(), alStanding, alStandingHeaders);
                    lvStandings.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btnAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAway.setBackgroundColor(getResources().getColor(R.color.very_dark));
                btnOverall.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));

                // Same pattern as Overall, but it reads the away list.
                if (alAway.size() == 0) {
                    tvNoMatch.setText("No Standing available.");
                    tvNoMatch.setVisibility(View.VISIBLE);
                    lvStandings.setVisibility(View.GONE);
                } else {
                    tvNoMatch.setVisibility(View.GONE);
                    lvStandings.setVisibility(View.VISIBLE);

                    StandingsAdapter adapter = new StandingsAdapter(getActivity(), alAway, alStandingHeaders);
                    lvStandings.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnHome.setBackgroundColor(getResources().getColor(R.color.very_dark));
                btnOverall.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));

                // Same pattern as Overall, but it reads the home list.
                if (alHome.size() == 0) {
                    tvNoMatch.setText("No Standing available.");
                    tvNoMatch.setVisibility(View.VISIBLE);
                    lvStandings.setVisibility(View.GONE);
                } else {
                    tvNoMatch.setVisibility(View.GONE);
                    lvStandings.setVisibility(View.VISIBLE);

                    StandingsAdapter adapter = new StandingsAdapter(getActivity(), alHome, alStandingHeaders);
                    lvStandings.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        return v;
    }

    /**
     * Hex-encodes the MD5 digest of s in lowercase, giving 32 characters for the 16-byte digest.
     * The bytes come from s.getBytes() in the platform default charset, and a null s throws
     * NullPointerException. It returns "" only when the MD5 algorithm is unavailable.
     */
    public String md5(String s) {
        String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns a negative byte into 0–255 before it is converted. For
                // example, byte -1 becomes "ff" instead of a sign-extended "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit values so every byte takes two characters. For example, 0x0A
                // gives "a", which becomes "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a GET for the given league id on the one request queue that every call shares. The id
     * is added to the URL as is.
     */
    public void getLeagueTable(String l_id) {
        // The queue is built with the activity of whichever fragment instance calls first, and
        // later calls reuse it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        String token = "YOUR_BETSAPI_TOKEN";
        String url = ConstantValue.BETSAPI_URL + "league/table?token=" + token + "&league_id=" + l_id;
        // The API token is masked so it never reaches the log
        Log.e("abc", " ========url============ " + url.replace(token, "***").replace(" ", "%20"));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("abc", "==============" + response.trim());
                // A screen left before the answer came has no views or resources to show it in.
                if (!isAdded()) {
                    return;
                }
                // Clearing first makes a repeated response replace the lists instead of appending
                // to them. The click listeners read these same lists.
                alStanding.clear();
                alAway.clear();
                alHome.clear();
                alStandingHeaders.clear();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any value other than "1" leaves the lists cleared and changes nothing on
                    // screen.
                    String status = jsonObject.getString("success");
                    if (status.equals("1")) {
                        JSONObject results = jsonObject.getJSONObject("results");
                        // An empty results object shows the empty-table message with Overall
                        // highlighted, then stops before any of the three tables is read.
                        if (results.length() == 0 || results.equals(null)) {
                            tvNoMatch.setText("No Standing available.");
                            tvNoMatch.setVisibility(View.VISIBLE);
                            lvStandings.setVisibility(View.GONE);
                            btnOverall.setBackgroundColor(getResources().getColor(R.color.very_dark));
                            btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                            btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                            return;
                        }
                        // All three keys, and a "tournaments" array in each, must be present.
                        // Without them getJSONObject or getJSONArray throws, and the catch at the
                        // end shows the empty-table message.
                        JSONObject overall = results.getJSONObject("overall");
                        JSONObject home = results.getJSONObject("home");
                        JSONObject away = results.getJSONObject("away");

                        JSONArray tournamentsOverall = overall.getJSONArray("tournaments");
                        JSONArray tournamentsHome = home.getJSONArray("tournaments");
                        JSONArray tournamentsAway = away.getJSONArray("tournaments");
                        // The number of overall groups is stored on every team entry. For example,
                        // a league with groups A and B stores "2".
                        int numberOfGroups = tournamentsOverall.length();

                        // Each group adds one header entry and then one entry per team. For
                        // example, two groups of four teams add ten entries.
                        for (int i = 0; i < tournamentsOverall.length(); i++) {
                            JSONObject jsonObject1 = tournamentsOverall.getJSONObject(i);
                            Log.e("abc", " ====groupName===" + jsonObject1.getString("name"));
                            Standings standings = new Standings();
                            // The header flag separates group titles from team entries within the
                            // same flattened list.
                            standings.header = "1";
                            standings.group_name = jsonObject1.getString("name");
                            alStanding.add(standings);

                            JSONArray rows = jsonObject1.getJSONArray("rows");
                            for (int j = 0; j < rows.length(); j++) {
                                JSONObject jsonObject2 = rows.getJSONObject(j);
                                Standings standings2 = new Standings();
                                standings2.header = "0";
                                standings2.id = jsonObject2.getString("pos");
                                standings2.group_name = "";
                                standings2.numberOfGroups = numberOfGroups + "";
                                // Derived from the row index and the group size. For example, in a
                                // five-team group the third team (j = 2) gets 2 * 5 + 1 = 11,
                                // stored as the string "11".
                                standings2.rows = j * rows.length() + 1 + "";
                                JSONObject team = jsonObject2.getJSONObject("team");
                                standings2.team_name = team.getString("name");
                                // The badge address is built from the team's image_id. A row
                                // without "team", "image_id" or any of the stat keys below throws
                                // a JSONException.
                                standings2.team_ig = "https://assets.betsapi.com/images/team/s/" + team.getString("image_id") + ".png";
                                standings2.draw = jsonObject2.getString("draw");
                                standings2.goalsagainst = jsonObject2.getString("goalsagainst");
                                standings2.goalsfor = jsonObject2.getString("goalsfor");
                                standings2.loss = jsonObject2.getString("loss");
                                standings2.points = jsonObject2.getString("points");
                                standings2.win = jsonObject2.getString("win");
                                alStanding.add(standings2);
                            }
                        }
                        for (int k = 0; k < tournamentsHome.length(); k++) {
                            JSONObject jsonObjectHome = tournamentsHome.getJSONObject(k);
                            // Home groups take their group count from the overall tournaments
                            // array, not from tournamentsHome.
                            int numberOfGro = tournamentsOverall.length();
                            Standings standings = new Standings();
                            standings.header = "1";
                            standings.group_name = jsonObjectHome.getString("name");
                            alHome.add(standings);
                            JSONArray rows = jsonObjectHome.getJSONArray("rows");
                            for (int j = 0; j < rows.length(); j++) {
                                JSONObject jsonObject2 = rows.getJSONObject(j);
                                Standings standings2 = new Standings();
                                standings2.header = "0";
                                standings2.id = jsonObject2.getString("pos");
                                standings2.group_name = "";
                                standings2.numberOfGroups = numberOfGro + "";
                                // Unlike the overall loop, every team entry here stores the
                                // group's size. For example, each entry in a six-team group gets
                                // "6".
                                standings2.rows = rows.length() + "";
                                JSONObject team = jsonObject2.getJSONObject("team");
                                standings2.team_name = team.getString("name");
                                standings2.team_ig = "https://assets.betsapi.com/images/team/s/" + team.getString("image_id") + ".png";
                                standings2.draw = jsonObject2.getString("draw");
                                standings2.goalsagainst = jsonObject2.getString("goalsagainst");
                                standings2.goalsfor = jsonObject2.getString("goalsfor");
                                standings2.loss = jsonObject2.getString("loss");
                                standings2.points = jsonObject2.getString("points");
                                standings2.win = jsonObject2.getString("win");
                                alHome.add(standings2);
                            }
                        }

                        for (int l = 0; l < tournamentsAway.length(); l++) {
                            JSONObject jsonObjectAway = tournamentsAway.getJSONObject(l);
                            // Away groups also take their group count from the overall tournaments
                            // array.
                            int numberOfGro = tournamentsOverall.length();
                            Standings standings = new Standings();
                            standings.header = "1";
                            standings.group_name = jsonObjectAway.getString("name");
                            alAway.add(standings);
                            JSONArray rows = jsonObjectAway.getJSONArray("rows");
                            for (int j = 0; j < rows.length(); j++) {
                                JSONObject jsonObject2 = rows.getJSONObject(j);
                                Standings standings2 = new Standings();
                                standings2.header = "0";
                                standings2.id = jsonObject2.getString("pos");
                                standings2.group_name = "";
                                standings2.numberOfGroups = numberOfGro + "";
                                // As with home, every entry stores the size of its group.
                                standings2.rows = rows.length() + "";
                                JSONObject team = jsonObject2.getJSONObject("team");
                                standings2.team_name = team.getString("name");
                                standings2.team_ig = "https://assets.betsapi.com/images/team/s/" + team.getString("image_id") + ".png";
                                standings2.draw = jsonObject2.getString("draw");
                                standings2.goalsagainst = jsonObject2.getString("goalsagainst");
                                standings2.goalsfor = jsonObject2.getString("goalsfor");
                                standings2.loss = jsonObject2.getString("loss");
                                standings2.points = jsonObject2.getString("points");
                                standings2.win = jsonObject2.getString("win");
                                alAway.add(standings2);
                            }
                        }

                        // This list is empty only when the overall tournaments array is empty.
                        // Home and away may still hold data, and their buttons will show it.
                        if (alStanding.size() == 0) {
                            tvNoMatch.setText("No Standing available.");
                            tvNoMatch.setVisibility(View.VISIBLE);
                            lvStandings.setVisibility(View.GONE);
                            btnOverall.setBackgroundColor(getResources().getColor(R.color.very_dark));
                            btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                            btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                        } else {
                            tvNoMatch.setVisibility(View.GONE);
                            lvStandings.setVisibility(View.VISIBLE);

                            // After a successful parse the Overall view is shown first, with its
                            // button highlighted.
                            StandingsAdapter adapter = new StandingsAdapter(getActivity(), alStanding, alStandingHeaders);
                            lvStandings.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            btnOverall.setBackgroundColor(getResources().getColor(R.color.very_dark));
                            btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                            btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tvNoMatch.setText("No Standing available.");
                    tvNoMatch.setVisibility(View.VISIBLE);
                    lvStandings.setVisibility(View.GONE);
                    btnOverall.setBackgroundColor(getResources().getColor(R.color.very_dark));
                    btnAway.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                    btnHome.setBackgroundColor(getResources().getColor(R.color.lil_dark));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error is only logged; the screen keeps whatever it showed before.
                Log.e("ERROR", "error => " + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map, so no form parameters are added to the request.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Sends a JSON Content-Type header on every attempt of the request.
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new com.android.volley.RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50,000 ms before it times out.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Always reports 10; the actual count of retries is kept in the retries field.
                return 10;
            }

            // Counts the calls to retry for this one request, because getCurrentRetryCount does
            // not change.
            private int retries;

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Ten retries, then the error goes on to the error listener.
                if (++retries > 10) {
                    throw error;
                }
            }
        });
        // Together with removing the cache entry on the next line, this makes each call fetch a
        // fresh table instead of a stored response for the same URL.
        stringRequest.setShouldCache(false);
        requestQueue.getCache().remove(url);
        requestQueue.add(stringRequest);
    }
}
