/*
 * Lifecycle callbacks for start, stop, pause and resume.
 */
package rendering;

public interface FrameListener {
    void onStart();

    void onStop();

    void onPause();

    void onResume();
}
