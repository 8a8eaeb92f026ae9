/*
 * Turns a list of Standings rows into list-view rows for a league table, where some rows are group
 * headers and the rest are team lines. The list-view asks getCount, then calls getView for each
 * visible position. getView reuses a recycled row through the ViewHolder kept in its tag, fills
 * the win, loss, draw, goal and point columns, and then switches which sections are visible
 * according to the row's header flag. Picasso loads the team logo into the same row in the
 * background, with the launcher icon as placeholder. The caller's list is stored as given, not
 * copied, so the adapter and the caller share the same rows.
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

import common.Standings;

import java.util.ArrayList;

public class StandingsAdapter extends BaseAdapter {
    private Context _context;
    private LayoutInflater inflator;
    /**
     * Holder of the row being bound right now; every getView call reassigns it, so it only means
     * something during that call.
     */
    private ViewHolder viewHolder;
    /**
     * Rows in display order; getCount and getView index straight into it, so it must not be null.
     */
    private ArrayList<Standings> newsList = new ArrayList<>();
    private ArrayList<String> alStandingHeaders = new ArrayList<>();

    /**
     * Stores the caller's lists as they are and looks the inflater up once, so getView doesn't
     * have to.
     */
    public StandingsAdapter(Context _context, ArrayList<Standings> list, ArrayList<String> standingHeaders) {
        this._context = _context;
        newsList = list;
        alStandingHeaders = standingHeaders;
        inflator = (LayoutInflater) _context
                .getSystemService(_context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return newsList.size();

    }

    @Override
    public Object getItem(int position) {

        // Returns the position itself, not the Standings object; getView reads the row from
        // newsList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a fresh one is inflated and
        // its child views are looked up once; the holder goes into the view's tag so later reuses
        // skip findViewById.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            // Inflated with no parent; the list-view attaches the returned row itself.
            convertView = inflator.inflate(
                    R.layout.item_list_standings, null);

            viewHolder.tvSeries = (TextView) convertView.findViewById(R.id.tvSeries);
            viewHolder.tvTeam1 = (TextView) convertView.findViewById(R.id.tvTeam1);
            viewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            viewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            viewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
            viewHolder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
            viewHolder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
            viewHolder.tv6 = (TextView) convertView.findViewById(R.id.tv6);
            viewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tvGroupName);
            viewHolder.ivHomeImage = (ImageView) convertView.findViewById(R.id.ivHomeImage);
            viewHolder.llheader = (LinearLayout) convertView.findViewById(R.id.llheader);
            viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Standings standings = newsList.get(position);

        viewHolder.tvTeam1.setText(standings.team_name);
        viewHolder.tv1.setText(standings.win);
        viewHolder.tv2.setText(standings.loss);
        viewHolder.tv3.setText(standings.draw);
        viewHolder.tv4.setText(standings.goalsfor);
        viewHolder.tv5.setText(standings.goalsagainst);
        viewHolder.tv6.setText(standings.points);
        // Header rows show only the group name; other rows show the team line
        if(standings.header.equals("1"))
        {
            try {
                Log.e("abc"," =========score.group_name========= "+standings.group_name);
                // If group_name is null, calling equals on it throws, and the catch below sets the
                // same fallback text, so a missing name reads GROUP NOT FOUND either way.
                if(standings.group_name.equals(null))
                    viewHolder.tvGroupName.setText("GROUP NOT FOUND");
                else
            viewHolder.tvGroupName.setText(standings.group_name);
            }
            catch (Exception e)
            {
                viewHolder.tvGroupName.setText("GROUP NOT FOUND");

            }
            // Both branches set every visibility because rows are recycled: a row last used as a
            // header can come back as a team line and must not keep the header layout.
            viewHolder.tvGroupName.setVisibility(View.VISIBLE);
            viewHolder.llheader.setVisibility(View.VISIBLE);
            viewHolder.ivHomeImage.setVisibility(View.GONE);
            viewHolder.llContent.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.tvGroupName.setVisibility(View.GONE);
            viewHolder.llheader.setVisibility(View.GONE);
            viewHolder.ivHomeImage.setVisibility(View.VISIBLE);
            viewHolder.llContent.setVisibility(View.VISIBLE);

        }

        // The logo load also runs for header rows, even though the image view is hidden there.
        try {
            Picasso.with(_context)
                    .load(standings.team_ig).placeholder(R.mipmap.ic_launcher)
                    .into(viewHolder.ivHomeImage);
        }
        catch (Exception e)
        {


            // An empty path can't be loaded: the app icon stands in for the logo.
            Picasso.with(_context).load(R.mipmap.ic_launcher).into(viewHolder.ivHomeImage);

        }

        return convertView;
    }


    /**
     * Caches a row's child views so that binding a recycled row costs only field reads.
     */
    class ViewHolder {
        ImageView ivHomeImage;
        TextView tvTeam1,tvSeries,tvGroupName, tv1, tv2, tv3, tv4, tv5, tv6;
        LinearLayout llheader,llContent;

    }

}
