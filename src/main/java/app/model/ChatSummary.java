/*
 * Carries the data for one entry in a list of chats: its ID and title, the most recent message
 * with its author ID and time, the creation time, and participant records keyed by string. It is
 * plain mutable data, with a getter and setter for every field and a toString that prints every
 * field.
 */
package app.model;

import java.util.Map;

public final class ChatSummary {
    private String chatID;
    private String title;
    private String senderName;
    private String mostRecentMessage;
    /**
     * This timestamp and createdAt are set independently, and nothing here keeps the most recent
     * message time at or after the creation time.
     */
    private long mostRecentMessageAt;
    private long createdAt;
    private String mostRecentMessageUserID;
    /**
     * Stored by reference, so the constructor, getter and setter all share the caller's map, and
     * changes made through any of them are seen by every holder.
     */
    private Map<String, UserRecord> participants;

    public ChatSummary(String chatID, String title, String senderName, String mostRecentMessage, long mostRecentMessageAt, long createdAt, String mostRecentMessageUserID, Map<String, UserRecord> participants) {
        this.chatID = chatID;
        this.title = title;
        this.senderName = senderName;
        this.mostRecentMessage = mostRecentMessage;
        this.mostRecentMessageAt = mostRecentMessageAt;
        this.createdAt = createdAt;
        this.mostRecentMessageUserID = mostRecentMessageUserID;
        this.participants = participants;
    }

    public String getChatID() {
        return chatID;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getMostRecentMessage() {
        return mostRecentMessage;
    }

    public long getMostRecentMessageAt() {
        return mostRecentMessageAt;
    }

    public String getMostRecentMessageUserID() {
        return mostRecentMessageUserID;
    }

    public Map<String, UserRecord> getParticipants() {
        return participants;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTitle() {
        return title;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setMostRecentMessage(String mostRecentMessage) {
        this.mostRecentMessage = mostRecentMessage;
    }

    public void setMostRecentMessageAt(long mostRecentMessageAt) {
        this.mostRecentMessageAt = mostRecentMessageAt;
    }

    public void setMostRecentMessageUserID(String mostRecentMessageUserID) {
        this.mostRecentMessageUserID = mostRecentMessageUserID;
    }

    public void setParticipants(Map<String, UserRecord> participants) {
        this.participants = participants;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists all eight fields in declaration order, quotes string values and prints participants
     * with the map's own toString, for example ...chatID='c1', title='Rent', ...,
     * participants={...}}. Null strings appear as null.
     */
    @Override
    public String toString() {
        return "UserChat{" +
                "chatID='" + chatID + '\'' +
                ", title='" + title + '\'' +
                ", senderName='" + senderName + '\'' +
                ", mostRecentMessage='" + mostRecentMessage + '\'' +
                ", mostRecentMessageAt=" + mostRecentMessageAt +
                ", createdAt=" + createdAt +
                ", mostRecentMessageUserID='" + mostRecentMessageUserID + '\'' +
                ", participants=" + participants +
                '}';
    }
}
