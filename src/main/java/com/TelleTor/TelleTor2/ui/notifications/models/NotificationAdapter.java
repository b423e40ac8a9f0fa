/*
 * Renders Notification objects as list rows showing a title, message, date and an icon picked by
 * whether the notification is a chat one. Items come in either one by one through add, which feeds
 * both ArrayAdapter's store and the local list, or all at once through updateList, which adopts
 * the caller's list, reverses it in place and refreshes. Rows reuse their child views through a
 * NotificationViewHolder kept in each row's tag. Only chat notifications are enabled, so other
 * rows ignore clicks.
 */
package com.TelleTor.TelleTor2.ui.notifications.models;

import app.listeners.AppLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import views.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter for Notification rows. getCount and getItem read the local list, not
 * ArrayAdapter's own storage.
 */
public final class NotificationAdapter extends ArrayAdapter {
    private final AppLogger databaseFunctions;
    /**
     * After updateList this is the caller's own list object, so changes the caller makes later
     * appear at the next refresh.
     */
    List list;

    public NotificationAdapter(Context context, int resource) {
        super(context, resource);
        list = new ArrayList();
        this.databaseFunctions = new AppLogger();
    }

    @Override
    public void add(Object object) {
        super.add(object);
        // Appending here as well keeps getCount and getItem, which read only the local list, in
        // step with the added item.
        list.add(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return list.get(position);
    }

    public void updateList(List<Notification> notifications) {
        // Example: a list [A, B, C] is shown as C, B, A, and the caller's list itself now reads
        // [C, B, A]. Passing the same list object again reverses it back.
        this.list = notifications;
        this.reverse();
        notifyDataSetChanged();
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        NotificationViewHolder notificationViewHolder;

        // A null view means a fresh row; otherwise it is a recycled row whose tag already holds
        // the holder set below.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.notifications_list_item, parent,false);
            notificationViewHolder = new NotificationViewHolder();
            notificationViewHolder.title = (TextView)view.findViewById(R.id.notifications_list_item_title);
            notificationViewHolder.message = (TextView)view.findViewById(R.id.notifications_list_item_message);
            notificationViewHolder.date = (TextView)view.findViewById(R.id.notifications_list_item_date);
            notificationViewHolder.image = (ImageView)view.findViewById(R.id.notifications_list_item_image);
            view.setTag(notificationViewHolder);
        } else {
            notificationViewHolder = (NotificationViewHolder) view.getTag();
        }

        Notification notification = (Notification) this.getItem(pos);
        if (notification != null) {

            notificationViewHolder.image.setImageBitmap(this.getNotificationIcon(notification));
            ViewUtils.setText(notificationViewHolder.title, notification.getTitle());
            ViewUtils.setText(notificationViewHolder.message, notification.getMessage());
            // A notification with the Long.MAX_VALUE date gets empty date text.
            ViewUtils.setText(notificationViewHolder.date, notification.getDate("MM/dd/yyyy"));
        }

        return view;
    }

    private Bitmap getNotificationIcon(Notification notif) {

        int imageId;

        //chat notification
        if (notif.isChatNotification()) {
            imageId = R.drawable.ic_email_24dp;
        }
        //lease notification
        else {
            imageId = R.drawable.ic_home_24dp;
        }

        //load our image as bitmap and return it
        Bitmap bmp = BitmapFactory.decodeResource(this.getContext().getResources(), imageId);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the round trip only produces
        // encoded bytes for decodeScaledBitmap, which takes image data and its length.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] imageData = stream.toByteArray();

        //return the bitmap
        return this.databaseFunctions.decodeScaledBitmap(imageData.length, imageData, 50, 50);
    }

    @Override
    public boolean isEnabled(int position) {
        // Only chat notifications are enabled, so the ListView sends no item clicks for other
        // rows.
        Notification notification = (Notification)this.getItem(position);
        return (notification != null && notification.isChatNotification());
    }

    /**
     * Reverses whichever list the adapter holds in place and does not notify the view.
     */
    public void reverse() {
        Collections.reverse(this.list);
    }
}
