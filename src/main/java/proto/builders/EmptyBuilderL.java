/*
 * Protobuf lite builder with only a constructor; every building operation comes from the inherited
 * base builder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyBuilderL extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public EmptyBuilderL(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
