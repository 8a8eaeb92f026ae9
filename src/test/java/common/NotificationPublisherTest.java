/*
 * Checks that NotificationPublisher is registered as a broadcast receiver. Given an intent with no
 * notification id, it must post under id 0 the fixtures text, with the app's name as title.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest {

    @Test
    public void isRegisteredAndAnIdOtherThanOneOrTwoPostsTheFixturesText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NotificationPublisher.class);
        assertFalse(app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty());

        // The intent has no NOTIFICATION_ID extra, so the id is 0, which like any id other than 1
        // or 2 selects the fixtures text.
        new NotificationPublisher().onReceive(app, intent);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Check out Fixtures and Upcomming Matches", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Simba Tanzania", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
