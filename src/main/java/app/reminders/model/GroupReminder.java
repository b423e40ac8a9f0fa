/*
 * A reminder row whose title, date, time, repeat flag and frequency are fixed at construction,
 * while id and groupId stay writable after it.
 */
package app.reminders.model;

import app.reminders.types.RepeatFrequency;

/**
 * One listed reminder: the first row of a group of stored reminders (RID = REMINDER_GROUP_ID).
 */
public final class GroupReminder {
    public final String title;
    public final String date;
    public final String time;
    public final boolean repeats;
    /**
     * Stored as given, so a reminder that does not repeat may still carry a frequency, or null.
     */
    public final RepeatFrequency frequency;
    /**
     * -1 stands for an id not yet set. The constructor leaves both ids at it, so readers must set
     * them first or check for -1.
     */
    public long id = -1L;
    public long groupId = -1L;

    public GroupReminder(String title, String date, String time, boolean repeats, RepeatFrequency frequency) {
        this.title = title;
        this.date = date;
        this.time = time;
        this.repeats = repeats;
        this.frequency = frequency;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public boolean isRepeats() {
        return repeats;
    }

    public RepeatFrequency getFrequency() {
        return frequency;
    }

    public long getId() {
        return id;
    }

    public long getGroupId() {
        return groupId;
    }
}
