/*
 * A touch listener that hides the soft keyboard through AppLogger.hideKeyboard on every touch;
 * both modes behave identically.
 */
package app.chat;

import app.listeners.AppLogger;

import android.view.MotionEvent;
import android.view.View;

import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;

public final class NewChatTouchListener implements View.OnTouchListener {

    public final int mode;
    public final NewChatActivity activity;

    public NewChatTouchListener(NewChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        NewChatActivity activity = this.activity;

        switch (mode) {
            case 0:

                AppLogger.hideKeyboard(activity);

                // Returning false leaves the event unconsumed, so the touched view still handles
                // clicks and scrolling normally.
                return false;
            default:

                AppLogger.hideKeyboard(activity);

                return false;
        }
    }
}
