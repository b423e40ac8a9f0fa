/*
 * Protobuf-lite builder for the EndOfScreenView message, with a single setter for its id. The
 * setter calls copyOnWrite first, so a message already built keeps its id.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$EndOfScreenView;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EndOfScreenViewBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setEndOfScreenViewId(long j) {
        copyOnWrite();
        SessionRecordingV1$EndOfScreenView.setEndOfScreenViewId((SessionRecordingV1$EndOfScreenView) this.instance, j);
    }

    public EndOfScreenViewBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
