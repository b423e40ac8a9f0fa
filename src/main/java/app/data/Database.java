package app.data;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/** The app's one handle on the signed-in renter's data in the realtime database. */
public final class Database {
    private static Database instance;

    public static synchronized Database getInstance() {
        if (instance == null) {
            instance = new Database();
        }
        return instance;
    }

    /** Reads the signed-in renter's profile node afresh, so the screens that follow see current data. */
    public void sync() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles").child(user.getUid()).get();
        }
    }
}
