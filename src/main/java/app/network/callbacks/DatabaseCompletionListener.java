/*
 * Handles the result of a Firebase Realtime Database write, with the branch picked by kind and the
 * target holding whatever object that branch casts it to. Kind 0 removes a pending screening entry
 * after a successful write. Kind 1 passes the outcome to a TaskCompletionSource. Kind 2 updates
 * the signature screen's dialogs and starts the next submission step. Every other kind continues
 * the tenant screening payment flow. Each constructor call must pair a kind with a target of the
 * matching type, or the cast in that branch throws ClassCastException when the write completes.
 */
package app.network.callbacks;

import app.bridge.VariantHolder;
import app.callbacks.DialogHelper;
import app.clicks.ResultHandler;
import app.clicks.TaskCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.ForwardingListener;
import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningComplete;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.DatabaseException;

public final class DatabaseCompletionListener
implements DatabaseReference.CompletionListener {

    /**
     * Fixed when the object is built, and read once per completion to choose the branch.
     */
    public final int kind;
    public final Object target;
    @Override
    public final void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

        switch (this.kind) {

            case 0: {
                // The removal happens only on success, but the log line below runs for both
                // outcomes.
                if (!(databaseError != null)) {
                    Object obj = this.target;
                    // The target must be a ForwardingListener whose own target is a
                    // TransUnionStatusListener, and that listener's screen supplies the ID and the
                    // database reference.
                    TenantScreeningComplete tenantScreeningComplete = ((TransUnionStatusListener)((ForwardingListener)obj).target).screen;
                    String tenantScreeningId = tenantScreeningComplete.tenantScreeningID;
                    if (tenantScreeningId != null) {
                        // Setting a Firebase node to null deletes it, so the entry keyed by the
                        // screening ID is removed, and a null ID skips the deletion.
                        com.stripe.android.a_2.h(tenantScreeningComplete.remoteConfig.child("allUsers").child("renterProfiles"), tenantScreeningComplete.userId, "tenantScreenings", "pending").child(tenantScreeningId).setValue(null);
                    }
                }
                // On success the error prints as "null".
                System.out.println("Value was set. Error = " + databaseError + " on " + DatabaseCompletionListener.class.getSimpleName());
                return;
            }
            case 1: {
                // Turns the callback into a Task outcome: a failure completes it with the
                // DatabaseException, and a success completes it with a null result.
                TaskCompletionSource source = (TaskCompletionSource)this.target;
                if (databaseError != null) {
                    source.setException(databaseError.toException());
                } else {
                    source.setResult(null);
                }
                return;
            }
            case 2: {
                ResultHandler dBRef = (ResultHandler) this.target;
                SignatureActivity s = (SignatureActivity) dBRef.activity;
                // This showDialog call runs before the error check, so it happens in both
                // outcomes.
                s.appUtils.showDialog(s, false, true, "", "", null);
                if ((databaseError != null)) {
                    AppLogger appUtils = s.appUtils;
                    DatabaseException databaseException = databaseError.toException();
                    appUtils.getClass();
                    // reportException is static, so the getClass() calls above only dereference
                    // their fields.
                    AppLogger.reportException(databaseException);
                    s.dialogHelper.getClass();
                    DialogHelper.showNotice(s);
                }
                else {
                    String submissionId = s.submission.tenantCardSubmissionId;
                    // Only a non-null, non-empty submission ID moves on to the next step with a
                    // CallbackDispatcher of kind 0. An empty or null ID shows a different dialog
                    // and stops there.
                    if ((submissionId != null) && (!submissionId.equals(""))) {

                        s.appUtils.showDialog(s, true, true, s.getString(2131886116), s.getString(2131886327), null);
                        android.support.v4.media.session.a_2.E(s.submission, new CallbackDispatcher(s, 0));


                    } else {


                        s.appUtils.showDialog(s, true, false, s.getString(2131886204), s.getString(2131886177), null);
                    }
                }
                return;
            }
            default: {
                // Errors end this branch silently, with no dialog and no report.
                if ((databaseError != null)) return;
                Object obj = this.target;
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) ((TaskCompleteListener)((VariantHolder)obj).getValue()).target;
                // This runs before hasPendingRequest is read, so any change it makes to that flag
                // decides which of the two calls below is made.
                tenantScreeningPayment.updatePendingStatus();
                if (tenantScreeningPayment.hasPendingRequest) {
                    tenantScreeningPayment.submitPendingRequest();
                    return;
                }
                tenantScreeningPayment.openComplete();
                return;
            }
        }
    }

    public DatabaseCompletionListener(Object object, int n) {
        this.kind = n;
        this.target = object;
    }
}
