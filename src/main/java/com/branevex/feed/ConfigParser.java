/*
 * Loads a JSON array of menu entries in the background and adds them to the navigation drawer menu
 * on the UI thread. doInBackground reads the configuration from a cached download, from a fresh
 * download or from an asset. It then posts a runnable that turns each entry and its tabs into menu
 * or sub-menu items. onPostExecute reports whether loading or parsing failed to the callback.
 */
package com.branevex.feed;

import android.app.Activity;
import android.os.AsyncTask;

import com.branevex.feed.providers.pics.rss.ui.PicRssFragment;
import com.rss.drawer.NavItem;
import com.rss.drawer.SimpleMenu;
import com.rss.drawer.SimpleSubMenu;
import com.rss.providers.CustomIntent;
import com.rss.providers.overview.ui.OverviewFragment;
import com.rss.util.Helper;
import com.rss.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the menu configuration (from a url, with a cache, or from the assets) off the UI thread,
 * fills the menu on the UI thread and reports back through a callback once it is done.
 */
public class ConfigParser extends AsyncTask<Void, Void, Void> {

  /**
   * One day (86400 seconds); getJSONFromCache multiplies it by 1000 to compare against millisecond
   * timestamps.
   */
  final long MAX_FILE_AGE = 3600 * 24;//in seconds

  // Constants
  private static String CACHE_FILE = "menuCache.srl";

  private String sourceLocation;
  /**
   * Static, so it is shared by all instances: once any task has loaded it, later tasks skip
   * loading and rebuild the menu from the same array.
   */
  private static JSONArray jsonMenu;
  private Activity context;
  private SimpleMenu menu;
  private CallBack callback;
  /**
   * Set either in doInBackground or inside the UI runnable, and passed to the callback in
   * onPostExecute.
   */
  private boolean facedException;

  public interface CallBack {
    /**
     * This method will be called when loading the menu configuration has finished.
     *
     * @param didEncounterException whether or not loading or parsing the data failed
     */
    void configLoaded(boolean didEncounterException);
  }

  public ConfigParser(String sourceLocation, SimpleMenu menu, Activity context, CallBack callback) {
    this.sourceLocation = sourceLocation;
    this.context = context;
    this.menu = menu;
    this.callback = callback;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Load the json data
    if (jsonMenu == null) {
      try {
        // Any location containing "http" is treated as a URL; anything else is read as an asset
        // file name.
        if (sourceLocation.contains("http")){
          // A cache miss, an expired cache or an unreadable cache gives null and triggers a
          // download; the string is saved only after it parses, so text that fails to parse is not
          // cached.
          jsonMenu = getJSONFromCache();
          if (getJSONFromCache() == null){
            Log.v("INFO","Loading Menu Config from url.");
            String jsonString = Helper.getDataFromUrl(sourceLocation);
            jsonMenu = new JSONArray(jsonString);
            saveJSONToCache(jsonString);
          }else{
            Log.v("INFO","Loading Menu Config from cache.");
          }
        }else{
          String jsonString = Helper.loadJSONFromAsset(context, sourceLocation);
          jsonMenu = new JSONArray(jsonString);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (jsonMenu != null) {
      // Add all menu items with their sub menus to the actual menu
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          SimpleSubMenu subMenu = null;
          for (int i = 0; i < jsonMenu.length(); i++) {
            try {
              JSONObject menuItem = jsonMenu.getJSONObject(i);

              String title = menuItem.getString("title");
              int drawable = 0;
              // A missing or empty value, or "0", leaves drawable at 0.
              if (menuItem.has("drawable") && menuItem.getString("drawable") != null && !menuItem.getString("drawable").isEmpty() && !menuItem.getString("drawable").equals("0")) {
                drawable = getDrawableByName(menuItem.getString("drawable"));
              }

              // Consecutive items with the same submenu title share one SimpleSubMenu, and an item
              // without one resets it. For items A("X"), B("X"), C(none), D("X"), A and B share a
              // sub-menu, while D gets a new one.
              if (menuItem.has("submenu") && menuItem.getString("submenu") != null && !menuItem.getString("submenu").isEmpty()) {
                String menuTitle = menuItem.getString("submenu");
                if (subMenu == null || !subMenu.getSubMenuTitle().equals(menuTitle)) {
                  subMenu = new SimpleSubMenu(menu, menuTitle);
                }
              } else {
                subMenu = null;
              }

              boolean inApp = false;
              if (menuItem.has("iap") && menuItem.getBoolean("iap")) {
                inApp = true;
              }

              // Add all tabs for this menu item
              List<NavItem> tabs = new ArrayList<>();
              JSONArray jsonTabs = menuItem.getJSONArray("tabs");
              for (int j = 0; j < jsonTabs.length(); j++) {
                JSONObject tabJSON = jsonTabs.getJSONObject(j);
                NavItem tab = navItemFromJSON(tabJSON);
                tabs.add(tab);
              }

              if (subMenu != null) {
                subMenu.add(title, drawable, tabs, inApp);
              } else {
                menu.add(title, drawable, tabs, inApp);
              }
            } catch (JSONException e) {
              e.printStackTrace();
              Log.e("INFO", "JSON was invalid");
              facedException = true;
              return;
            }
          }
        }
      });
    } else {
      Log.e("INFO", "JSON Could not be retrieved");
      facedException = true;
    }

    return null;
  }

  /**
   * Maps the provider name ("pic", "custom", "overview") to a fragment or intent class; any other
   * name throws a RuntimeException rather than a JSONException.
   */
  public static NavItem navItemFromJSON(JSONObject tabJSON) throws JSONException {
    String tabName = tabJSON.getString("title");
    String type = tabJSON.getString("provider");
    JSONArray jsonArguments = tabJSON.getJSONArray("arguments");

    Class providerClass;

    if (type.equals("pic")) {
      providerClass = PicRssFragment.class;
    } else if (type.equals("custom")) {
      providerClass = CustomIntent.class;
    } else if (type.equals("overview")) {
      providerClass = OverviewFragment.class;
    } else {
      throw new RuntimeException("Invalid type specified for tab");
    }

    List<String> arguments = new ArrayList<>();
    for (int j = 0; j < jsonArguments.length(); j++) {
      arguments.add(jsonArguments.getString(j));
    }
    // Arguments are passed on in their JSON order.
    NavItem pagerItem = new NavItem(tabName, providerClass, arguments.toArray(new String[arguments.size()]));

    if (tabJSON.has("image") && tabJSON.getString("image") != null && !tabJSON.getString("image").isEmpty()) {
      pagerItem.setCategoryImageUrl(tabJSON.getString("image"));
    }

    return pagerItem;
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    // A null callback is allowed; the result is then simply dropped.
    if (callback != null) {
      callback.configLoaded(facedException);
    }
  }

  public int getDrawableByName(String drawableName) {
    // Android's getIdentifier returns 0 when no drawable with that name exists in the app package.
    return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
  }

  public void saveJSONToCache(String json) {
    // Writes the raw JSON string with Java serialization into the app cache directory, replacing
    // any earlier copy; write failures are only logged.
    try (ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(context.getCacheDir(), CACHE_FILE)))) {
      out.writeObject(json);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private JSONArray getJSONFromCache() {
    File cacheFile = new File(context.getCacheDir(), CACHE_FILE);
    try (ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(cacheFile))) {
      String json = (String) inputStream.readObject();
      // lastModified() is in milliseconds
      if (cacheFile.lastModified() + MAX_FILE_AGE * 1000 > System.currentTimeMillis()){
        return new JSONArray(json);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }
}
