// Part of the Firebase Realtime Database stand-in (com.google.firebase.database.ValueEventListener).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
