// Stands in for an SDK's sender that TaskRunnable kind 16 hands two encoded values to, for an app instance (the
// SDK is not served; the role is known only from that use).
package messaging;

public interface MessageSender {
    void send(Object appInstance, String field, String name);
}
