/*
 * Touch listener shared by several activities; the mode selects which activity type the stored
 * BaseActivity is cast to. Modes 0 and 3 hide the soft keyboard through InputMethodManager when a
 * view has focus. Mode 1 calls AutoPaySetup.hideKeyboard, and modes 2 and 4 call
 * AppLogger.hideKeyboard. Any other mode makes the SetReminder note field show its cursor. The
 * target's runtime class must match the mode, or the cast throws ClassCastException.
 */
package app.list;

import app.listeners.AppLogger;

import app.ui.BaseActivity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.More.Recommend;
import com.TelleTor.TelleTor2.Remind.SetReminder;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;

public final class FocusTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BaseActivity target;

    public FocusTouchListener(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only mode 2 returns true, which consumes the touch so the touched view does no further
        // handling of it. Every other mode returns false and lets normal touch processing
        // continue.
        switch (mode) {
            case 0: {
                UploadTakePhoto activity = (UploadTakePhoto) target;
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // hide the keyboard if a view has focus
                View view = activity.getCurrentFocus();
                // With no focused view there is no window token to pass, so nothing is hidden. The
                // flags argument of 0 asks for no special hide behaviour.
                if (view != null) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            case 1: {
                int option = AutoPaySetup.DEFAULT_OPTION;
                ((AutoPaySetup) target).hideKeyboard();
                return false;
            }
            case 2: {
                LandlordInvite invite = (LandlordInvite) target;
                AppLogger utils = invite.databaseHelpers;
                AppLogger.hideKeyboard(invite);
                return true;
            }
            case 3: {
                Recommend activity = (Recommend) target;
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                // hide the keyboard if a view has focus
                View view = activity.getCurrentFocus();
                if (view != null) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
            case 4: {
                PaymentActivity activity = (PaymentActivity) target;
                AppLogger utils = activity.logger;

                AppLogger.hideKeyboard(activity);
                return false;
            }
            // Reached for mode 5 and for any value outside 0 to 4.
            default: {
                SetReminder reminder = (SetReminder) target;
                reminder.noteField.setCursorVisible(true);
                return false;
            }
        }
    }
}
