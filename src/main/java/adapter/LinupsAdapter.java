/*
 * Binds a list of Linups records to rows showing a player name, shirt number and position. getView
 * inflates a row only when no recycled view is offered, and otherwise reuses the ViewHolder kept
 * in that view's tag. getCount follows the list given to the constructor, which is kept by
 * reference, so changes to that list appear once the widget redraws.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;

import common.Linups;

import java.util.ArrayList;

public class LinupsAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<Linups> newsList = new ArrayList<>();
    private LayoutInflater inflator;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public LinupsAdapter(Context context, ArrayList<Linups> newsList) {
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
     * Shared by all bind calls and reassigned at the start of each getView to the holder of the
     * row being bound.
     */
    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_linups, null);
            viewHolder.tvPlayName = (TextView) singleView.findViewById(R.id.tvPlayName);
            viewHolder.tvShirtNo = (TextView) singleView.findViewById(R.id.tvShirtNo);
            viewHolder.tvPos = (TextView) singleView.findViewById(R.id.tvPos);

            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        Linups selectItem = newsList.get(position);

        // The three fields are set in order; if one throws, the fields after it keep the text from
        // the row's earlier use, and the failure is only printed.
        try{
            viewHolder.tvPlayName.setText(selectItem.player_name);
            viewHolder.tvShirtNo.setText(selectItem.shirtnumber);
            viewHolder.tvPos.setText(selectItem.pos);
        }catch (Exception e){
            e.printStackTrace();
        }

        return singleView;
    }

    class ViewHolder {
        TextView tvPlayName, tvShirtNo, tvPos;
    }
}
