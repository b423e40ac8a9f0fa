/*
 * Builds an application-info protobuf lite message field by field. Every setter first calls
 * copyOnWrite so the working message belongs to this builder alone, then passes that message and
 * the string to a static helper on the message class.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;

public final class ApplicationInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setAppId(String str) {
        copyOnWrite();
        CommonProtos$ApplicationInfo.c((CommonProtos$ApplicationInfo) this.instance, str);
    }

    public final void setAppName(String str) {
        copyOnWrite();
        CommonProtos$ApplicationInfo.b((CommonProtos$ApplicationInfo) this.instance, str);
    }

    public final void setAppVersion(String str) {
        copyOnWrite();
        CommonProtos$ApplicationInfo.d((CommonProtos$ApplicationInfo) this.instance, str);
    }

    /**
     * The base builder derives its working message from the one given here.
     */
    public ApplicationInfoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
