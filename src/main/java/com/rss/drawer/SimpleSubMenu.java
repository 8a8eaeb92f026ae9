package com.rss.drawer;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

/**
 * A real sub menu of a SimpleMenu, under its own title; its items are kept by that SimpleMenu.
 */
public class SimpleSubMenu {

    private SimpleMenu parent;
    private SubMenu subMenu;
    private String title;

    public SimpleSubMenu(SimpleMenu menu, String title) {
        this.parent = menu;
        this.title = title;
        this.subMenu = menu.getMenu().addSubMenu(title);
    }

    public String getSubMenuTitle() {
        return title;
    }

    public MenuItem add(String title, int drawable, List<NavItem> tabs, boolean iap) {
        return parent.add(subMenu, title, drawable, tabs, iap);
    }
}
