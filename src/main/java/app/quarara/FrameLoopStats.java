/*
 * Collects optional frame-loop timing statistics and writes them to the Android log, doing nothing
 * unless the static enabled flag is set. A caller gets a FrameTimer from startTimer, which is null
 * while disabled, and passes it to logFrameTime or logAverageTime; both accept null. The averages
 * and the frame-rate counter live in static maps keyed by fixed strings, so every caller shares
 * one accumulator of each kind.
 */
package app.quarara;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

public abstract class FrameLoopStats {
    public static final HashMap<String, Timing> fpsCounters = new HashMap();
    public static final HashMap<String, SampleRecord> averageTimers = new HashMap();
    public static boolean enabled;

    public static void logAverageTime(FrameTimer f) {
        if (!enabled) return;
        if (f == null) return;
        String key = "FrameLoop: average time";

        SampleRecord stat = averageTimers.get(key);
        if (stat == null) {
            stat = new SampleRecord();
            stat.count = 0;
            stat.ratio = 0.0;
            stat.name = key;
            averageTimers.put(key, stat);
        }
        // Converts nanoseconds to milliseconds and relies on endNanos having been set before this
        // call.
        double elapsed = (f.endNanos - f.startNanos) / 1e6;
        stat.count = stat.count + 1;
        stat.ratio = stat.ratio + elapsed;
        // Logs the mean once every 50 samples and then resets; for example, 50 frames totalling
        // 800 ms log "16.00ms".
        if (stat.count >= 50) {
            Log.d("FrameLoopStats", String.format(stat.name + ": %.2fms", stat.ratio / stat.count));
            stat.count = 0;
            stat.ratio = 0.0;
        }
    }

    public static void logFrameTime(FrameTimer f) {
        if (!enabled) return;
        if (f == null) return;

        f.endNanos = System.nanoTime();
        double elapsed = (f.endNanos - f.startNanos) / 1e6;
        String.format(f.name + ": %.2fms", elapsed);
    }

    public static void countFps() {
        if (!enabled) return;
        String key = "FrameLoop: FPS";
        int window = 5; // seconds
        Timing t = fpsCounters.get(key);
        if (t == null) {
            t = new Timing();
            fpsCounters.put(key, t);
            // start
            t.elapsed = 0;
            t.attempts = 0;
            t.elapsed = SystemClock.elapsedRealtimeNanos();
        }
        t.attempts += 1;


        long now = SystemClock.elapsedRealtimeNanos();
        long elapsed = now - t.elapsed;
        // After at least five seconds, attempts divided by the window gives whole frames per
        // second; for example, 300 frames over the window logs 60.
        if (elapsed >= 1_000_000_000L * window) {
            long fps = t.attempts / window;
            Log.d("FrameLoopStats", key + ": " + fps);
            t.attempts = 0;
            t.elapsed = now;
        }
    }

    public static FrameTimer startTimer(String name) {
        if (!enabled) return null;
        return new FrameTimer(name);
    }
}
