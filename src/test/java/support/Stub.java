package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stand-in server once for the JVM, on a free port with stubs/data, and points the
 * app's settings at it before the app reads them.
 */
public final class Stub {

    private Stub() {
    }

    public static String url() {
        String url = System.getProperty("stub.url");
        if (url == null) {
            try {
                url = StubServer.start(0, new File("stubs/data/betsapi.json")).url();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("stub.url", url);
            System.setProperty("betsapi.url", url + "v1/");
            System.setProperty("feed.config", url + "menu.json");
        }
        return url;
    }

    /**
     * Runs the main looper, where Volley and AsyncTask answer, until the condition holds.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app's loads");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
