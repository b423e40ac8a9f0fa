// Stand-in for Firebase Instance ID (firebase-iid is not served): the listeners told of a new token.
package com.google.firebase.iid;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseInstanceId {
    public final List<com.google.firebase.messaging.j> h = new ArrayList<>();

    /** The store of instance ids, one for the app. */
    public static final app.instanceid.InstanceIdStore j = new app.instanceid.InstanceIdStore();
}
