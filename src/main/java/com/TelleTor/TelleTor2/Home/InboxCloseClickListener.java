/*
 * Closes the Inbox activity on click, letting AppLogger's beforeFinish act on it just before
 * finish is called.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

public final class InboxCloseClickListener implements View.OnClickListener {
    final Inbox inbox;
    public InboxCloseClickListener(Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        inbox.databaseFunctions.beforeFinish(inbox);
        inbox.finish();
    }
}
