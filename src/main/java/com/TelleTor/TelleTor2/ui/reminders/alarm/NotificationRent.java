/*
 * Posts the rent reminder notification from a broadcast and opens ApplyHomeScreen when tapped. A
 * reminder_id extra selects the intent path: the reminder_title extra gives the title and the
 * extra's id becomes the notification id. Otherwise the title is read from the stored reminder
 * whose id is 1, and the notification is posted under 100.
 */
package com.TelleTor.TelleTor2.ui.reminders.alarm;

import intents.PendingIntentFactory;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import app.database.ProfileDatabaseHelper;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.R;

import androidx.core.app.NotificationCompat;

public class NotificationRent extends BroadcastReceiver {
    public int reminderId;
    public String reminderTitle;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PendingIntentFactory.logReceive(this, intent);

        String title;
        // A null intent also takes the database path, because both intent checks below guard
        // against null.
        if (intent != null && intent.hasExtra("reminder_id")) {
            title = intent.getStringExtra("reminder_title");
            if (title == null) title = context.getString(R.string.rent_bill);
        } else {
            ProfileDatabaseHelper db = new ProfileDatabaseHelper(context);
            reminderId = 1;
            Cursor cursor = null;
            try {
                cursor = db.getReminders();
                // moveToFirst is false on an empty result, so the loop is skipped and the
                // rent_bill string is used as the title.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        if (cursor.getInt(0) == reminderId) {
                            reminderTitle = cursor.getString(6);
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
                db.close();
            }
            title = reminderTitle;
        }
        if (title == null) title = context.getString(R.string.rent_bill);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent1 = new Intent(context, ApplyHomeScreen.class); intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each bill receiver passes its own number here (100 for rent, 101 for internet, 102 for
        // utilities), matching its default notification id.
        PendingIntent pi = PendingIntentFactory.getActivity(context, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("my_channel_01", context.getString(R.string.reminders_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "my_channel_01");
        nb.setContentIntent(pi);
        nb.setSmallIcon(R.mipmap.ic_launcher);
        nb.setContentTitle(title);
        nb.setContentText(context.getString(R.string.pay_your_rent_today));
        nb.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        // Auto-cancel removes the notification once the user taps it.
        nb.setAutoCancel(true);
        int notifId = 100;
        // A negative id such as -1L is masked to 2147483647, which keeps the notification id a
        // non-negative int.
        if (intent != null && intent.hasExtra("reminder_id")) { notifId = (int) (intent.getLongExtra("reminder_id", 0L) & 0x7FFFFFFF); }
        manager.notify(notifId, PendingIntentFactory.build(nb));
    }

}
