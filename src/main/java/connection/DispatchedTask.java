package connection;

/** A task handed to a TaskScheduler to run later. */
public abstract class DispatchedTask implements Runnable {
}
