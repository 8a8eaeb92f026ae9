package com.rss.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gremateams.simbatanzania.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

public class Helper {

    /**
     * The text at the url; "" when it could not be read, never null.
     */
    public static String getDataFromUrl(String url) {
        try {
            return read(new URL(url).openStream());
        } catch (IOException e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    /**
     * The text of the named asset; "" when it could not be read, never null.
     */
    public static String loadJSONFromAsset(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    private static String read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /**
     * Tells the user that the content could not be loaded, with the message below when there is
     * one.
     */
    public static void noConnection(Activity activity, String message) {
        String text = "The content could not be loaded. Check your connection and try again.";
        if (message != null) {
            text += "\n\n" + message;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .show();
    }

    public static void admobLoader(Activity activity, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
