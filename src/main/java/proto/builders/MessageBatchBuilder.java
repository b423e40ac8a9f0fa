/*
 * Builds a message-batch protobuf lite message through two mutators, one taking a list of messages
 * and one taking nothing. Both call copyOnWrite first.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.TrackProtos$MessageBatch;

import java.util.ArrayList;

public final class MessageBatchBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * An empty list still triggers the copy.
     */
    public final void addAllMessages(ArrayList arrayList) {
        copyOnWrite();
        TrackProtos$MessageBatch.b((TrackProtos$MessageBatch) this.instance, arrayList);
    }

    public final void clearMessages() {
        copyOnWrite();
        TrackProtos$MessageBatch.c((TrackProtos$MessageBatch) this.instance);
    }

    public MessageBatchBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
