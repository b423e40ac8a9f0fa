/*
 * Builds a notification-interaction protobuf lite message from five strings (id, title, body,
 * action and type) plus a NotificationInfo. Each setter runs copyOnWrite and then passes the
 * working message to its own static helper, so every call touches only this builder's copy.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.TrackProtos$NotificationInteraction;

public final class NotificationInteractionBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setNotificationId(String str) {
        // Without copyOnWrite this write could alter a notification message that an earlier
        // build() returned.
        copyOnWrite();
        TrackProtos$NotificationInteraction.e((TrackProtos$NotificationInteraction) this.instance, str);
    }

    public final void setNotificationTitle(String str) {
        copyOnWrite();
        TrackProtos$NotificationInteraction.d((TrackProtos$NotificationInteraction) this.instance, str);
    }

    public final void setNotificationBody(String str) {
        copyOnWrite();
        TrackProtos$NotificationInteraction.f((TrackProtos$NotificationInteraction) this.instance, str);
    }

    public final void setNotificationAction(String str) {
        copyOnWrite();
        TrackProtos$NotificationInteraction.g((TrackProtos$NotificationInteraction) this.instance, str);
    }

    /**
     * The only setter here that takes a message type rather than a string; NotificationInfo
     * resolves from this same package, since it is not imported.
     */
    public final void setNotificationInfo(NotificationInfo notificationInfo) {
        copyOnWrite();
        TrackProtos$NotificationInteraction.b((TrackProtos$NotificationInteraction) this.instance, notificationInfo);
    }

    public final void setNotificationType(String str) {
        copyOnWrite();
        TrackProtos$NotificationInteraction.c((TrackProtos$NotificationInteraction) this.instance, str);
    }

    public NotificationInteractionBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
