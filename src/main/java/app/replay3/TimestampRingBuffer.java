/*
 * State for a fixed ring of ten long slots: a head index, a wrapped flag, the last timestamp and
 * an ObserverList.
 */
package app.replay3;

import observers.ObserverList;

public final class TimestampRingBuffer {
    public int head;
    public final ObserverList buffer;
    public long lastTimestamp;
    public boolean wrapped;
    public final long[] slots;

    public TimestampRingBuffer(ObserverList observerList) {
        this.buffer = observerList;
        this.slots = new long[10];
    }
}
