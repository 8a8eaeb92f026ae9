/*
 * Checks the live score host activity. After Stub.device and a full setup, its container holds a
 * scores fragment for league 801 and team 8868, and two buttons swap it for a standings fragment
 * and back. assertBannersShow requires each fragment's view to show all four banner views and to
 * have an ads AdView as the banner container's first child. A second test reads the alarms the
 * activity scheduled, hands each saved broadcast to NotificationPublisher by hand, and checks the
 * posted text and that tapping the notification starts Main2Activity.
 */
package com.gremamedia.livescore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.gremateams.simbatanzania.R;
import com.zalnevan.ScoreSideActivity;
import com.zalnevan.StandingsNewActivity;

import common.NotificationPublisher;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    private Main2Activity activity;

    @Before
    public void start() {
        Stub.device();
        activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private Fragment shown() {
        // The fragment is fetched afresh on every call, because a button click replaces it.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertBannersShow() {
        for (int id : new int[]{R.id.fb_banner, R.id.applovin_banner, R.id.admob_banner, R.id.adView}) {
            assertEquals(View.VISIBLE, shown().getView().findViewById(id).getVisibility());
        }
        ViewGroup fb = shown().getView().findViewById(R.id.banner_container);
        assertTrue(fb.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void showsTheTeamsScoresAndSwitchesToTheLeagueTableAndBack() {
        assertTrue(shown() instanceof ScoreSideActivity);
        assertEquals("801", shown().getArguments().getString("l_id"));
        assertEquals("8868", shown().getArguments().getString("team_id"));
        ListView scores = activity.findViewById(R.id.lvLeauges);
        // The scores adapter is set only after an asynchronous load, so the banners are checked
        // once it is present.
        Stub.idleUntil(() -> scores.getAdapter() != null);
        assertBannersShow();

        activity.findViewById(R.id.btnStandings).performClick();
        // Waiting on both the fragment class and the standings adapter ensures the new fragment
        // has loaded before its arguments and banners are read.
        Stub.idleUntil(() -> shown() instanceof StandingsNewActivity
                && ((ListView) activity.findViewById(R.id.lvStandings)).getAdapter() != null);
        // The standings fragment receives the same league id 801 as the scores fragment.
        assertEquals("801", shown().getArguments().getString("l_id"));
        assertBannersShow();

        activity.findViewById(R.id.btnScores).performClick();
        Stub.idleUntil(() -> shown() instanceof ScoreSideActivity);
    }

    @Test
    public void schedulesThreeDailyRemindersThatPostTheirTextsAndEachTapOpensTheApp() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // Exactly three alarms are expected, and each repeats with a one-day interval.
        assertEquals(3, scheduled.size());
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String[] texts = {"Check out All Group Standing Tables", "Check out Realtime Livescores and Results",
                "Check out Fixtures and Upcomming Matches"};
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            // The notification id travels in the broadcast under NOTIFICATION_ID, and ids 1 to 3
            // pick the texts, so id 1 posts texts[0] and id 3 posts texts[2].
            int id = broadcast.getIntExtra(NotificationPublisher.NOTIFICATION_ID, 0);
            // The alarms are only recorded, not fired, so the receiver is called directly with
            // each saved intent.
            new NotificationPublisher().onReceive(activity, broadcast);

            Notification posted = shadowOf(notifications).getNotification(id);
            assertEquals(texts[id - 1], posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals(Main2Activity.class.getName(), tap.getComponent().getClassName());
        }
        for (int id = 1; id <= 3; id++) {
            // Sending each content intent must start Main2Activity, giving one started activity
            // per notification.
            shadowOf(notifications).getNotification(id).contentIntent.send();
            assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
