/*
 * Inflates a grid, starts a LoadTask for the first argument and, once the tabs have loaded, shows
 * one cell per tab. LoadTask reads the JSON in the background and turns each object into a NavItem
 * through ConfigParser. onPostExecute then stores the tabs and wraps each one in a PicRSSItem, so
 * that PicRssAdapter can draw its title and image. A click opens the tab at the same index in the
 * host, which must be a MainActivity.
 */
package com.rss.providers.overview.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.branevex.feed.ConfigParser;
import com.branevex.feed.MainActivity;
import com.branevex.feed.providers.pics.rss.PicRSSItem;
import com.branevex.feed.providers.pics.rss.PicRssAdapter;
import com.gremateams.simbatanzania.R;
import com.rss.drawer.NavItem;
import com.rss.util.Helper;
import com.rss.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Provider "overview": its first argument names a JSON array of tabs, an asset or a URL. Shows
 * them in a grid with their category images and opens the one picked.
 */
public class OverviewFragment extends Fragment {

    private GridView grid;
    /**
     * Shared by the click listener and onPostExecute; grid positions match indexes here because
     * the cells are built in the same order.
     */
    private ArrayList<NavItem> tabs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pics_list, container, false);
        grid = view.findViewById(R.id.grid);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ((MainActivity) getActivity()).openTab(tabs.get(position));
            }
        });
        // Each onCreateView starts a fresh load.
        new LoadTask(getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0]).execute();
        return view;
    }

    private class LoadTask extends AsyncTask<Void, Void, ArrayList<NavItem>> {

        private String source;

        LoadTask(String source) {
            this.source = source;
        }

        @Override
        protected ArrayList<NavItem> doInBackground(Void... voids) {
            ArrayList<NavItem> items = new ArrayList<>();
            // Any source containing "http" anywhere, https included, is fetched; anything else is
            // read as an asset name.
            String json = source.contains("http") ? Helper.getDataFromUrl(source)
                    : Helper.loadJSONFromAsset(getActivity(), source);
            // Objects parsed before a JSONException are kept; an unreadable source yields "",
            // which JSONArray rejects, leaving an empty grid.
            try {
                JSONArray jsonTabs = new JSONArray(json);
                for (int i = 0; i < jsonTabs.length(); i++) {
                    items.add(ConfigParser.navItemFromJSON(jsonTabs.getJSONObject(i)));
                }
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<NavItem> items) {
            // The Fragment may have been detached while loading; then there is no activity to
            // build the adapter with.
            if (getActivity() == null) {
                return;
            }
            tabs = items;
            ArrayList<PicRSSItem> cells = new ArrayList<>();
            for (NavItem tab : items) {
                PicRSSItem cell = new PicRSSItem();
                cell.setTitle(tab.getText());
                cell.setPicture(tab.getCategoryImageUrl());
                cells.add(cell);
            }
            // The source is the base URL, so relative category images resolve against the tab
            // list's URL; for an asset name the URL fails and the image is used as given.
            grid.setAdapter(new PicRssAdapter(getActivity(), cells, source));
        }
    }
}
