/*
 * Protobuf-lite builder for the AppStateChange message. Each setter first calls copyOnWrite, so
 * the builder's instance is not shared with a message already built, and then writes one field
 * through the message's static setter.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$AppStateChange;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AppStateChangeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setAppState(AppStateType appStateType) {
        copyOnWrite();
        SessionRecordingV1$AppStateChange.setAppState((SessionRecordingV1$AppStateChange) this.instance, appStateType);
    }

    public final void setAppStateTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$AppStateChange.setAppStateTimestamp((SessionRecordingV1$AppStateChange) this.instance, j);
    }

    public AppStateChangeBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
