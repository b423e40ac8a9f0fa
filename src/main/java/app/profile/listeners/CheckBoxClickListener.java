/*
 * Records the click through ViewUtils.trackClick and then dismisses the dialog it was built with.
 * Variants 0 to 6 and any other value all dismiss, so variant only tells instances apart.
 */
package app.profile.listeners;

import android.app.Dialog;
import android.view.View;

import views.ViewUtils;

public final class CheckBoxClickListener implements View.OnClickListener {

    public final int variant;

    /**
     * Closed by every branch of onClick.
     */
    public final Dialog dialog;

    public CheckBoxClickListener(
            Dialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int i = variant;

        // Tracking runs before the switch, so it is recorded for every variant and happens before
        // the dialog closes.
        ViewUtils.trackClick(v);
        switch (i) {
            case 0: {
                dialog.dismiss();
            }
            break;
            case 1: {
                dialog.dismiss();
            }
            break;
            case 2: {
                dialog.dismiss();
            }
            break;
            case 3: {
                dialog.dismiss();
            }
            break;
            case 4: {
                dialog.dismiss();
            }
            break;
            case 5: {
                dialog.dismiss();
            }
            break;
            case 6: {
                dialog.dismiss();
            }
            break;
            default: {
                dialog.dismiss();
            }
        }
    }
}
