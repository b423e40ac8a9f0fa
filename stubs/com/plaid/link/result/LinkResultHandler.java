// Stand-in for Plaid's LinkResultHandler (not served): turns Link's activity result into a success or an exit.
// An intent holding a LinkSuccess under "link_success" is a success; anything else is an exit (cancelled unless
// the intent holds a LinkExit under "link_exit").
package com.plaid.link.result;

import android.app.Activity;
import android.content.Intent;

import com.plaid.link.Plaid;

import kotlin.jvm.functions.Function1;

public final class LinkResultHandler {
    public final Function1<LinkSuccess, ?> onSuccess;
    public final Function1<LinkExit, ?> onExit;

    public LinkResultHandler(Function1<LinkSuccess, ?> onSuccess, Function1<LinkExit, ?> onExit) {
        this.onSuccess = onSuccess;
        this.onExit = onExit;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != Plaid.LINK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("link_success") != null) {
            onSuccess.invoke((LinkSuccess) data.getSerializableExtra("link_success"));
        } else {
            LinkExit exit = data != null ? (LinkExit) data.getSerializableExtra("link_exit") : null;
            onExit.invoke(exit != null ? exit : new LinkExit(null, new LinkExitMetadata(null, null)));
        }
        return true;
    }
}
