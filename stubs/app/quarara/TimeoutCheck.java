// Stands in for the QuararaIO SDK's connection timeout check (the SDK is not served): nothing is
// connected here, so a check closes nothing; it only counts.
package app.quarara;

public class TimeoutCheck implements Runnable {
    public final KeepAliveTimer timer;
    public int checks;

    public TimeoutCheck(KeepAliveTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        checks++;
    }
}
