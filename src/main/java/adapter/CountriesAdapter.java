/*
 * Binds a list of Countries records to rows that hold a single country-name text view, reusing
 * recycled rows through a ViewHolder kept in each view's tag. getCount follows the size of the
 * list passed in, which is kept by reference, and getView sets one name per position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;

import common.Countries;

import java.util.ArrayList;

public class CountriesAdapter extends BaseAdapter {

    private Context _context;
    private ArrayList<Countries> newsList = new ArrayList<>();
    private LayoutInflater inflator;

    /**
     * Parameterize Constructor
     *
     * @param context
     * @param newsList
     */
    public CountriesAdapter(Context context, ArrayList<Countries> newsList) {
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

    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View singleView, ViewGroup parent) {
        // A null view means no recycled row is offered, so a new one is inflated and its text view
        // is looked up once and stored as the tag.
        if (singleView == null) {
            viewHolder = new ViewHolder();
            singleView = inflator.inflate(R.layout.item_list_countries, null);
            viewHolder.tvCountryName = (TextView) singleView.findViewById(R.id.tvCountryName);
            singleView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) singleView.getTag();
        }

        Countries selectItem = newsList.get(position);

        // If setting the name throws, the text is cleared so that a recycled row does not keep the
        // previous country's name.
        try{
            viewHolder.tvCountryName.setText(selectItem.c_name);
        }catch (Exception e){
            viewHolder.tvCountryName.setText("");
        }

        return singleView;
    }

    class ViewHolder {
        TextView tvCountryName;
    }
}
