package support;

import connection.DispatchedTask;

/** Holds the one task scheduled to run next; cleared when it runs. */
public class TaskScheduler {
    public DispatchedTask pendingTask;
}
