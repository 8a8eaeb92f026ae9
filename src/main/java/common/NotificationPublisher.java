/*
 * Posts a notification when a broadcast arrives. onReceive reads the int extra under
 * NOTIFICATION_ID, builds the notification with getNotification, and posts it under that same id,
 * so a later broadcast with the same id replaces the earlier notification. The id also chooses the
 * text: 1 gives standings, 2 gives live scores, and anything else gives fixtures. Tapping the
 * notification opens Main2Activity and removes the notification.
 */
package common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.gremamedia.livescore.Main2Activity;
import com.gremateams.simbatanzania.R;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra key the sender must fill with an int; it becomes both the notification id and the
     * request code.
     */
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION = "notification";
    private static final String TAG = "NotificationPublisher";
    Context context;

    public void onReceive(Context context, Intent intent)
    {
        NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing extra yields 0, which falls to the fixtures text in getNotification.
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        Log.d(TAG, "onReceive: " + id) ;
        notificationManager.notify(id,getNotification(id,context));
        this.context=context;
    }

    private Notification getNotification(int id, Context context)
    {
        // Each notification's own id is its request code, so each has its own one-shot PendingIntent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,new Intent(context,Main2Activity.class), PendingIntent.FLAG_ONE_SHOT);
        String quotes="Check out All Group Standing Tables";
        if(id==1){quotes="Check out All Group Standing Tables";}
        else if(id==2){quotes="Check out Realtime Livescores and Results";}
        else{quotes="Check out Fixtures and Upcomming Matches";}
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(quotes);
        builder.setLargeIcon(bm);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        // The pattern alternates off and on in milliseconds: wait 100, vibrate 500, wait 100,
        // vibrate 500.
        builder.setVibrate(new long[] { 100, 500, 100, 500 } );
        builder.setSound(sound);
        builder.setCategory(Notification.CATEGORY_MESSAGE);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(contentIntent);
        return builder.build();
    }

}
