// Stands in for an analytics SDK's timed job (the SDK is not served): onTimer() runs the job on each timer tick.
package app.analytics;

public abstract class AnalyticsTask {
    public abstract void onTimer();
}
