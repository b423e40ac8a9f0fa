/*
 * Single-method callback that receives an Android MotionEvent.
 */
package app.replay3;

import android.view.MotionEvent;

public interface MotionEventListener {
    public abstract void onMotionEvent(MotionEvent motionEvent);
}
