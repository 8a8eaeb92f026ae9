/*
 * Shows finished matches as list rows, where each row is either a date heading or a match with
 * league and team names, then fills in team logos and home and away goals from a per-event network
 * lookup. getView binds the local Score fields and passes the event id and the row's views to
 * getCompleteInfo. getCompleteInfo queues a GET request on a queue shared by all instances, and
 * when the answer arrives it writes logos and goals directly into those views. A tag on the
 * home-score view ties the views to the event most recently requested for them, so answers that
 * arrive after the row has been recycled are ignored.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gremateams.simbatanzania.R;
import com.squareup.picasso.Picasso;

import common.ConstantValue;
import common.Score;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class EndedMatchesScoreAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<Score> newsList = new ArrayList<>();
    private LayoutInflater inflator;
    /**
     * Static, so a single Volley queue serves every instance; it is created on the first
     * getCompleteInfo call using that caller's context.
     */
    private static RequestQueue queue;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public EndedMatchesScoreAdapter(Context context, ArrayList<Score> newsList) {
        this._context = context;
        this.newsList = newsList;
        inflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the holder of the row currently being bound and is reassigned in every getView call.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        // Rows are recycled: a fresh view is inflated and its child views looked up only when none
        // is offered; otherwise the holder kept as the tag is reused.
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_ended_matches_scores, null);
            viewHolder.ivHomeImage = (ImageView) singleView.findViewById(R.id.ivHomeImage);
            viewHolder.ivAwayImage = (ImageView) singleView.findViewById(R.id.ivAwayImage);
            viewHolder.tvLeagueName1 = (TextView) singleView.findViewById(R.id.tvLeagueName1);
            viewHolder.tvTeam1 = (TextView) singleView.findViewById(R.id.tvTeam1);
            viewHolder.tvTeam2 = (TextView) singleView.findViewById(R.id.tvTeam2);

            viewHolder.tvFirstScore = (TextView) singleView.findViewById(R.id.tvFirstScore);
            viewHolder.tvFirstSecondScore = (TextView) singleView.findViewById(R.id.tvFirstSecondScore);

            viewHolder.tvHeading = (TextView) singleView.findViewById(R.id.tvHeading);
            viewHolder.llComplete = (LinearLayout) singleView.findViewById(R.id.llComplete);
            viewHolder.highlight = (TextView) singleView.findViewById(R.id.highlight);

            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        Score selectItem = newsList.get(position);

        viewHolder.tvLeagueName1.setText(selectItem.league_name);
        viewHolder.tvTeam1.setText(selectItem.home_name);
        viewHolder.tvTeam2.setText(selectItem.away_name);

        // isHeading must be non-null; "1" makes this a date heading row that hides the match body
        // and the highlight view, while any other value shows both and hides the heading.
        if (selectItem.isHeading.equals("1")) {
            viewHolder.tvHeading.setVisibility(View.VISIBLE);
            viewHolder.tvHeading.setText(selectItem.dateHeading);
            viewHolder.highlight.setVisibility(View.GONE);
            viewHolder.llComplete.setVisibility(View.GONE);
        } else {
            viewHolder.tvHeading.setVisibility(View.GONE);
            viewHolder.llComplete.setVisibility(View.VISIBLE);
            viewHolder.highlight.setVisibility(View.VISIBLE);
        }

        // Runs on every bind, including heading rows. The response writes into the views passed
        // here while they still show this row, not into the Score.
        getCompleteInfo(selectItem.id, viewHolder.ivHomeImage, viewHolder.ivAwayImage,
                viewHolder.tvFirstScore, viewHolder.tvFirstSecondScore);

        return singleView;
    }

    /**
     * Use for get Complete Data
     *
     * @param valEid
     * @param homeImage
     * @param awayImage
     */
    public void getCompleteInfo(String valEid, final ImageView homeImage, final ImageView awayImage,
                                final TextView valHomeScore, final TextView valAwayScore) {
        // Because the queue is static, it is created once and kept for the life of the process;
        // later calls reuse it regardless of their context.
        if (queue == null) queue = Volley.newRequestQueue(_context);
        // The row's views now belong to this event; an answer for an earlier one is dropped.
        valHomeScore.setTag(valEid);

        String token = "YOUR_BETSAPI_TOKEN";
        // The token and event id are passed as query parameters appended to the base URL from
        // ConstantValue, with valEid inserted exactly as given.
        String url = ConstantValue.BETSAPI_URL + "event/view?token=" + token + "&event_id=" + valEid;
        // the token is masked so it never reaches the log
        Log.e("abc", " ========url============ " + url.replace(token, "***").replace(" ", "%20"));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("abc", "==============" + response.trim());
                        // For example, a row bound to event A and then recycled for event B
                        // carries tag B, so A's late answer fails this check and is dropped before
                        // any view changes. TextUtils.equals treats two nulls as equal.
                        if (!TextUtils.equals(valEid, (String) valHomeScore.getTag())) {
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(response);

                            // Only a success field equal to "1" is read; any other value leaves
                            // the views holding whatever they showed before.
                            if (obj.getString("success").equals("1")) {
                                JSONArray resultArray = obj.getJSONArray("results");

                                // Each result writes to the same views, so when there are several
                                // results the last one wins; when there are none the views stay
                                // unchanged.
                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject resultObj = resultArray.getJSONObject(i);

                                    JSONObject homeTeamObj = resultObj.getJSONObject("home");
                                    JSONObject awayTeamObj = resultObj.getJSONObject("away");

                                    // A logo is loaded only when the team object has image_id;
                                    // otherwise the image view is left as it was.
                                    if (homeTeamObj.has("image_id")) {
                                        String homeImageId = "https://assets.betsapi.com/images/team/s/" +
                                                homeTeamObj.getString("image_id") + ".png";
                                        Picasso.with(_context).load(homeImageId).into(homeImage);
                                    }

                                    if (awayTeamObj.has("image_id")) {
                                        String awayImageId = "https://assets.betsapi.com/images/team/s/" +
                                                awayTeamObj.getString("image_id") + ".png";
                                        Picasso.with(_context).load(awayImageId).into(awayImage);
                                    }

                                    // ss is split at its first hyphen: "2-1" gives "2" and "1",
                                    // while "3" with no hyphen gives "3" and an empty away value.
                                    // If ss is missing, getString throws and the catch below
                                    // absorbs it before the goals are set.
                                    String ssScore = resultObj.getString("ss");
                                    String part1 = StringUtils.substringBefore(ssScore, "-");
                                    String part2 = StringUtils.substringAfter(ssScore, "-");

                                    valHomeScore.setText(part1);
                                    valAwayScore.setText(part2);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse error or missing key ends the update here, and views
                            // already changed earlier in this pass keep their new values.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached once the retry policy rethrows; the row's views are not touched, so
                // goals and logos stay as they were.
                Log.e("ERROR", "error => " + error.toString());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Sent with the GET request even though the request has no body.
                params.put("Content-Type", "application/json");
                return params;
            }
        };

        // Each request gets its own policy instance, so the retries counter starts at zero for
        // every request.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms, so across eleven attempts one request can run
                // for about nine minutes before the error listener is called.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                // Always reports 10; the actual stop is decided by the counter in retry.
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
        };

        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    class ViewHolder {
        TextView tvLeagueName1, tvTeam1, tvTeam2, tvHeading;
        TextView tvFirstScore, tvFirstSecondScore;
        TextView highlight;
        LinearLayout llComplete;

        ImageView ivHomeImage, ivAwayImage;
    }
}
