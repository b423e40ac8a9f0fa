/*
 * Reports a failed Task to one of four callers selected by kind, casting target to the type that
 * caller passed in. Kind 0 logs a verification-code cloud function failure with a map of details
 * and calls VerificationCallback.onFailure; kind 1 logs and notifies the CompletionCallback held
 * in a ListenerPair. Kind 2 shows a long toast on a fragment, and any other kind logs and shows a
 * dialog and a notice on the Maintenance screen reached through a ForwardingListener. A target
 * whose type does not match kind fails with ClassCastException only when a failure arrives.
 */
package analytics;

import app.callbacks.DialogHelper;
import app.callbacks2.ForwardingListener;
import app.capture3.NavigationBaseFragment;
import app.camera.Loggers;
import app.core2.ListenerPair;
import app.listeners.AppLogger;
import services.CompletionCallback;
import services.VerificationCallback;

import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

import android.content.Context;
import android.widget.Toast;

public final class FailureHandler implements OnFailureListener {

    // selects which caller this listener reports to
    public final int kind;
    /**
     * Cast on failure to the type kind expects: VerificationCallback, ListenerPair,
     * NavigationBaseFragment, or ForwardingListener for any other kind.
     */
    public final Object target;

    public FailureHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void onFailure(Exception exc) {
        switch (this.kind) {
            case 0:
                // The cloud function name and the exception text are logged together as a map
                // before the caller is told.
                SentryLogcatAdapter.d("AuthenticationService", "updateAndSendNewVerificationCode - onFailure: " + exc.toString());
                HashMap hashMap = new HashMap();
                hashMap.put("Cloud Function", "updateAndSendNewVerificationCode");
                hashMap.put("Exception", exc.toString());
                new AppLogger().logExceptionWithData(exc, hashMap);
                ((VerificationCallback) this.target).onFailure();
                return;
            case 1:
                new AppLogger().logException(exc);
                ((CompletionCallback) ((ListenerPair) this.target).listener).onFailure();
                return;
            case 2:
                Context context = (NavigationBaseFragment) this.target;
                // The message comes from a string resource looked up on the fragment and is shown
                // for Toast.LENGTH_LONG.
                Toast.makeText(context, context.getString(2131887198), Toast.LENGTH_LONG).show();
                return;
            default:
                Loggers.logger.getClass();
                AppLogger.logException(exc);
                // The Maintenance screen is the ForwardingListener's target; a dialog is shown on
                // it and then DialogHelper.showNotice is called with it.
                Maintenance maintenance = (Maintenance) ((ForwardingListener) this.target).target;
                maintenance.helper.showDialog(maintenance, false, false, "", "", null);
                Object obj = DialogHelper.logger;
                DialogHelper.showNotice(maintenance);
                return;
        }
    }
}
