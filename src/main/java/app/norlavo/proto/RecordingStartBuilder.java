/*
 * Protobuf-lite builder for the RecordingStart message. It sets a boolean flag, a details value of
 * type SettingsLauncher and a timestamp. Each setter calls copyOnWrite before writing, so a
 * message already built from this builder is not changed by later calls.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$RecordingStart;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RecordingStartBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setRecordingFlag(boolean z) {
        copyOnWrite();
        SessionRecordingV1$RecordingStart.setRecordingFlag((SessionRecordingV1$RecordingStart) this.instance, z);
    }

    public final void setRecordingDetails(SettingsLauncher settingsLauncher) {
        copyOnWrite();
        // The SettingsLauncher value is handed as given to the message's static setter.
        SessionRecordingV1$RecordingStart.setRecordingDetails((SessionRecordingV1$RecordingStart) this.instance, settingsLauncher);
    }

    public final void setRecordingTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$RecordingStart.setRecordingTimestamp((SessionRecordingV1$RecordingStart) this.instance, j);
    }

    public RecordingStartBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
