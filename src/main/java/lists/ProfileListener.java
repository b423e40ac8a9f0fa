package lists;

import app.listeners.AppLogger;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/** The documents screen's read of the renter's profile: logs what came back, reports a failed read. */
public final class ProfileListener implements ValueEventListener {

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        AppLogger.log("getProfileData: profile " + (snapshot.exists() ? "found" : "not found"));
    }

    @Override
    public void onCancelled(DatabaseError error) {
        AppLogger.logError(error.toException());
    }
}
