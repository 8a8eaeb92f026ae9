/*
 * Lists League names for a side menu and paints the row at the selected position in a darker
 * colour, with every other row in the normal colour. The selected position is a static field
 * shared by every instance and set through setSelectedIndex. Because getView reads that field
 * while binding, callers call refreshViews afterwards so that visible rows are rebound with the
 * new colours.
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

import common.League;
import common.SaveData;

import java.util.ArrayList;

public class SideLeaguesAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<League> newsList = new ArrayList<>();
    private LayoutInflater inflator;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called; a value
     * outside the list highlights no row.
     */
    private static int selectedIndex;
    private SaveData objSaveData;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public SideLeaguesAdapter(Context context, ArrayList<League> newsList) {
        this._context = context;
        this.newsList = newsList;
        inflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objSaveData = new SaveData(context);
    }

    /**
     * Leaves newsList as the empty list from its initializer, so an adapter built this way reports
     * zero rows.
     */
    public SideLeaguesAdapter(Context context) {
        this._context = context;
        inflator = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        objSaveData = new SaveData(context);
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

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.side_menu_league_items, null);
            viewHolder.tvLeagueName = (TextView) singleView.findViewById(R.id.tvLeagueName);
            viewHolder.imageLock = (ImageView) singleView.findViewById(R.id.imageLock);

            singleView.setTag(viewHolder);
            // This second tag is stored under the imageLock id key, separate from the holder tag
            // that is read when the view is reused.
            singleView.setTag(R.id.imageLock, "image");
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        League selectItem = newsList.get(position);

        viewHolder.tvLeagueName.setText(selectItem.l_name);

        // Both branches set a colour because a recycled view keeps the colour from the position it
        // last showed.
        if (position == selectedIndex) {
            singleView.setBackgroundColor(singleView.getResources().getColor(R.color.lil_dark));
        } else {
            singleView.setBackgroundColor(singleView.getResources().getColor(R.color.first));
        }

        singleView.setTag(viewHolder);
        return singleView;
    }

    /**
     * Use for Refresh Adapter Views
     */
    public void refreshViews() {
        // Makes the widget rebind the visible rows, which is how a new selectedIndex becomes
        // visible.
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvLeagueName;
        ImageView imageLock;
    }
}
