// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): one in-memory tree per
// process; reads and listeners are answered from what was written.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Store store = new Store();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    // short names the app's code uses
    public static FirebaseDatabase b() {
        return getInstance();
    }

    public DatabaseReference c() {
        return getReference();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(store, Store.normalize(path));
    }
}
