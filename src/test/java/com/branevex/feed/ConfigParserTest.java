/*
 * Loads menu configs through ConfigParser under Robolectric and checks the Menu it fills. Each
 * load clears the process-wide cached menu, parses into a SimpleMenu over a fresh PopupMenu, and
 * waits until the callback has reported. Configs are mostly served over HTTP by Stub.serve and
 * built from item snippets.
 */
package com.branevex.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.branevex.feed.providers.pics.rss.ui.PicRssFragment;
import com.rss.drawer.NavItem;
import com.rss.drawer.SimpleMenu;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    private Activity activity;
    private Boolean failed;

    /**
     * ConfigParser keeps the menu it loaded for the whole process; each test starts without it.
     */
    static void forgetMenu() throws Exception {
        // Reflection by name: renaming the field in ConfigParser breaks this with
        // NoSuchFieldException.
        java.lang.reflect.Field jsonMenu = ConfigParser.class.getDeclaredField("jsonMenu");
        jsonMenu.setAccessible(true);
        jsonMenu.set(null, null);
    }

    @Before
    public void start() throws Exception {
        forgetMenu();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Menu load(String source) throws Exception {
        forgetMenu();
        // A null Boolean means the callback has not run yet; the wait below ends once it holds
        // true or false.
        failed = null;
        SimpleMenu menu = new SimpleMenu(new PopupMenu(activity, new View(activity)).getMenu());
        new ConfigParser(source, menu, activity, didFail -> failed = didFail).execute();
        Stub.idleUntil(() -> failed != null);
        return menu.getMenu();
    }

    private static String item(String title, String extra) {
        // Builds one item with a single pic tab; a non-empty extra must end in a comma, since it
        // sits right before "tabs".
        return "{\"title\": \"" + title + "\", " + extra + " \"tabs\": [{\"title\": \"" + title
                + "\", \"provider\": \"pic\", \"arguments\": [\"http://localhost/feed.xml\"]}]}";
    }

    @Test
    public void onlyConsecutiveItemsShareASubMenu() throws Exception {
        Menu menu = load(Stub.serve("grouped.json", "[" + item("A", "\"submenu\": \"More\",") + ","
                + item("B", "\"submenu\": \"More\",") + "," + item("C", "") + "," + item("D", "\"submenu\": \"More\",") + "]"));
        assertFalse(failed);
        // A and B share one More sub menu, C breaks the run, and D starts a second sub menu,
        // giving three top-level entries.
        assertEquals(3, menu.size());
        assertEquals(2, menu.getItem(0).getSubMenu().size());
        assertEquals("C", menu.getItem(1).getTitle());
        assertEquals("D", menu.getItem(2).getSubMenu().getItem(0).getTitle());
    }

    @Test
    public void onlyAKnownDrawableNameGivesAnIcon() throws Exception {
        Menu menu = load(Stub.serve("drawables.json", "[" + item("A", "\"drawable\": \"abc_ic_search_api_material\",") + ","
                + item("B", "\"drawable\": \"0\",") + "," + item("C", "\"drawable\": \"\",") + ","
                + item("D", "\"drawable\": \"no_such_drawable\",") + "," + item("E", "") + "]"));
        // Only the resolvable drawable name yields an icon; "0", "", an unknown name and no
        // drawable field all give none.
        assertNotNull(menu.getItem(0).getIcon());
        for (int i = 1; i < 5; i++) {
            assertNull(menu.getItem(i).getIcon());
        }
    }

    @Test
    public void aUrlConfigIsCachedForADay() throws Exception {
        String url = Stub.serve("cached.json", "[" + item("Old", "") + "]");
        assertEquals("Old", load(url).getItem(0).getTitle());
        Stub.serve("cached.json", "[" + item("New", "") + "]");
        // Within a day the cached menu is used, so the newly served New title is not seen.
        assertEquals("Old", load(url).getItem(0).getTitle());

        File cache = new File(activity.getCacheDir(), "menuCache.srl");
        // Backdating the cache file by 25 hours puts it past a day, so the next load fetches New.
        cache.setLastModified(System.currentTimeMillis() - 25 * 3600 * 1000L);
        assertEquals("New", load(url).getItem(0).getTitle());
    }

    @Test
    public void badJsonIsReported() throws Exception {
        // Truncated JSON gives an empty menu and a failure report.
        assertEquals(0, load(Stub.serve("broken.json", "[{\"title\": ")).size());
        assertTrue(failed);
        // An item without tabs stops the menu after the items before it.
        Menu menu = load(Stub.serve("partial.json", "[" + item("A", "") + ", {\"title\": \"B\"}, " + item("C", "") + "]"));
        assertTrue(failed);
        // Only A was added before the item without tabs.
        assertEquals(1, menu.size());
        // A name without "http" is taken as an asset; with no such asset the menu stays empty and
        // the load fails.
        assertTrue(load("missing.json").size() == 0 && failed);
    }

    @Test
    public void providersNameTheirFragments() throws Exception {
        NavItem tab = ConfigParser.navItemFromJSON(new JSONObject(
                "{\"title\": \"T\", \"provider\": \"pic\", \"image\": \"i.png\", \"arguments\": [\"a\", \"b\"]}"));
        // Provider pic maps to PicRssFragment, and the image field becomes the category image URL.
        assertEquals(PicRssFragment.class, tab.getFragment());
        assertEquals("b", tab.getData()[1]);
        assertEquals("i.png", tab.getCategoryImageUrl());
        // An unknown provider throws instead of returning a NavItem.
        assertThrows(RuntimeException.class, () -> ConfigParser.navItemFromJSON(new JSONObject(
                "{\"title\": \"T\", \"provider\": \"video\", \"arguments\": []}")));
    }
}
