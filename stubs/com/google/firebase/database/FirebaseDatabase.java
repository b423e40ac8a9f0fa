// Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase): one in-memory tree per
// process; reads and listeners are answered from what was written. The tree starts with the operator's globalData
// node (processor fees, a Plaid setting), read from the data file global-data.json on the class path
// (src/main/resources; stubs/ is a source root only, so a data file there would not reach target/classes).
package com.google.firebase.database;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Store store = new Store();

    private FirebaseDatabase() {
        try (Reader in = new InputStreamReader(FirebaseDatabase.class.getResourceAsStream("/global-data.json"), StandardCharsets.UTF_8)) {
            store.set("globalData", new Gson().fromJson(in, Map.class));
        } catch (java.io.IOException e) {
            throw new DatabaseException("global-data.json unreadable", e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(store, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(store, Store.normalize(path));
    }
}
