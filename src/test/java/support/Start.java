/*
 * Launches one of the app's two start activities under Robolectric as a run command rather than a
 * check: the start property picks MainActivity for "feed" and Main2Activity for anything else.
 * Stub.url and Stub.device start or reuse the server and point the app at it before the activity
 * is built, so its loads go there. The main looper is idled until the activity's list has an
 * adapter, then a little longer, before the visible texts are printed and the decor view is drawn
 * to a PNG.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branevex.feed.MainActivity;
import com.gremamedia.livescore.Main2Activity;
import com.gremateams.simbatanzania.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: starts the stand-in server, launches Main2Activity
 * (-Dstart=live) or MainActivity (-Dstart=feed) in Robolectric, waits for its loads, prints the
 * texts on screen and writes target/&lt;start&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        String which = System.getProperty("start", "live");
        System.out.println("Stand-in server: " + Stub.url());
        Stub.device();
        boolean feed = which.equals("feed");
        Class<? extends Activity> start = feed ? MainActivity.class : Main2Activity.class;
        Activity activity = Robolectric.buildActivity(start).setup().get();
        // An adapter on this list marks the first load as answered; idleUntil fails the run after
        // 20 seconds without it.
        int listId = feed ? R.id.grid : R.id.lvLeauges;
        Stub.idleUntil(() -> activity.findViewById(listId) != null
                && ((AdapterView<?>) activity.findViewById(listId)).getAdapter() != null);
        // A moment more for the pictures.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds advance looper time by 1 second in all, while the real sleeps give
            // background loads time to post their answers.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        print(decor);
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file takes the raw property value, so -Dstart=abc launches the live screen yet
        // writes target/abc.png; target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/" + which + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/" + which + ".png");
    }

    /**
     * A hidden view's whole subtree is skipped, because the return stops the descent before its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
