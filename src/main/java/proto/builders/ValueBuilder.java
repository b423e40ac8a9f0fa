/*
 * Builds a Value protobuf lite message; its one setter takes a string, runs copyOnWrite, then
 * hands the working message and the string to a static helper.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$Value;

public final class ValueBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setStringValue(String str) {
        copyOnWrite();
        CommonProtos$Value.b((CommonProtos$Value) this.instance, str);
    }

    public ValueBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
