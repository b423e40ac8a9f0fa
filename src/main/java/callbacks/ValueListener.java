package callbacks;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.database.DatabaseError;

import java.util.HashMap;

/**
 * Answers of a one-shot load: a database read that was cancelled, a sign-in that succeeded, or the
 * map of values that was loaded.
 */
public interface ValueListener {
    void onCancelled(DatabaseError error);

    void onSignedIn(AuthResult result);

    void onDataLoaded(HashMap<?, ?> values);
}
