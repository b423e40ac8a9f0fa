// Stands in for the QuararaIO SDK's keep-alive timer of a connection (the SDK is not served): the time of
// the last alive message and the check that runs on it.
package app.quarara;

public class KeepAliveTimer {
    public long lastAliveAt;
    public Runnable timeoutTask = new TimeoutCheck(this);
}
