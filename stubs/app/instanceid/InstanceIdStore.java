// Stand-in for Firebase Instance ID's store of instance ids (firebase-iid, not served).
package app.instanceid;

public final class InstanceIdStore {
}
