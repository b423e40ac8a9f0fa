/*
 * Runs as a coroutine block that starts an account load, passing itself as the token callback. The
 * answer comes back through onSuccess or onFailure, and both act on the settings screen's dialog
 * helper.
 */
package app.ui.listeners;

import account.AccountLoader;

import android.content.Intent;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;

import helpers.TokenCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The old settings screen's landlord-portal task (kind 12): asks for the portal's custom token and
 * opens the portal with it; a failure replaces the progress dialog with the error.
 */
public final class ActivityTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object>, TokenCallback {
    public final SettingsOldActivity activity;
    public final int kind;

    public ActivityTask(SettingsOldActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The token is not awaited here; Unit is returned as soon as load returns, and the result
        // arrives through the TokenCallback methods.
        AccountLoader.load(activity, this);
        return Unit.INSTANCE;
    }

    @Override
    public void onSuccess(String customToken) {
        // The dialog is first reset with false flags and empty texts. The token then travels to
        // LandlordWebView as the customToken extra.
        activity.settingsHelper.showDialog(activity, false, false, "", "", null);
        Intent intent = new Intent(activity, LandlordWebView.class);
        intent.putExtra("customToken", customToken);
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(String error) {
        // The error text becomes the dialog's message, with the first flag set to true.
        activity.settingsHelper.showDialog(activity, true, false, "", error, null);
    }
}
