package app.listeners;

/**
 * The screen a screening request was sent for; it moves on once the request's status comes back.
 */
public interface PendingJobRunner {
}
