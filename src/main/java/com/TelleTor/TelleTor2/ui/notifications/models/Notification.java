/*
 * Holds one notification's fields exactly as passed to the constructor, and only the image can be
 * replaced later. getDate turns the stored timestamp into text through AppLogger.formatDate and
 * returns an empty string for the Long.MAX_VALUE marker. isChatNotification classes a notification
 * as chat when its chat ID is not blank, and both adapters use it to pick the row icon and to
 * decide which rows accept clicks.
 */
package com.TelleTor.TelleTor2.ui.notifications.models;

import app.listeners.AppLogger;

import com.stripe.android.a_2;

public final class Notification {
    private static final String TAG = "a";

    //member variables
    private String ID;
    private String message;
    private String type;
    /**
     * Long.MAX_VALUE here means no displayable date; see getDate.
     */
    private Long date;
    private String chatID;
    private String title;
    private byte[] image;

    private NotificationStatus status;
    private AppLogger databaseFunctions;

    public Notification(String pID, String pType, String pTitle, String pMessage, Long pDate, String pChatID,  byte[] pImage, NotificationStatus pStatus) {
        this.databaseFunctions = new AppLogger();
        this.ID = pID;
        this.type = pType;
        this.title = pTitle;
        this.message = pMessage;
        this.date = pDate;
        this.chatID = pChatID;
        this.status = pStatus;
        this.image = pImage;
    }

    /*
     *  SETTERS
     */
    public void setImage(byte[] pImage) { this.image = pImage; }

    /*
     *  GETTERS
     */
    public String getChatID() { return this.chatID; }
    /**
     * The adapters call this with "MM/dd/yyyy". date is unboxed for the comparison below, so a
     * null date throws NullPointerException instead of returning text.
     */
    public String getDate(String format) {

        //check if date is too big
        if (this.date == Long.MAX_VALUE) {
            a_2.z("this.date == Long.MAX_VALUE.. returning \"\"");
            return "";
        }

        //otherwise format date normally
        new AppLogger().log("formatting and returning the date in " + Notification.class.getSimpleName());
        return this.databaseFunctions.formatDate(this.date, format);
    }
    public String getID() { return this.ID; }
    public byte[] getImage() { return this.image; };
    public String getMessage() { return this.message; }
    public NotificationStatus getStatus() { return this.status; }
    public String getTitle() { return this.title; }
    public String getType() { return this.type; }

    /*
     * OTHER PUBLIC AND HELPER FUNCTIONS
     */
    public boolean isChatNotification() {
        // trim makes whitespace-only IDs count as absent: null, "" and "  " give false, while "c1"
        // gives true.
        return (this.chatID != null && !this.chatID.trim().isEmpty());
    }
}
