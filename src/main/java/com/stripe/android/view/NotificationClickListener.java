/*
 * Each tap looks up the tapped row by position in the host screen's adapter. A chat notification
 * opens ChatScreenActivity, and kind only decides which screen's adapter is read.
 */
package com.stripe.android.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.ui.BaseActivity;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsOldActivity;
import com.TelleTor.TelleTor2.ui.notifications.models.Notification;

/**
 * Opens a tapped notification of the notifications list (kind 1 NotificationsActivity, 2
 * NotificationsOldActivity). Only chat notifications are enabled rows; they open their chat.
 */
public final class NotificationClickListener implements AdapterView.OnItemClickListener {
    public final BaseActivity activity;
    public final int kind;

    public NotificationClickListener(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any kind other than 1 casts the activity to NotificationsOldActivity, so a kind that
        // doesn't match the activity throws ClassCastException.
        Notification notification = (Notification) (kind == 1
                ? ((NotificationsActivity) activity).adapter.getItem(position)
                : ((NotificationsOldActivity) activity).adapter.getItem(position));
        // A null row, or any notification that isn't a chat one, ends the tap silently with
        // nothing opened.
        if (notification == null || !notification.isChatNotification()) return;
        Intent intent = new Intent(activity, ChatScreenActivity.class);
        // The chat screen receives the chat's ID and the notification title under the keys chatID
        // and chatTitle.
        intent.putExtra("chatID", notification.getChatID());
        intent.putExtra("chatTitle", notification.getTitle());
        activity.startActivity(intent);
    }
}
