/*
 * Read-only timing values: down, event and delay times, plus a scale and a rate.
 */
package app.quarara.lifecycle;

public interface TimingSource {
    long getDownTime();
    long getEventTime();
    long getDelayTime();
    float getScale();
    float getRate();
}
