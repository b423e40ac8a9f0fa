/*
 * Protobuf-lite builder that adds no setters; it only passes the given message to the base
 * builder.
 */
package app.norlavo.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RecordingEmptyBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public RecordingEmptyBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
