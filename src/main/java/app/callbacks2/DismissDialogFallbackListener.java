/*
 * Closes the dialog given at construction each time the attached view is clicked, after reporting
 * the click to ViewUtils.trackClick.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

/**
 * Every magicNumber value, 0 to 6 and any other, just dismisses the dialog after trackClick.
 */
public final class DismissDialogFallbackListener implements View.OnClickListener {
    /**
     * Any value is accepted; cases 0 to 6 and the default all make the same single dismiss call.
     */
    public final int magicNumber;
    public final Dialog dial;
    
    public DismissDialogFallbackListener(final Dialog dial, final int magic) {
        this.dial = dial;
        this.magicNumber = magic;
    }

    @Override
    public final void onClick(final View v) {
        // The tracking call comes before the switch, so it runs for every number.
        ViewUtils.trackClick(v);
        switch (magicNumber) {
        case 0:
        	this.dial.dismiss();
        	return;
        case 1:
        	this.dial.dismiss();
        	return;
        case 2:
        	this.dial.dismiss();
        	return;
        case 3:
        	this.dial.dismiss();
        	return;
        case 4:
        	this.dial.dismiss();
        	return;
        case 5:
        	this.dial.dismiss();
        	return;
        case 6:
        	this.dial.dismiss();
        	return;
        default:
        	this.dial.dismiss();
        	return;
        }
    }
    
}
