package analytics;

import com.TelleTor.TelleTor2.domain.exceptions.FetchFailed;

import database.DataNode;
import database.DataRef;
import database.Database;

public final class GlobalDataStore {
    public static final DataRef globalDataRef = Database.getInstance().getReference().child("globalData");
    public static DataNode globalSnapshot;
    public static volatile GlobalDataStore instance = null;


    /**
     * Never returns null. Throws FetchFailed when the snapshot is unset or empty, or when it has
     * nothing at path.
     */
    public static DataNode getGlobalSnapshot(String path) throws FetchFailed {
        if (globalSnapshot == null || !globalSnapshot.exists()) {
            throw new FetchFailed("Failed to fetch global data");
        }

        if(!globalSnapshot.child(path).exists()) {
            throw new FetchFailed("Failed to snapshot for path " + path);
        }

        return globalSnapshot.child(path);
    }
}
