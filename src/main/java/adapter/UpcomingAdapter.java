/*
 * Binds a list of Score objects to match rows that show the league, the home and away names, the
 * time and both team logos. Some entries are date headings instead of matches. getView reuses
 * recycled rows through a tagged ViewHolder, writes the text fields, and then shows either the
 * heading or the match block according to isHeading. Picasso loads both logos with the launcher
 * icon as placeholder. The caller's list is kept by reference, not copied.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;
import com.squareup.picasso.Picasso;

import common.Score;

import java.util.ArrayList;

public class UpcomingAdapter extends BaseAdapter {
    private Context _context;
    private LayoutInflater inflator;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private ViewHolder viewHolder;
    private ArrayList<Score> newsList = new ArrayList<>();

    public UpcomingAdapter(Context _context,
                           ArrayList<Score> alTitles) {
        this._context = _context;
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

        // Returns the position, not the Score; getView reads newsList itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated only when none can be recycled; its holder is stored in the tag
        // so that reuse costs no view lookups.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = inflator.inflate(
                    R.layout.item_list_scores, null);

            viewHolder.ivHomeImage = (ImageView) convertView.findViewById(R.id.ivHomeImage);
            viewHolder.ivAwayImage = (ImageView) convertView.findViewById(R.id.ivAwayImage);
            viewHolder.tvLeagueName1 = (TextView) convertView.findViewById(R.id.tvLeagueName1);
            viewHolder.tvTeam1 = (TextView) convertView.findViewById(R.id.tvTeam1);
            viewHolder.tvTeam2 = (TextView) convertView.findViewById(R.id.tvTeam2);
            viewHolder.tvTime1 = (TextView) convertView.findViewById(R.id.tvTime1);
            viewHolder.tvHeading = (TextView) convertView.findViewById(R.id.tvHeading);
            viewHolder.llComplete = (LinearLayout) convertView.findViewById(R.id.llComplete);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Logs every bound position, so scrolling writes one log line per row shown.
        Log.e("abc", "====66666666=====" + position);


        // Indexed by the position the list-view passes, which stays below getCount, that is, the
        // list size.
        Score score = newsList.get(position);

        viewHolder.tvLeagueName1.setText(score.league_name);
        viewHolder.tvTeam1.setText(score.home_name);
        viewHolder.tvTeam2.setText(score.away_name);
        viewHolder.tvTime1.setText(score.time);

        // Heading rows show only the date heading
        if(score.isHeading.equals("1"))
        {

            // The heading text is set only on heading rows; match rows hide the heading, so stale
            // text from a recycled row is never visible.
            viewHolder.tvHeading.setVisibility(View.VISIBLE);
            viewHolder.tvHeading.setText(score.dateHeading);
            viewHolder.llComplete.setVisibility(View.GONE);

        }
        else
        {

            // Both views are reset here as well, because a recycled heading row may now be bound
            // to a match.
            viewHolder.tvHeading.setVisibility(View.GONE);
            viewHolder.llComplete.setVisibility(View.VISIBLE);
        }
        // The home and away logos load in two separate try blocks, so a failure on one side
        // doesn't stop the other.
        try {
            Picasso.with(_context)
                    .load(score.home_image_id).placeholder(R.mipmap.ic_launcher)
                    .into(viewHolder.ivHomeImage);
        }
        catch (Exception e)
        {
            // An empty path can't be loaded: the app icon stands in for the logo.
            Picasso.with(_context).load(R.mipmap.ic_launcher).into(viewHolder.ivHomeImage);
        }

        try {
            Picasso.with(_context)
                    .load(score.away_image_id).placeholder(R.mipmap.ic_launcher)
                    .into(viewHolder.ivAwayImage);
        }
        catch (Exception e)
        {


            // An empty path can't be loaded: the app icon stands in for the logo.
            Picasso.with(_context).load(R.mipmap.ic_launcher).into(viewHolder.ivAwayImage);

        }





        return convertView;
    }




    /**
     * Caches a match row's child views so binding a recycled row only sets fields.
     */
    class ViewHolder {
        ImageView ivHomeImage, ivAwayImage;
        TextView tvLeagueName1, tvTeam1, tvTeam2,tvTime1,tvHeading;
        LinearLayout llComplete;

    }

}
