/*
 * Groups chat messages under a date string together with the ID-to-name map that resolves each
 * message's sender through ChatMessage.getParticipantName.
 */
package app.model;

import java.util.List;
import java.util.Map;

public final class MessageGroup {
    private String date;
    private List<ChatMessage> messages;
    private Map<String, String> participantNamePairs;

    public MessageGroup(String date, List<ChatMessage> messages, Map<String, String> participantNamePairs) {
        this.date = date;
        this.messages = messages;
        // Unlike ChatThread, this keeps a null map as null, and getParticipantName then returns an
        // empty string for every message in the group.
        this.participantNamePairs = participantNamePairs;
    }

    public String getDate() {
        return date;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public Map<String, String> getParticipantNamePairs() {
        return participantNamePairs;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setParticipantNamePairs(Map<String, String> participantNamePairs) {
        this.participantNamePairs = participantNamePairs;
    }
}
