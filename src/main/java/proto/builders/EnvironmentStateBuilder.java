/*
 * Builds an environment-state protobuf lite message. Setters take a locale, an orientation, a
 * referrer, a timestamp, and nested session, pageview and application messages. putAllProperties
 * merges a property map, and clearState runs a static helper that receives only the message. Every
 * method calls copyOnWrite first, so whatever those helpers change lands on this builder's private
 * copy and never on a message already built.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;
import io.heap.core.common.proto.CommonProtos$PageviewInfo;
import io.heap.core.common.proto.CommonProtos$SessionInfo;
import io.heap.core.common.proto.EnvironmentStateProtos$EnvironmentState;

import java.util.LinkedHashMap;

public final class EnvironmentStateBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Takes no value; its whole effect lies in the static helper, and calls made afterwards act on
     * the same working copy.
     */
    public final void clearState() {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.j((EnvironmentStateProtos$EnvironmentState) this.instance);
    }

    /**
     * Merges into the map that the static accessor returns. Keys already there take the new value,
     * as Map.putAll defines, and entries are added in the LinkedHashMap's order. A null map throws
     * NullPointerException.
     */
    public final void putAllProperties(LinkedHashMap linkedHashMap) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.c((EnvironmentStateProtos$EnvironmentState) this.instance).putAll(linkedHashMap);
    }

    public final void setSessionInfo(CommonProtos$SessionInfo sessionInfo) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.d((EnvironmentStateProtos$EnvironmentState) this.instance, sessionInfo);
    }

    public final void setPageviewInfo(CommonProtos$PageviewInfo pageviewInfo) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.g((EnvironmentStateProtos$EnvironmentState) this.instance, pageviewInfo);
    }

    public final void setLocale(String str) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.b((EnvironmentStateProtos$EnvironmentState) this.instance, str);
    }

    public final void setOrientation(String str) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.i((EnvironmentStateProtos$EnvironmentState) this.instance, str);
    }

    public final void setApplicationInfo(CommonProtos$ApplicationInfo applicationInfo) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.f((EnvironmentStateProtos$EnvironmentState) this.instance, applicationInfo);
    }

    /**
     * The timestamp arrives as a raw long, unlike the protobuf Timestamp that the message and
     * session builders take.
     */
    public final void setTimestamp(long timestamp) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.e((EnvironmentStateProtos$EnvironmentState) this.instance, timestamp);
    }

    public final void setReferrer(String str) {
        copyOnWrite();
        EnvironmentStateProtos$EnvironmentState.h((EnvironmentStateProtos$EnvironmentState) this.instance, str);
    }

    public EnvironmentStateBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
