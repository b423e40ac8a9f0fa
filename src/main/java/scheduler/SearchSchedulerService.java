/*
 * Holds state only: the WorkManager instance and constraints tracker passed in, and two
 * tracked-spec collections that start empty. It has no methods of its own.
 */
package scheduler;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Tracks the work specs whose constraints it watches; the three collections change under lock. */
public class SearchSchedulerService {
    public final WorkManagerImpl environment;
    public final Object lock = new Object();
    /**
     * A LinkedHashMap, so specs keyed by their generation-aware ID keep the order they were added
     * in.
     */
    public final Map<WorkGenerationalId, WorkSpec> trackedById = new LinkedHashMap<>();
    /**
     * A HashSet, so the same spec, as WorkSpec equality decides, is held at most once.
     */
    public final Set<WorkSpec> trackedSpecs = new HashSet<>();
    public final WorkConstraintsTracker tracker;

    public SearchSchedulerService(WorkManagerImpl environment, WorkConstraintsTracker tracker) {
        this.environment = environment;
        this.tracker = tracker;
    }
}
