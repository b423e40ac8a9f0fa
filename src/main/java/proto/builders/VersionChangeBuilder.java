/*
 * Builds a version-change protobuf lite message from two application-info messages, one set
 * through setPreviousApplicationInfo and one through setNewApplicationInfo, each after
 * copyOnWrite.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;
import io.heap.core.common.proto.TrackProtos$VersionChange;

public final class VersionChangeBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Each setter has its own static helper, so the setter chosen decides which helper receives
     * the message.
     */
    public final void setNewApplicationInfo(CommonProtos$ApplicationInfo applicationInfo) {
        copyOnWrite();
        TrackProtos$VersionChange.c((TrackProtos$VersionChange) this.instance, applicationInfo);
    }

    public final void setPreviousApplicationInfo(CommonProtos$ApplicationInfo applicationInfo) {
        copyOnWrite();
        TrackProtos$VersionChange.b((TrackProtos$VersionChange) this.instance, applicationInfo);
    }

    public VersionChangeBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
