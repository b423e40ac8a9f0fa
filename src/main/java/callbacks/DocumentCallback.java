package callbacks;

import com.google.firebase.database.DataSnapshot;

/**
 * Receives the renter's stored documents, read once from the database.
 */
public interface DocumentCallback {
    void loadDocuments(DataSnapshot dataSnapshot);
}
