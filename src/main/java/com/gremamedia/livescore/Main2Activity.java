/*
 * Wires two buttons that each put a Fragment into the container, shows scores on a fresh start and
 * sets three daily alarms on every creation. The scores and standings screens are both Fragments
 * built with their ids in a Bundle.
 */
package com.gremamedia.livescore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gremateams.simbatanzania.R;
import com.zalnevan.ScoreSideActivity;
import com.zalnevan.StandingsNewActivity;

import common.ConstantValue;
import common.NotificationPublisher;

import java.util.Calendar;

/**
 * The launcher: shows the scores of ConstantValue's league and team, switches to that league's
 * standings and back, and schedules the three daily reminders.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        findViewById(R.id.btnScores).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScores();
            }
        });
        findViewById(R.id.btnStandings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args = new Bundle();
                args.putString("l_id", ConstantValue.LEAGUE_ID);
                show(new StandingsNewActivity(), args);
            }
        });

        // After recreation the FragmentManager restores the Fragment that was shown, so scores are
        // only added on a first start.
        if (savedInstanceState == null) {
            showScores();
        }
        // Runs on every creation, rotation included, and re-arms all three alarms each time.
        scheduleReminders();
    }

    private void showScores() {
        Bundle args = new Bundle();
        args.putString("l_id", ConstantValue.LEAGUE_ID);
        args.putString("team_id", ConstantValue.TEAM_ID);
        show(new ScoreSideActivity(), args);
    }

    private void show(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        // replace drops whatever Fragment the container holds before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * NotificationPublisher ids 1, 2 and 3 (standings, live scores, fixtures) fire daily at 9, 13
     * and 17 o'clock; scheduling again replaces the alarm of the same id.
     */
    private void scheduleReminders() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        for (int id = 1; id <= 3; id++) {
            Intent intent = new Intent(this, NotificationPublisher.class);
            intent.putExtra(NotificationPublisher.NOTIFICATION_ID, id);
            // Intents that differ only in extras count as equal for PendingIntent, so the request
            // code id keeps the three alarms apart.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Calendar calendar = Calendar.getInstance();
            // 5 + 4 * id gives 9, 13 and 17 for ids 1, 2 and 3.
            calendar.set(Calendar.HOUR_OF_DAY, 5 + 4 * id);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // A time already past today moves to tomorrow: at 14:00 the 9 and 13 o'clock alarms
            // start the next day, the 17 o'clock one today.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }
}
