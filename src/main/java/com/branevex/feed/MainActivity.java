package com.branevex.feed;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.gremateams.simbatanzania.R;
import com.rss.drawer.NavItem;
import com.rss.drawer.SimpleMenu;
import com.rss.util.Helper;

import java.util.List;

/**
 * The picture feed's start: loads the menu config into a menu behind the "Menu" button and opens
 * the first item once it has loaded. An item opens its first tab, with one button per tab when it
 * has several.
 */
public class MainActivity extends AppCompatActivity implements ConfigParser.CallBack {

    /**
     * Key of the String[] arguments that a tab's Fragment reads.
     */
    public static final String FRAGMENT_DATA = "transaction_data";
    /**
     * An asset name, or a URL; the Java system property "feed.config" points it elsewhere.
     */
    public static final String CONFIG = System.getProperty("feed.config", "config.json");

    private SimpleMenu menu;
    private LinearLayout llTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        llTabs = findViewById(R.id.llTabs);

        View btnMenu = findViewById(R.id.btnMenu);
        final PopupMenu popupMenu = new PopupMenu(this, btnMenu);
        menu = new SimpleMenu(popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return openItem(item);
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.show();
            }
        });

        new ConfigParser(CONFIG, menu, this, this).execute();
    }

    @Override
    public void configLoaded(boolean didEncounterException) {
        if (didEncounterException) {
            Helper.noConnection(this, null);
        } else if (menu.getFirstItem() != null) {
            openItem(menu.getFirstItem());
        }
    }

    /**
     * Opens the item's first tab; false for an item without tabs or a locked one.
     */
    public boolean openItem(MenuItem item) {
        List<NavItem> tabs = menu.getTabs(item);
        if (tabs == null || tabs.isEmpty() || !item.isEnabled()) {
            return false;
        }
        llTabs.removeViews(1, llTabs.getChildCount() - 1);
        if (tabs.size() > 1) {
            for (final NavItem tab : tabs) {
                Button button = new Button(this);
                button.setText(tab.getText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openTab(tab);
                    }
                });
                llTabs.addView(button);
            }
        }
        openTab(tabs.get(0));
        return true;
    }

    /**
     * Shows the tab as a Fragment of its class, with its arguments under FRAGMENT_DATA.
     */
    public void openTab(NavItem tab) {
        Bundle args = new Bundle();
        args.putStringArray(FRAGMENT_DATA, tab.getData());
        Fragment fragment = Fragment.instantiate(this, tab.getFragment().getName(), args);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        setTitle(tab.getText());
    }
}
