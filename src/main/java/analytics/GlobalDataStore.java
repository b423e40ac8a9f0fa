/*
 * Returns child snapshots of a cached global snapshot, throwing FetchFailed when the cache is
 * unset, empty or lacks the path.
 */
package analytics;

import com.TelleTor.TelleTor2.domain.exceptions.FetchFailed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public final class GlobalDataStore {
    public static final DatabaseReference globalDataRef = FirebaseDatabase.getInstance().getReference().child("globalData");
    /**
     * Not assigned here; lookups throw until it is set.
     */
    public static DataSnapshot globalSnapshot;
    public static volatile GlobalDataStore instance = null;


    public static DataSnapshot getGlobalSnapshot(String path) throws FetchFailed {
        if (globalSnapshot == null || !globalSnapshot.exists()) {
            throw new FetchFailed("Failed to fetch global data");
        }

        // DataSnapshot.child never returns null for a missing path, so existence is checked
        // explicitly.
        if(!globalSnapshot.child(path).exists()) {
            throw new FetchFailed("Failed to snapshot for path " + path);
        }

        return globalSnapshot.child(path);
    }
}
