package results;

import com.google.firebase.database.DatabaseError;

/**
 * Told how a database write ended: onSuccess with the written value, or onError with the error.
 */
public interface ResultCallback {
    void onSuccess(Object result);

    void onError(DatabaseError error);
}
