/*
 * Wraps the app's private SharedPreferences file. The constructor makes one editor that every
 * write reuses. save and remove call commit, which writes synchronously, so each change is stored
 * before the method returns.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

public class SaveData {

    private String SHARED_NAME = "QuoteApp";
    private SharedPreferences shared;
    private SharedPreferences.Editor edit;
    private Context _context;

    public SaveData(Context context) {
        _context = context;
        shared = _context
                .getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        edit = shared.edit();
    }

    public void save(String key, String value) {
        edit.putString(key, value);
        edit.commit();
    }

    public String get(String key) {
        // A missing key returns the key itself, so get("x") gives "x" when unset; use isExist or
        // getString to detect absence.
        return shared.getString(key, key);
    }


    public boolean isExist(String key) {
        return shared.contains(key);
    }

    public void remove(String key) {
        edit.remove(key);
        edit.commit();
    }

    public Object getString(String tempArray) {
        // Unlike get, this returns null for a missing key.
        return shared.getString(tempArray, null);
    }

}
