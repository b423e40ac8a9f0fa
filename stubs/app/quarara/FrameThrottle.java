// Stands in for the QuararaIO SDK's frame throttle (the SDK is not served): the time of the last draw and
// the flush of the frame held back; nothing is captured here, so a flush only counts.
package app.quarara;

public class FrameThrottle {
    public long lastDrawTime;
    public int flushes;

    public void flush() {
        flushes++;
    }
}
