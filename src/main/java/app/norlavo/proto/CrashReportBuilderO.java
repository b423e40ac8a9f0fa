package app.norlavo.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Protobuf-lite builder that adds no setters; it only passes the given message to the base
 * builder.
 */
public final class CrashReportBuilderO extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public CrashReportBuilderO(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
