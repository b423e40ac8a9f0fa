/*
 * Protobuf lite builder that declares nothing but its constructor; all mutation and building come
 * from the base class.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyBuilderK2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public EmptyBuilderK2(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
