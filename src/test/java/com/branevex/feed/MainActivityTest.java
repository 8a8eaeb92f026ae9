/*
 * Drives the main feed screen through Robolectric. Each test resets the menu configuration, stubs
 * the device and builds MainActivity, then reads its SimpleMenu's Menu by reflection so the test
 * can open items directly. The shows helper idles until the container holds a fragment of an
 * expected class whose grid adapter has an expected count; this is how the tests wait out
 * asynchronous feed loads. The cases cover the first item's tab buttons, opening menu items and a
 * locked submenu entry, an overview grid click, a view intent for an external link, and the alert
 * after a failed configuration load.
 */
package com.branevex.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.branevex.feed.providers.pics.rss.ui.PicRssFragment;
import com.gremateams.simbatanzania.R;
import com.rss.drawer.SimpleMenu;
import com.rss.providers.overview.ui.OverviewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private Menu menu;

    @Before
    public void start() throws Exception {
        // The reset runs before buildActivity so that it applies to the menu the activity reads
        // during its own setup.
        ConfigParserTest.forgetMenu();
        Stub.device();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu field is private and is read by reflection, so renaming it breaks every test
        // here at setup.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("menu");
        field.setAccessible(true);
        menu = ((SimpleMenu) field.get(activity)).getMenu();
    }

    /**
     * Waits until a fragment of the kind shows a grid of that many cells.
     */
    private Fragment shows(Class<? extends Fragment> kind, int cells) {
        Stub.idleUntil(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            GridView grid = activity.findViewById(R.id.grid);
            // All four checks are needed: the container can still hold the previous fragment, and
            // the grid or its adapter can be absent until the load finishes.
            return kind.isInstance(shown) && grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == cells;
        });
        // The fragment is looked up again after idling, so the caller gets the instance that met
        // the condition.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensTheFirstItemWithAButtonPerTab() {
        shows(PicRssFragment.class, 4);
        assertEquals("Match days", activity.getTitle());
        LinearLayout tabs = activity.findViewById(R.id.llTabs);
        // Three children means one button per tab of the first item; index 2 is Training, whose
        // feed has a single cell.
        assertEquals(3, tabs.getChildCount());
        Button training = (Button) tabs.getChildAt(2);
        assertEquals("Training", training.getText());
        training.performClick();
        shows(PicRssFragment.class, 1);
    }

    @Test
    public void menuItemsOpenTheirProvidersAndAnInAppItemStaysLocked() {
        shows(PicRssFragment.class, 4);
        assertEquals("Pictures", menu.getItem(0).getTitle());
        assertTrue(menu.getItem(2).hasSubMenu());
        Menu more = menu.getItem(2).getSubMenu();
        // Submenu index 1 is the locked in-app item: it is disabled and openItem refuses it, just
        // as it refuses item 2, which only holds the submenu.
        assertFalse(more.getItem(1).isEnabled());
        assertFalse(activity.openItem(more.getItem(1)));
        assertFalse(activity.openItem(menu.getItem(2)));

        assertTrue(activity.openItem(menu.getItem(1)));
        LinearLayout tabs = activity.findViewById(R.id.llTabs);
        assertEquals(1, tabs.getChildCount());
        GridView grid = shows(OverviewFragment.class, 2).getView().findViewById(R.id.grid);
        // Clicking position 1 of the two-cell overview grid opens its second entry, which retitles
        // the activity and loads a one-cell picture feed.
        grid.performItemClick(null, 1, 1);
        assertEquals("Training", activity.getTitle());
        shows(PicRssFragment.class, 1);

        assertTrue(activity.openItem(more.getItem(0)));
        // The view intent is started asynchronously, so the test idles until one is queued before
        // taking it.
        Stub.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Stub.url() + "feed.xml", view.getDataString());
    }

    @Test
    public void aFailedLoadSaysSo() {
        // Passing true reports a failed load; only the opening sentence of the dialog's message is
        // checked.
        activity.configLoaded(true);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("The content could not be loaded."));
    }
}
