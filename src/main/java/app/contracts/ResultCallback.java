package app.contracts;

import com.google.firebase.database.DataSnapshot;

/**
 * Receives the global fees snapshot, or the error that kept it from loading.
 */
public interface ResultCallback {
    void onFeesFetched(Exception error, DataSnapshot snapshot);
}
