/*
 * Protobuf-lite builder for the WebviewEvent message, setting its URL and timestamp. Each setter
 * calls copyOnWrite first, so a message already built keeps its values.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$WebviewEvent;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class WebviewEventBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setWebviewUrl(String str) {
        copyOnWrite();
        SessionRecordingV1$WebviewEvent.setWebviewUrl((SessionRecordingV1$WebviewEvent) this.instance, str);
    }

    public final void setWebviewTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$WebviewEvent.setWebviewTimestamp((SessionRecordingV1$WebviewEvent) this.instance, j);
    }

    public WebviewEventBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
