package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

/**
 * Starts the stand-in server once for the JVM, on a free port with stubs/data, and points the
 * app's settings at it before the app reads them.
 */
public final class Stub {

    private static File folder;
    private static String folderUrl;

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
     * Points the app at the server and gives the device an ANDROID_ID, as real ones have.
     */
    public static void device() {
        url();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a3c9f0e12d4b678");
    }

    /**
     * Shows the fragment, with the arguments when they are not null, in an activity of its own.
     */
    public static AppCompatActivity host(Fragment fragment, Bundle args) {
        device();
        fragment.setArguments(args);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * Serves the text under the name from a second stand-in server on a folder of the tests' own,
     * and returns its URL.
     */
    public static String serve(String name, String text) {
        try {
            if (folder == null) {
                folder = Files.createTempDirectory("served").toFile();
                Files.write(new File(folder, "data.json").toPath(), "{}".getBytes(StandardCharsets.UTF_8));
                folderUrl = StubServer.start(0, new File(folder, "data.json")).url();
            }
            Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return folderUrl + name;
    }

    /**
     * Puts a proxy between the app and every server that answers each request "403 Forbidden",
     * until the returned handle is closed.
     */
    public static AutoCloseable refusingNetwork() throws IOException {
        HttpServer proxy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        proxy.createContext("/", exchange -> {
            byte[] body = "Forbidden".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        proxy.start();
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        return () -> {
            ProxySelector.setDefault(direct);
            proxy.stop(0);
        };
    }

    /**
     * How many of the app's log messages under the tag start with the text.
     */
    public static long logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
