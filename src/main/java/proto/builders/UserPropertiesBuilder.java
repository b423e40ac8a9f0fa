/*
 * Builds a user-properties protobuf lite message from user id and email strings, nested
 * application, device and library messages, and a property map merged from any Map. Each mutator
 * calls copyOnWrite first, so the static helper it invokes always works on this builder's own
 * copy.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;
import io.heap.core.common.proto.CommonProtos$DeviceInfo;
import io.heap.core.common.proto.CommonProtos$LibraryInfo;
import io.heap.core.common.proto.UserPropertiesProtos$UserProperties;

import java.util.Map;

public final class UserPropertiesBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Unlike the LinkedHashMap merges in the other builders, this one accepts any Map, so entry
     * order follows that map's iteration order. Duplicates overwrite, per Map.putAll, and a null
     * map throws NullPointerException.
     */
    public final void putAllProperties(Map map) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.f((UserPropertiesProtos$UserProperties) this.instance).putAll(map);
    }

    public final void setUserId(String str) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.b((UserPropertiesProtos$UserProperties) this.instance, str);
    }

    public final void setApplicationInfo(CommonProtos$ApplicationInfo applicationInfo) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.c((UserPropertiesProtos$UserProperties) this.instance, applicationInfo);
    }

    public final void setDeviceInfo(CommonProtos$DeviceInfo deviceInfo) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.g((UserPropertiesProtos$UserProperties) this.instance, deviceInfo);
    }

    public final void setLibraryInfo(CommonProtos$LibraryInfo libraryInfo) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.d((UserPropertiesProtos$UserProperties) this.instance, libraryInfo);
    }

    public final void setUserEmail(String str) {
        copyOnWrite();
        UserPropertiesProtos$UserProperties.e((UserPropertiesProtos$UserProperties) this.instance, str);
    }

    /**
     * The base builder derives its working message from the message passed in.
     */
    public UserPropertiesBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
