package com.rss.drawer;

import android.view.Menu;
import android.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills a real Menu and remembers each item's tabs. An in-app purchase item is added disabled and
 * stays locked: there is no purchase code to unlock it.
 */
public class SimpleMenu {

    private Menu menu;
    private Map<MenuItem, List<NavItem>> tabs = new LinkedHashMap<>();

    public SimpleMenu(Menu menu) {
        this.menu = menu;
    }

    public Menu getMenu() {
        return menu;
    }

    public MenuItem add(String title, int drawable, List<NavItem> tabs, boolean iap) {
        return add(menu, title, drawable, tabs, iap);
    }

    /**
     * Adds the item to the given menu, this one or one of its sub menus; a drawable of 0 means no
     * icon.
     */
    MenuItem add(Menu to, String title, int drawable, List<NavItem> tabs, boolean iap) {
        MenuItem item = to.add(title);
        if (drawable != 0) {
            item.setIcon(drawable);
        }
        item.setEnabled(!iap);
        this.tabs.put(item, tabs);
        return item;
    }

    /**
     * The tabs of an item added here, or null for any other item, such as a sub menu's own.
     */
    public List<NavItem> getTabs(MenuItem item) {
        return tabs.get(item);
    }

    /**
     * The first item added, or null while there is none.
     */
    public MenuItem getFirstItem() {
        return tabs.isEmpty() ? null : tabs.keySet().iterator().next();
    }
}
