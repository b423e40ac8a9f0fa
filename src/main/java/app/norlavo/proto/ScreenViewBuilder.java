package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$ScreenView;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf-lite builder for the ScreenView message, with a single setter for its id that calls
 * copyOnWrite before writing.
 */
public final class ScreenViewBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setScreenViewId(long j) {
        copyOnWrite();
        SessionRecordingV1$ScreenView.setScreenViewId((SessionRecordingV1$ScreenView) this.instance, j);
    }

    public ScreenViewBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
