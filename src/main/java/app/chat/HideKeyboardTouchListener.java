/*
 * Touch listener with two modes chosen by the int from the constructor. Mode 0 treats the callback
 * as a ChatScreenActivity and hides the soft keyboard on touch. Any other value hands the touch to
 * a7_2.a along with the callback.
 */
package app.chat;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.plaid.internal.a7_2;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final int i;
    public final KeyEvent.Callback callback;

    public HideKeyboardTouchListener(KeyEvent.Callback callback, int i) {
        this.i = i;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object callback = this.callback;
        switch (this.i) {
            case 0:
                int i = ChatScreenActivity.DEFAULT_ZERO;
                ChatScreenActivity activity = (ChatScreenActivity) callback;
                activity.getClass();
                // The keyboard is hidden once per gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the view still scrolls or clicks
                // as usual.
                return false;
            default:
                return a7_2.a((a7_2) callback, view, motionEvent);
        }
    }
}
