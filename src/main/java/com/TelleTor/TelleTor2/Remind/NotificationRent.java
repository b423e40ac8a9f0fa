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

public class NotificationRent extends BroadcastReceiver {//Build notification
    public ProfileDatabaseHelper dbHelper;
    public int notificationType;
    public String message;

    @Override
    public void onReceive(Context context, Intent intent)  //Listens for notification intent, then displays notifications
    {

        dbHelper = new ProfileDatabaseHelper(context);
        notificationType=1;
        Cursor c = dbHelper.getReminders();
        boolean found = c.moveToFirst();

        // Looks for the row whose first column is 1. If no such row is stored, no notification is
        // shown. Column 6 of that row becomes the title.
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
        PendingIntent mPI = PendingIntent.getActivity(context, 100, newintent, PendingIntent.FLAG_UPDATE_CURRENT |  PendingIntent.FLAG_IMMUTABLE);


        String CHANNEL_ID = "my_channel_01";// The id of the channel.

        // Build notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNM.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.reminders_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setContentIntent(mPI);
        mBuilder.setSmallIcon(R.mipmap.appicon);
        mBuilder.setContentTitle(message);
        mBuilder.setContentText("Time to pay your Rent!");
        // The pattern is in milliseconds and alternates wait and buzz: wait 1000, buzz 1000, wait
        // 1000, buzz 1000, wait 1000. That gives two one-second pulses.
        mBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        mBuilder.setAutoCancel(true);
        Notification mNotification = mBuilder.build();
        // Id 100 matches the request code above, so a later rent alarm replaces this notification
        // instead of stacking a second one.
        mNM.notify(100, mNotification);

    }

}
