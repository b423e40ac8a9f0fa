// Stands in for the Realtime Database sync tree's read of a query's server value, run through the repo's runner (firebase-database is not served): a sync tree holding no cached data answers with no events.
package callbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable<List<Object>> {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public List<Object> call() {
        return new ArrayList<>();
    }
}
