/*
 * Context-bound helper for device info, clock strings, files under an app-named folder on external
 * storage, image download, toasts, a progress dialog, keyboard hiding and fonts. getRootFile is
 * the base for createFile and downloadAndDisplayImage, and it creates the folder on any call where
 * it is missing. showProgress and dismissProgress share pDialog, so calling showProgress twice
 * drops the reference to the first dialog. hideKeyBoared needs an Activity context, and
 * showMsgOnUI needs a thread with a Looper.
 */
package common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.gremateams.simbatanzania.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class UsefullData implements ConstantValue {

    private Context _context;
    private ProgressDialog pDialog;

    public UsefullData(Context context) {
        _context = context;
    }

    /**
     * Falls back to "IN" when the default locale has no country, for example a language-only
     * locale such as "en".
     */
    public static String getCountryCodeFromDevice() {
        String countryCode = Locale.getDefault().getCountry();
        if (countryCode.equals("")) {
            countryCode = "IN";
        }
        return countryCode;
    }

    /**
     * Uses the telephony device id whenever a TelephonyManager exists and the ANDROID_ID setting
     * otherwise; if getDeviceId yields null, null is returned.
     */
    public String getDeviceId() {
        String androidId = "";
        TelephonyManager tm = (TelephonyManager) _context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            androidId = tm.getDeviceId();
        } else {
            androidId = Settings.Secure.getString(_context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        Log("Device ID", "Your Device Id :" + androidId);
        return androidId;
    }

    public static String getDateTime() {

        // Month and AM/PM text follow the default locale; the time part uses the same 12-hour form
        // as getTime.
        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm aa");
        Date curDate = Calendar.getInstance().getTime();
        return format.format(curDate);
    }

    public static String getTime() {

        // hh is the 12-hour field that goes with the marker: half past two in the afternoon prints
        // "02:30 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");
        Date curDate = Calendar.getInstance().getTime();
        return format.format(curDate);
    }

    /**
     * The mkdirs result is not checked, so if creation fails the returned File names a folder that
     * does not exist.
     */
    public File getRootFile() {
        File file = new File(Environment.getExternalStorageDirectory(),
                _context.getString(R.string.app_name).toString());

        if (!file.isDirectory())
            file.mkdirs();
        return file;
    }

    /**
     * Deletes every plain file beneath dir, depth first, but no directory, dir itself included, is
     * ever deleted, so the folder tree stays; a non-directory argument does nothing.
     */
    public void deleteRootDir(File dir) {

        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                File newfile = new File(dir, children[i]);
                Log("DeleteRootDir", "file name:" + newfile.getName());

                if (newfile.isDirectory()) {
                    deleteRootDir(newfile);
                } else {
                    newfile.delete();
                }
            }
        }
    }

    /**
     * Any existing file of that name is deleted first, so success yields a fresh empty file; on
     * IOException the File object is still returned even though the file may not exist.
     */
    public File createFile(String filename) {

        File file = null;
        try {
            file = new File(getRootFile(), filename);
            if (file.exists())
                file.delete();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * On a new thread, fetches the URL, decodes it, and saves it as JPEG at quality 75 under the
     * root folder, named by the URL's last path segment. The finally block then shows whatever
     * file of that name exists, so a failed download still shows a copy saved earlier.
     */
    public void downloadAndDisplayImage(final String image_url,
                                        final ImageView v, final int valueToUpdate) {

        new Thread() {

            public void run() {
                try {
                    URL url = new URL(image_url);
                    URLConnection connection = url.openConnection();
                    InputStream in = connection.getInputStream();
                    Bitmap img = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null for data it cannot decode; throwing here skips the
                    // save, so an undecodable body never overwrites the stored file.
                    if (img == null) {
                        throw new IOException("Not an image: " + image_url);
                    }

                    // A URL ending in /img/a.png saves as a.png, but the content is JPEG whatever
                    // the extension says.
                    File file = new File(getRootFile(), getNameFromURL(image_url));
                    FileOutputStream fSOut = new FileOutputStream(file);
                    img.compress(Bitmap.CompressFormat.JPEG, 75, fSOut);
                    fSOut.flush();
                    fSOut.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {

                    // Shows the file saved above, when there is one
                    File file = new File(getRootFile(), getNameFromURL(image_url));
                    if (file.exists()) {
                        final Bitmap bmp = BitmapFactory.decodeFile(file
                                .getPath());
                        // Views may only be changed on their UI thread, so setImageBitmap is
                        // posted to the view instead of called from this worker thread.
                        v.post(new Runnable() {
                            public void run() {
                                v.setImageBitmap(bmp);
                            }
                        });
                        Log("Downloadmage", "download images and showing ,,,,");
                    }
                }
            }
        }.start();

    }

    public String getNameFromURL(String url) {

        if (url != null) {
            // Takes the text after the last slash; with no slash lastIndexOf gives -1, so the
            // whole string is returned, and a trailing slash gives an empty name.
            return url.substring(url.lastIndexOf('/') + 1, url.length());
        } else {
            return "item_image.jpg";
        }

    }

    /**
     * Logs at error level whatever the message, so every call appears under logcat's error filter.
     */
    public static void Log(String tag, String message) {
        Log.e(tag, message);
    }

    /**
     * The toast is cancelled after 500 ms, sooner than LENGTH_SHORT would hide it; new Handler()
     * binds to the calling thread's Looper, so the caller must run on a Looper thread such as the
     * UI thread.
     */
    public void showMsgOnUI(String msg) {

        final Toast toast2 = Toast.makeText(_context, msg, Toast.LENGTH_SHORT);
        toast2.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast2.cancel();
            }
        }, 500);

    }

    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Returns true for any active network object, without checking its connected state.
        if (networkInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows an indeterminate dialog that the back button can cancel; dismissProgress closes the
     * one held in pDialog.
     */
    public void showProgress(String message, String title) {
        pDialog = ProgressDialog.show(_context, title, message, true);
        pDialog.setCancelable(true);
    }

    public void dismissProgress() {
        // Nothing happens when no dialog is showing, and clearing pDialog makes a second call do
        // nothing.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.cancel();
            pDialog = null;
        }
    }

    public void hideKeyBoared() {
        InputMethodManager keyboard = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Casts the context to Activity, so any other Context type throws ClassCastException.
        keyboard.hideSoftInputFromWindow(((Activity) _context).getWindow().getDecorView().getWindowToken(), 0);
    }

    public Typeface getUsedFontLucida()
    {
        // Each call reads the font asset anew; nothing is cached here.
        return Typeface.createFromAsset(_context.getAssets(), "fonts/lucida_hand_writting.ttf");
    }

    public Typeface getUsedFontArial()
    {
        return Typeface.createFromAsset(_context.getAssets(), "fonts/arial.ttf");
    }

}
