// Stand-in for the Intercom Android SDK's conversation model (io.intercom.android.sdk.models, not served): a conversation with the team.
package io.intercom.android.sdk.models;

public final class Conversation {
    public final String id;

    public Conversation(String id) {
        this.id = id;
    }
}
