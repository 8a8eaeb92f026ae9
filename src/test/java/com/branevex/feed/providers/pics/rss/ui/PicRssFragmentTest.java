/*
 * Tests the picture RSS fragment on its own host. open puts one feed URL under
 * MainActivity.FRAGMENT_DATA, hosts a fresh fragment through Stub.host, and inflates its options
 * menu into a PopupMenu anchored on the grid, so that search, refresh and info can be selected by
 * id. waitForCells idles until the grid's adapter shows a given count, and parsed items are then
 * read from the static PicRssFragment.postsList. The cases cover picture extraction from different
 * tags, title search and reload, the channel info dialog with and without a link, and the hint
 * shown for a URL without a scheme.
 */
package com.branevex.feed.providers.pics.rss.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.Menu;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;

import com.branevex.feed.MainActivity;
import com.branevex.feed.providers.pics.rss.PicRSSItem;
import com.gremateams.simbatanzania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class PicRssFragmentTest {

    private PicRssFragment fragment;
    private GridView grid;
    private Menu menu;

    private void open(String url) {
        Bundle args = new Bundle();
        args.putStringArray(MainActivity.FRAGMENT_DATA, new String[]{url});
        fragment = new PicRssFragment();
        AppCompatActivity activity = Stub.host(fragment, args);
        grid = activity.findViewById(R.id.grid);
        // onCreateOptionsMenu needs a Menu and an inflater, and a PopupMenu supplies both without
        // a toolbar.
        PopupMenu popup = new PopupMenu(activity, grid);
        menu = popup.getMenu();
        fragment.onCreateOptionsMenu(menu, popup.getMenuInflater());
    }

    private void waitForCells(int cells) {
        Stub.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == cells);
    }

    private String info() {
        // Selecting info raises an alert, and the latest alert's message is returned as the text
        // the fragment built.
        fragment.onOptionsItemSelected(menu.findItem(R.id.info));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void itemsTakeTheirPictureFromEachKindOfTag() {
        open(Stub.url() + "feed.xml");
        waitForCells(4);
        // The pictures differ per item: the second keeps a bare relative name without the base
        // URL, while the other three are absolute.
        String[] pictures = {Stub.url() + "pic1.png", "pic2.png", Stub.url() + "pic1.png", Stub.url() + "pic2.png"};
        for (int i = 0; i < 4; i++) {
            PicRSSItem item = PicRssFragment.postsList.get(i);
            assertEquals(pictures[i], item.getPicture());
        }
        assertEquals("Stadium at night", PicRssFragment.postsList.get(1).getTitle());
        assertEquals(Stub.url() + "stadium", PicRssFragment.postsList.get(1).getLink());
    }

    @Test
    public void searchFiltersByTitleAndRefreshReloads() {
        open(Stub.url() + "feed.xml");
        waitForCells(4);
        fragment.onOptionsItemSelected(menu.findItem(R.id.action_search));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("STAND", true);
        // The upper-case query "STAND" still matches "Fans in the stand", so the filter ignores
        // case and keeps one of the four items.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Fans in the stand", ((PicRSSItem) grid.getAdapter().getItem(0)).getTitle());

        fragment.onOptionsItemSelected(menu.findItem(R.id.refresh_rss));
        // Refreshing discards the filter, and all four cells come back.
        waitForCells(4);
    }

    @Test
    public void infoShowsTheChannelAndItsLinkWhenThereIsOne() {
        open(Stub.url() + "feed.xml");
        waitForCells(4);
        // With a channel link, the message ends in a Link section holding the base URL; the second
        // feed has no link, so its message stops after the description.
        assertEquals("Title: \nMatch day pictures\n\nDescription: \nPictures from the last match days\n\nLink: \n" + Stub.url(), info());

        open(Stub.url() + "feed-nolink.xml");
        waitForCells(1);
        assertEquals("Title: \nTraining\n\nDescription: \nPictures from training", info());
    }

    @Test
    public void aNonHttpUrlGetsTheDebugHint() {
        // The reset makes sure the latest dialog can only be one raised by this test.
        ShadowAlertDialog.reset();
        // A bare file name without a scheme fails to load: the alert carries a debug hint naming
        // it, and no adapter is ever set on the grid.
        open("feed.xml");
        Stub.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.contains("Debug info: 'feed.xml' is most likely not a valid RSS url."));
        assertNull(grid.getAdapter());
    }
}
