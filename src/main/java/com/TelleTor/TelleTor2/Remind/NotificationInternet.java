/*
 * Posts the Internet bill reminder whenever this receiver gets a broadcast. It reads reminders
 * from the local profile database and takes column 6 of the row whose first column is 2 as the
 * title, returning silently if no such row exists. The cursor and database are closed on both
 * paths before any notification work. Tapping the notification opens ApplyHomeScreen; ids of 101
 * keep it apart from the rent (100) and utilities (102) reminders that share its channel.
 */
package com.TelleTor.TelleTor2.Remind;

import android.app.Notification;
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

public class NotificationInternet extends BroadcastReceiver {//Build notification
    public ProfileDatabaseHelper dbHelper;
    public int notificationType;
    public String message;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        dbHelper = new ProfileDatabaseHelper(context);
        notificationType=2;
        Cursor c = dbHelper.getReminders();
        // An empty cursor makes found false at once. Example: first-column values 1, 3, 2 advance
        // the cursor twice and stop on the third row.
        boolean found = c.moveToFirst();

        // Scans for the row whose first column is 2. If no such row is stored, no notification
        // is shown. Column 6 of that row becomes the title.
        while(found && c.getInt(0) != notificationType){
            found = c.moveToNext();
        }
        if (!found) {
            c.close();
            dbHelper.close();
            return;
        }
        message = c.getString(6);
        c.close();
        dbHelper.close();

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Prepare intent which is triggered if the
        // notification is selected
        Intent newintent = new Intent(context, ApplyHomeScreen.class);
        newintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 101 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this reminder;
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent mPI = PendingIntent.getActivity(context, 101, newintent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // Build notification
        String channelId = "my_channel_01";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNM.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.reminders_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mBuilder.setContentIntent(mPI);
        mBuilder.setSmallIcon(R.mipmap.appicon);
        mBuilder.setContentTitle(message);
        mBuilder.setContentText("Time to pay your Internet!");
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        mBuilder.setAutoCancel(true);
        Notification mNotification = mBuilder.build();
        // Reusing id 101 replaces an Internet reminder already on screen instead of stacking a
        // second one.
        mNM.notify(101, mNotification);

    }

}
