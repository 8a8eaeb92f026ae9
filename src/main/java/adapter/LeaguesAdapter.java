/*
 * Binds a list of League records to single-text rows showing each league's name, reusing recycled
 * rows through a ViewHolder stored as the view's tag. The widget reads the row count from the list
 * passed to the constructor, which is held by reference, and getView fills in one name per
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;

import common.League;

import java.util.ArrayList;

public class LeaguesAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<League> newsList = new ArrayList<>();
    private LayoutInflater inflator;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public LeaguesAdapter(Context context, ArrayList<League> newsList) {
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
        // Returns the position as an Integer rather than the League at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared across calls; it holds only the holder of the row being bound and is reassigned on
     * each call.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; otherwise the text view is
        // taken from the holder in the tag, avoiding a repeat lookup.
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_league, null);
            viewHolder.tvLeagueName = (TextView) singleView.findViewById(R.id.tvLeagueName);
            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        League selectItem = newsList.get(position);
        viewHolder.tvLeagueName.setText(selectItem.l_name);

        return singleView;
    }

    class ViewHolder {
        TextView tvLeagueName;
    }
}
