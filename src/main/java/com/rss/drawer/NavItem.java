package com.rss.drawer;

import java.io.Serializable;

/**
 * One tab of a menu item: its title, the Fragment class that shows it and the arguments handed to
 * that Fragment.
 */
public class NavItem implements Serializable {

    private String text;
    private Class fragment;
    private String[] data;
    private String categoryImageUrl;

    public NavItem(String text, Class fragment, String[] data) {
        this.text = text;
        this.fragment = fragment;
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public Class getFragment() {
        return fragment;
    }

    public String[] getData() {
        return data;
    }

    public String getCategoryImageUrl() {
        return categoryImageUrl;
    }

    public void setCategoryImageUrl(String categoryImageUrl) {
        this.categoryImageUrl = categoryImageUrl;
    }
}
