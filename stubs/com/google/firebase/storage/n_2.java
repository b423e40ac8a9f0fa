// Stands in for an optimised class of an SDK that is not served (TaskRunnable kind 16; its role is known only from
// that use): a task holding two values (o, p) that are sent for the app instance reached through k.b.a.
package com.google.firebase.storage;

public class n_2 {
    public Object o;
    public Object p;
    public final Owner k = new Owner();

    public static final class Owner {
        public final Component b = new Component();
    }

    public static final class Component {
        public final AppHolder a = new AppHolder();
    }

    /** The app instance the values are sent for; set once the SDK is initialised. */
    public static final class AppHolder {
        public Object appInstance;

        public void ensureInitialized() {
            if (appInstance == null) {
                throw new IllegalStateException("Not initialized");
            }
        }
    }
}
