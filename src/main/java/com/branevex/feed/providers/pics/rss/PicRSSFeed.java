package com.branevex.feed.providers.pics.rss;

import java.util.ArrayList;

/**
 * A feed's channel title, description and link ("" when absent) and its items in feed order.
 */
public class PicRSSFeed {

    String title = "";
    String description = "";
    String link = "";
    private ArrayList<PicRSSItem> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public ArrayList<PicRSSItem> getList() {
        return list;
    }
}
