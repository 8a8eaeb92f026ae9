/*
 * Shows a list of plain strings, one per row. It also offers getCompleteInfo, which fetches one
 * event from a remote service and puts the home and away team logos into image views the caller
 * supplies. getView binds each string through a recycled ViewHolder. getCompleteInfo puts a GET
 * request on a Volley queue that is static and so shared by every instance. The response is parsed
 * as JSON in the listener, and each logo is loaded with Picasso only when its team carries an
 * image id. Network failures are only logged and leave the image views as they were.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsAdapter extends BaseAdapter {
    private Context _context;
    private LayoutInflater inflator;
    private ViewHolder viewHolder;

    private ArrayList<String> newsList = new ArrayList<>();
    /**
     * Static, so one queue outlives any single adapter; it is created lazily with the context of
     * the first adapter that makes a request.
     */
    private static RequestQueue requestQueue;

    public StatsAdapter(Context _context,
                        ArrayList<String> alTitles) {
        this._context = _context;
        // The caller's list is kept by reference, not copied.
        newsList = alTitles;
        inflator = (LayoutInflater) _context
                .getSystemService(_context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return newsList.size();

    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself rather than the string; getView reads the text from
        // newsList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no recycled row, a new one is inflated and its holder is stored in the tag, so
        // reused rows skip the lookup.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflator.inflate(
                    R.layout.item_list_stats, null);
            viewHolder.tvStats = (TextView) convertView.findViewById(R.id.tvStats);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        // toString on a String returns the same text; a null entry in the list would throw here.
        viewHolder.tvStats.setText(newsList.get(position).toString());



        return convertView;
    }

    /**
     * The request is only queued here, and the images change later when the response arrives, so
     * the caller can't expect them to be set when this returns.
     */
    public void getCompleteInfo(String event_id,final ImageView ivHomeImage,final ImageView ivAwayImage,final TextView tvDateAndTime)
    {

        // One request queue serves every call.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(_context);

        // The event id is appended to the query string as given, without URL encoding, so it has
        // to be URL-safe already (an all-digit id is).
        String url = ConstantValue.BETSAPI_URL + "event/view?token=YOUR_BETSAPI_TOKEN&event_id="+event_id;
        Log.e("abc", " ========event_id============ " + event_id);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.e("abc", "==============" + response.trim());
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a numeric 1 into the text "1" as well, so both forms
                            // pass; any other value leaves the views untouched, and a missing key
                            // throws into the catch below.
                            if(jsonObject.getString("success").equals("1"))
                            {
                                JSONArray jsonArray = jsonObject.getJSONArray("results");
                                // Every result writes into the same two image views, so when
                                // several results carry image ids, the last one's logos are the
                                // ones shown.
                                for(int i=0;i<jsonArray.length();i++)
                                {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    JSONObject home = jsonObject1.getJSONObject("home");
                                    JSONObject away = jsonObject1.getJSONObject("away");

                                    // Without an image_id the view keeps whatever it showed
                                    // before.
                                    if (home.has("image_id"))
                                    {

                                        Picasso.with(_context)
                                                .load("https://assets.betsapi.com/images/team/s/" + home.getString("image_id") + ".png")
                                                .into(ivHomeImage);

                                    }
                                    if (away.has("image_id"))
                                    {

                                        Picasso.with(_context)
                                                .load("https://assets.betsapi.com/images/team/s/" + away.getString("image_id") + ".png")
                                                .into(ivAwayImage);

                                    }



                                }
                            }




                        }catch (Exception e)
                        {
                            // Any parsing error, such as a missing home or away object, ends here
                            // and is only printed.
                            e.printStackTrace();
                        }






                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                        Log.e("ERROR", "error => " + error.toString());

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // No parameters are added, because the event id already travels in the URL.
                Map<String, String> params = new HashMap<>();



                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        // A new policy object is made for each request, so its retry counter starts at zero on
        // every call of getCompleteInfo.
        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt may wait up to 50,000 ms. The first try plus ten retries gives up
                // to eleven attempts, about 550 seconds in all, before the error listener runs.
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
        requestQueue.add(postRequest);




    }


    /**
     * Holds the single text view of a stats row so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvStats;

    }

}
