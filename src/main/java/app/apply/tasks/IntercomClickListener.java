/*
 * Click listener that records each click through ViewUtils.trackClick and then opens the Intercom
 * messenger; every mode value leads to the same displayMessenger call.
 */
package app.apply.tasks;

import android.view.View;

import io.intercom.android.sdk.Intercom;

import views.ViewUtils;

public final class IntercomClickListener implements View.OnClickListener {

    public final int mode;

    public IntercomClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // Tracking runs before the switch, so the click is recorded for every mode.
        ViewUtils.trackClick(view);
        switch (i) {
            case 0:
                Intercom.client().displayMessenger();
                return;
            case 1:
                Intercom.client().displayMessenger();
                return;
            default:
                Intercom.client().displayMessenger();
                return;
        }
    }
}
