/*
 * Tests UsefullData against a plain Activity. It covers files in an app folder on external
 * storage, image download into an ImageView, and device helpers for connectivity, toasts, a
 * progress dialog, the keyboard, fonts and the country code.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class UsefullDataTest {

    private Activity activity;
    private UsefullData data;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        data = new UsefullData(activity);
    }

    @Test
    public void filesLieInTheAppsFolder() throws Exception {
        File root = data.getRootFile();
        // getRootFile yields the "Simba Tanzania" folder on external storage and must also create
        // it.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Simba Tanzania"), root);
        assertTrue(root.isDirectory());

        File old = data.createFile("scores.txt");
        try (FileWriter writer = new FileWriter(old)) {
            writer.write("old");
        }
        // createFile on an existing name yields an empty file, so earlier contents are dropped.
        assertEquals(0, data.createFile("scores.txt").length());

        File sub = new File(root, "logos");
        sub.mkdirs();
        new File(sub, "a.png").createNewFile();
        // deleteRootDir empties subfolders but keeps them, and removes plain files.
        data.deleteRootDir(root);
        assertTrue(sub.isDirectory());
        assertEquals(0, sub.list().length);
        assertFalse(old.exists());

        // getNameFromURL keeps everything after the last slash, query included; a trailing slash
        // gives an empty name and null gives item_image.jpg.
        assertEquals("logo.png?x=1", data.getNameFromURL("a/b/logo.png?x=1"));
        assertEquals("", data.getNameFromURL("a/b/"));
        assertEquals("item_image.jpg", data.getNameFromURL(null));
    }

    @Test
    public void downloadedImageIsSavedAndShownAndALaterDownloadThatIsNoImageKeepsIt() {
        ImageView view = new ImageView(activity);
        activity.setContentView(view);
        data.downloadAndDisplayImage(Stub.url() + "pic1.png", view, 0);
        Stub.idleUntil(() -> view.getDrawable() != null);
        // The image is saved in the root folder under the file name taken from its URL.
        assertTrue(new File(data.getRootFile(), "pic1.png").isFile());

        // As on a device, what is no image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // The same file name is served with a body that is no image.
        data.downloadAndDisplayImage(Stub.serve("pic1.png", "<html>Moved</html>"), view, 0);
        // The test waits for a second entry under the Downloadmage tag, one per download, before
        // checking the result.
        Stub.idleUntil(() -> ShadowLog.getLogsForTag("Downloadmage").size() == 2);
        assertNotNull(view.getDrawable());
        // After the failed decode, the earlier drawable and the saved file both remain.
        assertTrue(new File(data.getRootFile(), "pic1.png").length() > 0);
    }

    @Test
    public void deviceHelpers() {
        assertTrue(data.isNetworkConnected());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(data.isNetworkConnected());

        data.showMsgOnUI("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        data.showProgress("Please Wait", "Loading");
        ProgressDialog progress = (ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        data.dismissProgress();
        // A second dismissProgress after the dialog has closed must not throw.
        data.dismissProgress();
        assertFalse(progress.isShowing());

        data.hideKeyBoared();
        assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());

        assertNotNull(data.getUsedFontArial());
        assertNotNull(data.getUsedFontLucida());

        Locale.setDefault(new Locale("sw"));
        // With a locale that has only a language and no country, getCountryCodeFromDevice still
        // returns IN.
        assertEquals("IN", UsefullData.getCountryCodeFromDevice());
    }
}
