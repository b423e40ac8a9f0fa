/*
 * Protobuf-lite builder for the StyleMutation message, which pairs a ViewStyle message with a
 * target id and a timestamp. Each setter calls copyOnWrite before writing, so a message already
 * built from this builder keeps its values.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$StyleMutation;
import com.solraren.proto.norlavo.v1.SessionRecordingV1$ViewStyle;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StyleMutationBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setStyle(SessionRecordingV1$ViewStyle sessionRecordingV1$ViewStyle) {
        copyOnWrite();
        // The ViewStyle argument is a whole message and is stored as the style field.
        SessionRecordingV1$StyleMutation.setStyle((SessionRecordingV1$StyleMutation) this.instance, sessionRecordingV1$ViewStyle);
    }

    public final void setStyleTargetId(long j) {
        copyOnWrite();
        SessionRecordingV1$StyleMutation.setStyleTargetId((SessionRecordingV1$StyleMutation) this.instance, j);
    }

    public final void setStyleTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$StyleMutation.setStyleTimestamp((SessionRecordingV1$StyleMutation) this.instance, j);
    }

    public StyleMutationBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
