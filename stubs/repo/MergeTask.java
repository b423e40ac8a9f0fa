// Stands in for the Realtime Database sync tree's applying of a user's merge, run through the repo's runner
// (firebase-database is not served): the stand-in sync tree keeps no views, so the merge raises no local events.
package repo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MergeTask implements Callable<List<Object>> {
    public final Object tree;
    public final boolean persist;
    public final NodePath path;
    public final WriteSet writes;
    public final long writeId;
    public final WriteSet resolvedWrites;
    public final int kind;

    public MergeTask(Object tree, boolean persist, NodePath path, WriteSet writes, long writeId, WriteSet resolvedWrites, int kind) {
        this.tree = tree;
        this.persist = persist;
        this.path = path;
        this.writes = writes;
        this.writeId = writeId;
        this.resolvedWrites = resolvedWrites;
        this.kind = kind;
    }

    @Override
    public List<Object> call() {
        return new ArrayList<>();
    }
}
