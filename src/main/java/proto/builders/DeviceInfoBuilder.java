/*
 * Fills a device-info protobuf lite message through six setters: five take strings and one takes a
 * DeviceType. Each setter runs copyOnWrite before handing the working message to a static helper
 * on the message class. Setters can therefore be repeated without changing any message already
 * built.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$DeviceInfo;

public final class DeviceInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setOsName(String str) {
        // Skipping copyOnWrite would let this write reach a message that an earlier build()
        // already returned.
        copyOnWrite();
        CommonProtos$DeviceInfo.g((CommonProtos$DeviceInfo) this.instance, str);
    }

    public final void setModel(String str) {
        copyOnWrite();
        CommonProtos$DeviceInfo.e((CommonProtos$DeviceInfo) this.instance, str);
    }

    public final void setManufacturer(String str) {
        copyOnWrite();
        CommonProtos$DeviceInfo.b((CommonProtos$DeviceInfo) this.instance, str);
    }

    public final void setOsVersion(String str) {
        copyOnWrite();
        CommonProtos$DeviceInfo.c((CommonProtos$DeviceInfo) this.instance, str);
    }

    public final void setDeviceType(DeviceType deviceType) {
        copyOnWrite();
        CommonProtos$DeviceInfo.d((CommonProtos$DeviceInfo) this.instance, deviceType);
    }

    public final void setDeviceId(String str) {
        copyOnWrite();
        CommonProtos$DeviceInfo.f((CommonProtos$DeviceInfo) this.instance, str);
    }

    public DeviceInfoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
