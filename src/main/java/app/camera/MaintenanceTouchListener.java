/*
 * Touch listener bound to a Maintenance activity that hides the soft keyboard from whichever view
 * has focus whenever it sees a touch. The action code chooses a branch, but every branch, 0, 1 and
 * any other value, does the same work and returns false, so the event is never consumed and still
 * reaches the view's normal handling.
 */
package app.camera;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Repair.Maintenance;

public final class MaintenanceTouchListener implements View.OnTouchListener {

    public final int action;
    public final Maintenance maintenance;

    public MaintenanceTouchListener(Maintenance maintenance, int action) {
        this.action = action;
        this.maintenance = maintenance;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Maintenance maintenance = this.maintenance;

        switch(action) {
            case 0:
                int initialState = Maintenance.INITIAL_STATE;
                // The keyboard is hidden only when some view holds focus, because
                // getCurrentFocus() returns null otherwise and its window token is needed; flag 0
                // asks for no extra hide options.
                InputMethodManager inputMethodManager = (InputMethodManager) maintenance.getSystemService("input_method");
                if (maintenance.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(maintenance.getCurrentFocus().getWindowToken(), 0);
                }

                return false;
            case 1:
                initialState = Maintenance.INITIAL_STATE;
                inputMethodManager = (InputMethodManager) maintenance.getSystemService("input_method");
                if (maintenance.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(maintenance.getCurrentFocus().getWindowToken(), 0);
                }

                return false;
            default:
                initialState = Maintenance.INITIAL_STATE;
                inputMethodManager = (InputMethodManager) maintenance.getSystemService("input_method");
                if (maintenance.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(maintenance.getCurrentFocus().getWindowToken(), 0);
                }

                return false;
        }
    }
}
