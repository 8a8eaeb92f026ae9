package com.branevex.feed.providers.pics.rss;

import java.io.Serializable;

/**
 * One feed item: its title, link and picture URL (null when it has none).
 */
public class PicRSSItem implements Serializable {

    private String title = "";
    private String link = "";
    private String picture;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
