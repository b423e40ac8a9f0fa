package com.TelleTor.TelleTor2.ui.notifications.models;

/**
 * Read state of a notification, stored as its lower-case string value.
 */
public enum NotificationStatus {

    UNREAD("unread"),
    READ("read"),
    OPENED("opened");

    private final String value;

    NotificationStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }


    /**
     * The match is case-insensitive, so "Read" gives READ. Null or unknown text falls back to
     * UNREAD, so the result is never null.
     */
    public static NotificationStatus fromString(String text) {

        //check if existing state is null
        if (text == null) {
            return UNREAD;
        }

        for (NotificationStatus country : NotificationStatus.values()) {
            if (country.value.equalsIgnoreCase(text)) {
                return country;
            }
        }

        return UNREAD;
    }
}
