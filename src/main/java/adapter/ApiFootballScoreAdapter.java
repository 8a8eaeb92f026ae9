/*
 * Binds a list of Score records to rows of a list widget, one row per match, showing league,
 * teams, score, half-time score, date, time, country and a play or stop state. The widget reads
 * the row count from getCount and calls getView for each visible position. getView inflates a row
 * only when no recycled view is offered, and otherwise reuses the ViewHolder stored in that view's
 * tag. The list is held by reference, so rows reflect whatever the caller later puts in it once
 * the widget redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;

import common.Score;

import java.util.ArrayList;

public class ApiFootballScoreAdapter extends BaseAdapter {

    private Context _context;
    /**
     * Always replaced by the list passed to the constructor, which is stored by reference and not
     * copied.
     */
    private ArrayList<Score> newsList = new ArrayList<>();
    private LayoutInflater inflator;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public ApiFootballScoreAdapter(Context context, ArrayList<Score> newsList) {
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
        // Returns the position as an Integer, not the Score at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared by every bind call; it holds only the holder of the row being bound at the moment and
     * is reassigned at the start of each getView.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_scores_api_football, null);
            viewHolder.tvLeagueName = (TextView) singleView.findViewById(R.id.tvLeagueName);
            viewHolder.tvTeams = (TextView) singleView.findViewById(R.id.tvTeams);
            viewHolder.tvScore = (TextView) singleView.findViewById(R.id.tvScore);
            viewHolder.tvTime = (TextView) singleView.findViewById(R.id.tvTime);
            viewHolder.tvStatus = (TextView) singleView.findViewById(R.id.tvStatus);
            viewHolder.tvHalfTimeScore = (TextView) singleView.findViewById(R.id.tvHalfTimeScore);
            viewHolder.tvFullTimeScore = (TextView) singleView.findViewById(R.id.tvFullTimeScore);
            viewHolder.tvClick = (TextView) singleView.findViewById(R.id.tvClick);
            viewHolder.tvMatchStatus = (TextView) singleView.findViewById(R.id.tvMatchStatus);
            viewHolder.ivStatus = (ImageView) singleView.findViewById(R.id.ivStatus);

            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        // Hidden on every bind, so a recycled row never shows it.
        viewHolder.tvClick.setVisibility(View.GONE);

        Score selectItem = newsList.get(position);

        viewHolder.tvLeagueName.setText(selectItem.league_name);
        viewHolder.tvTeams.setText("Teams: "+selectItem.home_name + " - " + selectItem.away_name);
        viewHolder.tvScore.setText("Score: "+selectItem.score);
        viewHolder.tvHalfTimeScore.setText("Half Time Score: "+selectItem.ht_score);
        viewHolder.tvFullTimeScore.setText("Match Date: "+selectItem.date);
        viewHolder.tvTime.setText("Time: "+selectItem.time);
        viewHolder.tvStatus.setText("Country: "+selectItem.country);

        // match_live must be non-null; only the exact string "1" counts as in play, so "0", "" or
        // any other value shows the stop icon and text.
        if (selectItem.match_live.equals("1")){
            viewHolder.tvMatchStatus.setText("Match In Play");
            viewHolder.ivStatus.setImageDrawable(_context.getResources().getDrawable(R.mipmap.play));
        }else {
            viewHolder.tvMatchStatus.setText("Match Not In Play");
            viewHolder.ivStatus.setImageDrawable(_context.getResources().getDrawable(R.mipmap.stop));
        }

        return singleView;
    }

    class ViewHolder {
        TextView tvLeagueName, tvTeams, tvScore, tvTime,
                tvStatus, tvHalfTimeScore, tvFullTimeScore, tvClick, tvMatchStatus;

        ImageView ivStatus;
    }
}
