/*
 * Protobuf-lite builder for the Crash message, setting its id, message text, timestamp and screen
 * id. Each setter calls copyOnWrite before writing, so a message already built from this builder
 * keeps its values while the builder goes on changing.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$Crash;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CrashBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Id, timestamp and screen id are all longs and are written as given.
     */
    public final void setCrashId(long j) {
        copyOnWrite();
        SessionRecordingV1$Crash.setCrashId((SessionRecordingV1$Crash) this.instance, j);
    }

    public final void setCrashMessage(String str) {
        copyOnWrite();
        SessionRecordingV1$Crash.setCrashMessage((SessionRecordingV1$Crash) this.instance, str);
    }

    public final void setCrashTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$Crash.setCrashTimestamp((SessionRecordingV1$Crash) this.instance, j);
    }

    public final void setCrashScreenId(long j) {
        copyOnWrite();
        SessionRecordingV1$Crash.setCrashScreenId((SessionRecordingV1$Crash) this.instance, j);
    }

    public CrashBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
