// Stand-in for Firebase Instance ID (firebase-iid, not served): holds its id store.
package com.google.firebase.iid;

import app.instanceid.InstanceIdStore;

public final class FirebaseInstanceId {
    public static final InstanceIdStore j = new InstanceIdStore();
}
