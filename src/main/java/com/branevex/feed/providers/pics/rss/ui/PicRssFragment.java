/*
 * Shows an RSS feed of pictures in a grid: the feed URL arrives as the first entry of the
 * fragment's string-array argument, a background task fetches and SAX-parses it, and the parsed
 * items are copied into the shared postsList and bound to the grid through a fresh adapter.
 * Lifecycle order matters: onViewCreated builds the list and adapter before onActivityCreated
 * reads the URL and starts the first load, so refreshItems finds both in place. The options menu
 * offers a title search over loaded items, a feed-info dialog and a manual reload.
 */
package com.branevex.feed.providers.pics.rss.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.gremateams.simbatanzania.R;
import com.branevex.feed.MainActivity;
import com.branevex.feed.providers.pics.rss.PicRSSFeed;
import com.branevex.feed.providers.pics.rss.PicRSSHandler;
import com.branevex.feed.providers.pics.rss.PicRSSItem;
import com.branevex.feed.providers.pics.rss.PicRssAdapter;
import com.rss.util.Helper;
import com.rss.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class PicRssFragment extends Fragment {
	private Activity mAct;
	/**
	 * Static, so the list is shared by every instance of this fragment; onViewCreated replaces it
	 * with a new list each time a view is created.
	 */
	public static ArrayList<PicRSSItem> postsList;
	private RelativeLayout ll;
	private String url = "";
	GridView grid;
	private PicRssAdapter listAdapter;
	/**
	 * Holds the last parsed feed, or null while loading or after a failed load; the info menu and
	 * onPostExecute both branch on this null check.
	 */
	private PicRSSFeed picRssFeed = null;
	/**
	 * Refilled on each search submit; the grid then shows this list instead of postsList until the
	 * next load rebinds postsList.
	 */
	private ArrayList<PicRSSItem> searchPostsList = new ArrayList<PicRSSItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ll = (RelativeLayout) inflater.inflate(R.layout.fragment_pics_list,
				container, false);
		return ll;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		grid = (GridView) ll.findViewById(R.id.grid);

		postsList = new ArrayList<PicRSSItem>();
		// This adapter gets the url field while it is still the empty string, because the real URL
		// is only read in onActivityCreated; the adapter built after loading gets the real one.
		listAdapter = new PicRssAdapter(getActivity(), postsList,
				url);
		Helper.admobLoader(getActivity(), ll.findViewById(R.id.adView));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = getActivity();
		// Expects arguments holding a non-empty string array under FRAGMENT_DATA; element 0 is the
		// feed URL.
		url = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
		refreshItems();
	}

	/**
	 * Inflates the RSS menu
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.rss_menu, menu);
	}

	/**
	 * Clears the list and starts an AsyncTask to load and parse the feed
	 */
	private void refreshItems() {
		// Load data
		postsList.clear();
		// Clearing the feed first means a failed fetch leaves it null, which sends onPostExecute
		// into the error branch instead of reusing the previous feed.
		picRssFeed = null;
		listAdapter.notifyDataSetChanged();
		new RssTask().execute();
	}

	/**
	 * Responds to selections in the options menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_search) {
			final SearchView searchView = (SearchView) item.getActionView();
			final MenuItem finalSearch = item;
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					// Matching is a case-insensitive substring test on each title, so the query
					// "Sun" matches a title "Sunset Beach", and an empty query matches every item.
					searchPostsList.clear();
					Log.e("abc", " ====query===== " + query);
					Log.e("abc", " ====postsList===== " + postsList.size());
					for (int i = 0; i < postsList.size(); i++) {
						PicRSSItem picRssFeed1 = postsList.get(i);
						if (picRssFeed1.getTitle().toLowerCase().contains(query.toLowerCase())) {
							Log.e("abc", " ====picRssFeed  11===== " + picRssFeed1.getTitle());
							searchPostsList.add(picRssFeed1);
						}
					}

					Log.e("abc", " ====searchPostsList===== " + searchPostsList.size());
					listAdapter = new PicRssAdapter(getActivity(), searchPostsList,
							url);
					grid.setAdapter(listAdapter);
					listAdapter.notifyDataSetChanged();
					if (!searchView.isIconified()) {
						searchView.setIconified(true);
					}
					finalSearch.collapseActionView();
					return false;
				}

				@Override
				public boolean onQueryTextChange(String s) {
					Log.e("abc", " ====s===== " + s);
					return false;
				}
			});
			// The listener is installed each time the search item is tapped; returning true marks
			// the selection as handled.
			return true;
		} else if (itemId == R.id.info) {
			// Show RSS feed info dialog:
			if (picRssFeed != null) {
				String title = picRssFeed.getTitle();
				String description = picRssFeed.getDescription();
				String link = picRssFeed.getLink();
				AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
				String feedTitle = getResources().getString(
						R.string.feed_title_value);
				String feedDescription = getResources().getString(
						R.string.feed_description_value);
				String feedLink = getResources().getString(
						R.string.feed_link_value);

				// With an empty link the dialog shows only title and description; otherwise the
				// link is appended as a third section.
				if (link.equals("")) {
					builder.setMessage(feedTitle
							+ ": \n"
							+ title
							+ "\n\n"
							+ feedDescription
							+ ": \n"
							+ description);
				} else {
					builder.setMessage(feedTitle
							+ ": \n"
							+ title
							+ "\n\n"
							+ feedDescription
							+ ": \n"
							+ description
							+ "\n\n"
							+ feedLink + ": \n" + link);
				}
				builder.setNegativeButton(
						getResources().getString(R.string.ok), null)
						.setCancelable(true);
				builder.create();
				builder.show();
			}
			return true;
		} else if (itemId == R.id.refresh_rss) {
			// Refresh listview:
			refreshItems();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

	}

	private class RssTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				URL u = new URL(url);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				SAXParser parser = factory.newSAXParser();
				XMLReader xmlreader = parser.getXMLReader();
				// Do not resolve external entities from the remote feed
				try {
					xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException ignored) {
				}
				PicRSSHandler picRSSHandler = new PicRSSHandler();
				xmlreader.setContentHandler(picRSSHandler);
				// try-with-resources closes the network stream whether parsing succeeds or throws.
				try (InputStream stream = u.openStream()) {
					xmlreader.parse(new InputSource(stream));
				}
				// If the fetch or parse throws, this assignment is skipped and picRssFeed stays
				// null, as refreshItems left it.
				picRssFeed = picRSSHandler.getFeed();
				Log.e("abc", " =====picRssFeed=====" + picRssFeed);
			} catch (ParserConfigurationException | IOException | SAXException e) {
				Log.printStackTrace(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void thing) {
			if (picRssFeed != null) {
				// An empty item list still gets a fresh adapter bound below, so the grid ends up
				// showing postsList rather than earlier search results.
				if (picRssFeed.getList().size() > 0) {
					System.out.println("Size: " + picRssFeed.getList().size());
					postsList.addAll(picRssFeed.getList());
				}
				listAdapter = new PicRssAdapter(getActivity(), postsList,
						url);
				grid.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			} else {
				String message = null;

				// The debug message is built only for URLs not starting with "http"; otherwise
				// Helper.noConnection receives null.
				if (!url.startsWith("http")) {
					message = "Debug info: '" + url + "' is most likely not a valid RSS url. Make sure the url entered in your configuration starts with 'http' and verify if it's valid XML using https://validator.w3.org/feed/";
				}
				Helper.noConnection(mAct, message);
				listAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(thing);
		}
	}
}
