/*
 * Holds one chat message as plain data (text, sender, timestamp and optional file details) and
 * turns the sender's ID into a display name through a map the caller supplies.
 */
package app.model;

import java.util.Map;

public final class ChatMessage {
    private String messageID;
    private String senderID;
    private String message;
    private long createdAt;
    private String downloadURL;
    /**
     * Boxed, so it can be null when a message carries no file, and unboxing getImage() in that
     * case throws. Like downloadURL and fileName, it has no setter, so it is fixed at
     * construction.
     */
    private Boolean isImage;
    private String fileName;

    public ChatMessage(String messageID, String senderID, String message, long createdAt, String downloadURL, Boolean isImage, String fileName) {
        this.messageID = messageID;
        this.senderID = senderID;
        this.message = message;
        this.createdAt = createdAt;
        this.downloadURL = downloadURL;
        this.isImage = isImage;
        this.fileName = fileName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getFileName() {
        return fileName;
    }

    public Boolean getImage() {
        return isImage;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageID() {
        return messageID;
    }

    /**
     * Returns the name mapped to this message's sender ID, or an empty string when the map is null
     * or has no entry. With the map {"u1" -> "Owner"}, sender "u1" gives "Owner" and sender "u2"
     * gives "".
     */
    public String getParticipantName(Map<String, String> participantNamePairs) {
        if (participantNamePairs != null) {
            String participantName = participantNamePairs.get(getSenderID());

            if (participantName != null) {
                return participantName;
            }
        }

        return "";
    }

    public String getSenderID() {
        return senderID;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public void setSenderID(String senderID) {
        this.senderID = senderID;
    }
}
