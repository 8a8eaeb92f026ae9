package com.branevex.feed.providers.pics.rss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * A grid cell per item: its picture, with the launcher icon until it loads, and its title. A
 * relative picture URL is resolved against the feed's URL.
 */
public class PicRssAdapter extends ArrayAdapter<PicRSSItem> {

    private String feedUrl;

    public PicRssAdapter(Context context, ArrayList<PicRSSItem> items, String feedUrl) {
        super(context, R.layout.grid_item_pic, items);
        this.feedUrl = feedUrl;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_item_pic, parent, false);
        }
        PicRSSItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());

        String picture = item.getPicture();
        if (picture != null) {
            try {
                picture = new URL(new URL(feedUrl), picture).toString();
            } catch (MalformedURLException e) {
                // Not under an http feed URL: the picture URL is used as it stands.
            }
        }
        Picasso.with(getContext()).load(picture).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
