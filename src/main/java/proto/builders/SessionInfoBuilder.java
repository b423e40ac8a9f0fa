/*
 * Builds a session-info protobuf lite message from a session id string and a start Timestamp,
 * copying on write before each change.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import io.heap.core.common.proto.CommonProtos$SessionInfo;

public final class SessionInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setSessionId(String str) {
        copyOnWrite();
        CommonProtos$SessionInfo.b((CommonProtos$SessionInfo) this.instance, str);
    }

    /**
     * Timestamp is the protobuf well-known type counting seconds and nanoseconds from the Unix
     * epoch.
     */
    public final void setSessionStart(Timestamp timestamp) {
        copyOnWrite();
        CommonProtos$SessionInfo.c((CommonProtos$SessionInfo) this.instance, timestamp);
    }

    public SessionInfoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
