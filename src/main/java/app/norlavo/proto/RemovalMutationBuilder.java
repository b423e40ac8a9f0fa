/*
 * Protobuf-lite builder for the RemovalMutation message, setting the removed id and the removal
 * timestamp. Each setter calls copyOnWrite first, so messages already built keep their values.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$RemovalMutation;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemovalMutationBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setRemovedId(long j) {
        copyOnWrite();
        SessionRecordingV1$RemovalMutation.setRemovedId((SessionRecordingV1$RemovalMutation) this.instance, j);
    }

    public final void setRemovalTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$RemovalMutation.setRemovalTimestamp((SessionRecordingV1$RemovalMutation) this.instance, j);
    }

    public RemovalMutationBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
