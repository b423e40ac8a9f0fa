/*
 * Bundles a chat's header, its ordered list of messages and the ID-to-name map that each message's
 * getParticipantName reads to resolve its sender.
 */
package app.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatThread {
    private ChatHeader chatHeader;
    private List<ChatMessage> messages;
    private Map<String, String> participantNamePairs;

    public ChatThread(ChatHeader chatHeader, List<ChatMessage> messages, Map<String, String> participantNamePairs) {
        this.chatHeader = chatHeader;
        this.messages = messages;
        // Replaces a null map with an empty HashMap, so readers get a usable map right after
        // construction.
        this.participantNamePairs = participantNamePairs != null
            ? participantNamePairs
            : new HashMap<>();
    }

    public ChatHeader getChatHeader() {
        return chatHeader;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public Map<String, String> getParticipantNamePairs() {
        // Checks for null again because setParticipantNamePairs stores its argument unchecked. In
        // that case callers get an immutable empty map rather than the modifiable HashMap the
        // constructor would create.
        return participantNamePairs != null
            ? participantNamePairs
            : Collections.emptyMap();
    }

    public void setChatHeader(ChatHeader chatHeader) {
        this.chatHeader = chatHeader;
    }

    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void setParticipantNamePairs(Map<String, String> participantNamePairs) {
        this.participantNamePairs = participantNamePairs;
    }
}
