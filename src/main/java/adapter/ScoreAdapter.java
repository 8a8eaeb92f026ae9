/*
 * Binds Score records to rows for in-play matches, where each row is either a date heading or a
 * match showing league, team names, time, each side's score, the live timer text and both team
 * logos. getView reuses recycled rows through a ViewHolder in the view's tag, fills every text
 * field from the record, then chooses the heading or match layout by isHeading. Picasso loads the
 * logos asynchronously from the image paths on the record, using the app icon as the placeholder
 * and as the fallback when a load cannot start.
 */
package adapter;

import android.content.Context;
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

public class ScoreAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<Score> newsList = new ArrayList<>();
    private LayoutInflater inflator;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public ScoreAdapter(Context context, ArrayList<Score> newsList) {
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
     * Shared by every bind call; it holds only the holder of the row being bound and is reassigned
     * at the start of each getView.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_inplay_scores, null);
            viewHolder.ivHomeImage = (ImageView) singleView.findViewById(R.id.ivHomeImage);
            viewHolder.ivAwayImage = (ImageView) singleView.findViewById(R.id.ivAwayImage);
            viewHolder.tvLeagueName1 = (TextView) singleView.findViewById(R.id.tvLeagueName1);
            viewHolder.tvTeam1 = (TextView) singleView.findViewById(R.id.tvTeam1);
            viewHolder.tvTeam2 = (TextView) singleView.findViewById(R.id.tvTeam2);
            viewHolder.tvTime1 = (TextView) singleView.findViewById(R.id.tvTime1);
            viewHolder.tvHeading = (TextView) singleView.findViewById(R.id.tvHeading);
            viewHolder.llComplete = (LinearLayout) singleView.findViewById(R.id.llComplete);
            viewHolder.llScore = (LinearLayout) singleView.findViewById(R.id.llScore);
            viewHolder.tvScore1 = (TextView) singleView.findViewById(R.id.tvScore1);
            viewHolder.tvScore2 = (TextView) singleView.findViewById(R.id.tvScore2);
            viewHolder.tvLiveTimer = (TextView) singleView.findViewById(R.id.tvLiveTimer);

            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        Score selectItem = newsList.get(position);

        // All text fields are set on every bind, heading rows included, so no field keeps text
        // from the row's earlier use.
        viewHolder.tvLeagueName1.setText(selectItem.league_name);
        viewHolder.tvTeam1.setText(selectItem.home_name);
        viewHolder.tvTeam2.setText(selectItem.away_name);
        viewHolder.tvTime1.setText(selectItem.time);
        viewHolder.tvScore1.setText(selectItem.score1);
        viewHolder.tvScore2.setText(selectItem.score2);
        // The live timer view shows the match_live value exactly as given, with no formatting.
        viewHolder.tvLiveTimer.setText(selectItem.match_live);

        // isHeading must be non-null; only "1" gives a heading row, which hides both the score
        // block and the match body. Each branch sets all three visibilities because a recycled
        // view may come from the other kind of row.
        if (selectItem.isHeading.equals("1")) {
            viewHolder.tvHeading.setVisibility(View.VISIBLE);
            viewHolder.tvHeading.setText(selectItem.dateHeading);
            viewHolder.llScore.setVisibility(View.GONE);
            viewHolder.llComplete.setVisibility(View.GONE);
        } else {
            viewHolder.tvHeading.setVisibility(View.GONE);
            viewHolder.llScore.setVisibility(View.VISIBLE);
            viewHolder.llComplete.setVisibility(View.VISIBLE);
        }

        try {
            // Picasso cancels any earlier load into the same image view, so a recycled row does
            // not end up showing the previous match's logo.
            Picasso.with(_context).load(selectItem.home_image_id)
                    .placeholder(R.mipmap.ic_launcher).into(viewHolder.ivHomeImage);
        } catch (Exception e) {
            // An empty path can't be loaded: the app icon stands in for the logo.
            Picasso.with(_context).load(R.mipmap.ic_launcher).into(viewHolder.ivHomeImage);
        }

        try {
            Picasso.with(_context).load(selectItem.away_image_id)
                    .placeholder(R.mipmap.ic_launcher).into(viewHolder.ivAwayImage);
        } catch (Exception e) {
            // An empty path can't be loaded: the app icon stands in for the logo.
            Picasso.with(_context).load(R.mipmap.ic_launcher).into(viewHolder.ivAwayImage);
        }

        return singleView;
    }

    class ViewHolder {
        TextView tvLeagueName1, tvTeam1, tvTeam2, tvTime1, tvHeading;
        TextView tvScore1, tvScore2;
        private TextView tvLiveTimer;
        LinearLayout llComplete, llScore;

        ImageView ivHomeImage, ivAwayImage;
    }
}
