package app.norlavo.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf-lite builder that adds no setters; it only passes the given message to the base
 * builder.
 */
public final class EmptyBuilderQ extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public EmptyBuilderQ(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
