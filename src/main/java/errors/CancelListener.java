package errors;

import com.google.firebase.database.DatabaseError;

/**
 * Told that a database read was cancelled, with the error.
 */
public interface CancelListener {

    void onCancelled(DatabaseError databaseError);
}
