/*
 * Opens the tab's first argument as a URI through ACTION_VIEW as soon as the Fragment is created;
 * it adds no view of its own.
 */
package com.rss.providers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branevex.feed.MainActivity;

/**
 * Provider "custom": opens its first argument with an ACTION_VIEW intent.
 */
public class CustomIntent extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0];
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
