/*
 * Closes a fixed dialog on each click of the attached view, after ViewUtils.trackClick has seen
 * the click.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class DismissDialogListener implements View.OnClickListener {
    /**
     * Cases 0 through 9 and the default make the same dismiss call, so this value has no effect on
     * the outcome.
     */
    public final int magicNumber;
    /**
     * Set once in the constructor; every click dismisses this same dialog instance.
     */
    public final Dialog dial;
    
    public DismissDialogListener(final Dialog dial, final int magic) {
        this.dial = dial;
        this.magicNumber = magic;
    }

    @Override
    public final void onClick(final View v) {
        ViewUtils.trackClick(v);
        // trackClick runs before the dismiss, whatever the case.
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
        case 7:
        	this.dial.dismiss();
        	return;
        case 8:
        	this.dial.dismiss();
        	return;
        case 9:
        	this.dial.dismiss();
        	return;
        default:
        	this.dial.dismiss();
        	return;
        }
    }
}
