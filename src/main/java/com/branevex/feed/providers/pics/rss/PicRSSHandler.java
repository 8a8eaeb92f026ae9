/*
 * Parses an RSS document through SAX callbacks. startElement opens an item, marks the channel
 * image or takes a picture from a url attribute. characters collects text, and endElement hands
 * the trimmed text to the open item or, outside any item, to the channel fields of the feed.
 * getFeed is meant to be read once parsing has ended.
 */
package com.branevex.feed.providers.pics.rss;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an RSS 2.0 feed into a PicRSSFeed. An item's picture is the first of its enclosure,
 * media:content or media:thumbnail url, or else the first img in its description.
 */
public class PicRSSHandler extends DefaultHandler {

    /**
     * Captures the src value of the first img tag up to the next quote, in any letter case: `<IMG
     * class="x" src='a.jpg'>` gives a.jpg.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)", Pattern.CASE_INSENSITIVE);

    private PicRSSFeed feed = new PicRSSFeed();
    /**
     * Non-null only between an item's start and end tags, so title and link go to the item rather
     * than to the channel.
     */
    private PicRSSItem item;
    /**
     * Set inside the channel's image element, whose title and link are not the channel's.
     */
    private boolean inImage;
    /**
     * SAX may split one element's text over several characters calls, so the pieces are appended
     * here until the end tag.
     */
    private StringBuilder text = new StringBuilder();

    public PicRSSFeed getFeed() {
        return feed;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Falls back to localName when the parser reports no qualified name, in which case a
        // prefixed name arrives without its prefix.
        String name = qName.isEmpty() ? localName : qName;
        text.setLength(0);
        if (name.equals("item")) {
            item = new PicRSSItem();
        } else if (name.equals("image")) {
            inImage = true;
        } else if (item != null && item.getPicture() == null && attributes.getValue("url") != null
                && (name.equals("enclosure") || name.equals("media:content") || name.equals("media:thumbnail"))) {
            // Only runs while the item has no picture, so the first url in document order wins,
            // including one already taken from a description.
            item.setPicture(attributes.getValue("url"));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = qName.isEmpty() ? localName : qName;
        String value = text.toString().trim();
        if (item != null) {
            if (name.equals("item")) {
                feed.getList().add(item);
                item = null;
            } else if (name.equals("title")) {
                item.setTitle(value);
            } else if (name.equals("link")) {
                item.setLink(value);
            } else if (name.equals("description") && item.getPicture() == null) {
                // The description's HTML reaches here as decoded characters, so a src inside
                // escaped markup is still found.
                Matcher img = IMG.matcher(value);
                if (img.find()) {
                    item.setPicture(img.group(1));
                }
            }
        } else if (name.equals("image")) {
            inImage = false;
        } else if (!inImage) {
            // Channel-level text only; elements inside an item were handled above.
            if (name.equals("title")) {
                feed.title = value;
            } else if (name.equals("description")) {
                feed.description = value;
            } else if (name.equals("link")) {
                feed.link = value;
            }
        }
        // Cleared so that text following a child's end tag is not mixed into the parent's value.
        text.setLength(0);
    }
}
