/*
 * On any touch of the watched view, runs the packet's searchIfFocused and then hides the soft
 * keyboard, but only while some view has focus. All three branches are identical, so the number
 * passed in doesn't change the behavior.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
	public final int magicNumber;
	public final SendRentalPacket packet;
	
	public HideKeyboardTouchListener(final SendRentalPacket packet, final int mn) {
		this.magicNumber = mn;
		this.packet = packet;
	}
	
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (magicNumber) {
        case 0: {
	        final SendRentalPacket packet = this.packet;
	        // The packet itself supplies the InputMethodManager, through getSystemService with the
	        // "input_method" name.
	        final InputMethodManager inputMethodManager = (InputMethodManager)packet.getSystemService("input_method");
	        // With no focused view there is no window token to hide the keyboard from, so neither
	        // the search nor the hide runs.
	        if (this.packet.getCurrentFocus() != null) {
	            this.packet.searchIfFocused();
	            // getCurrentFocus is read again after searchIfFocused, so the token comes from
	            // whichever view holds focus after that call.
	            inputMethodManager.hideSoftInputFromWindow(this.packet.getCurrentFocus().getWindowToken(), 0);
	        }
	        // Returning false leaves the touch unconsumed, so the view's own touch handling, such
	        // as clicks or scrolling, still runs.
	        return false;
        }
        case 1: {
	        final SendRentalPacket packet = this.packet;
	        final InputMethodManager inputMethodManager = (InputMethodManager)packet.getSystemService("input_method");
	        if (this.packet.getCurrentFocus() != null) {
	            this.packet.searchIfFocused();
	            inputMethodManager.hideSoftInputFromWindow(this.packet.getCurrentFocus().getWindowToken(), 0);
	        }
	        return false;
        }
        default: {
	        final SendRentalPacket packet = this.packet;
	        final InputMethodManager inputMethodManager = (InputMethodManager)packet.getSystemService("input_method");
	        if (this.packet.getCurrentFocus() != null) {
	            this.packet.searchIfFocused();
	            inputMethodManager.hideSoftInputFromWindow(this.packet.getCurrentFocus().getWindowToken(), 0);
	        }
	        return false;
        }
        }
    }
}
