/*
 * Posts a notification that, when tapped, opens a given activity class on top of a back stack
 * built from the parents declared for that class. On Android O and later it first registers a
 * low-importance channel, which every notification from here uses.
 */
package com.renmedor.cymetry.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.renmedor.cymetry.R;

public class NotificationUtil {

    /**
     * Posting again with the same ID replaces the earlier notification, so downloads that all pass
     * 100 leave only the latest one visible.
     */
    public static void sendNotification(Context context, Class cls, String title, String description, int ID) {
        String NOTIFICATION_CHANNEL_ID = "my_channel_id";
        NotificationManager mNotificationManager;

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel whose ID already exists does not add a second channel, so calling
        // this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "my_channel";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        Intent intent = new Intent(context, cls);
        // The target screen opens again with the extras it was started with, e.g. a lecture's topic
        // and number.
        if (context instanceof Activity) intent.putExtras(((Activity) context).getIntent());
        // Opening from the notification clears the existing task and starts a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the manifest-declared parent activities of cls, so Back from the opened screen
        // leads to them.
        stackBuilder.addParentStack(cls);
        stackBuilder.addNextIntent(intent);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        // The pending intent uses request code 0 with FLAG_UPDATE_CURRENT, so a later notification
        // updates the extras of any earlier pending intent. Auto-cancel removes the notification
        // once it is tapped.
        mBuilder.setSmallIcon(R.drawable.cymetry_logo_b)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setColor(Color.TRANSPARENT)
                .setContentTitle(title)
                .setContentText(description)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                .setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true);

        mNotificationManager.notify(ID, mBuilder.build());
    }
}
