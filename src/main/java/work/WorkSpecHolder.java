package work;

import androidx.work.impl.model.WorkGenerationalId;

/** The outcome of one executed work spec: its id and whether it needs rescheduling. */
public class WorkSpecHolder {
    public final WorkGenerationalId id;
    public final boolean needsReschedule;

    public WorkSpecHolder(WorkGenerationalId id, boolean needsReschedule) {
        this.id = id;
        this.needsReschedule = needsReschedule;
    }
}
