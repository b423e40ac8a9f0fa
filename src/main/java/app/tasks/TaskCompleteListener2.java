/*
 * One Play services completion listener reused for several unrelated tasks: the kind given at
 * construction picks the handler and decides what target is cast to. Kind 0 expects the Login
 * screen, 1 an OnVerifiedCallback, 2 a LandlordInvite screen, 3 a TenantScreeningPayment screen,
 * and every other value a coroutine CancellableContinuation, so a mismatched pair fails with
 * ClassCastException when the task completes. Handlers report results through toasts, dialogs,
 * logging and further callbacks built with this listener as their source.
 */
package app.tasks;

import app.replay.ReplayListener;

import app.verification.OnVerifiedCallback;

import app.callbacks.MultiPurposeHandler;
import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import com.android.volley.DefaultRetryPolicy;

import app.pages.PageStoreUtils;

import com.android.volley.toolbox.JsonObjectRequest;

import android.widget.Toast;

import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthMultiFactorException;

import app.queue.ReminderHelper;

import app.callbacks2.CallbackDispatcher;

import io.sentry.HubAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import siftscience.android.Sift;

import app.clicks.ResultHandler;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.android.volley.Request;

import firebase.database.FirebaseDatabaseUtils;

import app.format.BooleanFormatter;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.ResultKt;

public final class TaskCompleteListener2 implements OnCompleteListener
{
    /**
     * Selects the handler in onComplete; values other than 0 to 3, negatives included, go to
     * resumeContinuation.
     */
    public final int kind;
    /**
     * Receiver of the result, cast according to kind; it is stored as given and never checked
     * against kind.
     */
    public final Object target;

    public TaskCompleteListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) 
    {
        switch (this.kind)
        {
            case 0:
                handleUserLogin(task);
                break;
            case 1:
                handleAddCard(task);
                break;
            case 2:
                handleCreateAccount(task);
                break;
            case 3:
                handleTransUnionPayment(task);
                break;
            default:
                resumeContinuation(task);
                break;
        }
    }
/**
 * Handles the sign-in result. The progress dialog is dismissed first, so it closes on every
 * outcome reached inside the try; then success with a verified email, success without one, and
 * each failure type each get their own response.
 */
public final void handleUserLogin(Task task)
{
    try {
        Login login = (Login) this.target;
        login.progressDialog.dismiss();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        // On a failed task the && stops before firebaseUser is used, so a null current user is
        // only dereferenced when the task succeeded.
        if (task.isSuccessful() && firebaseUser.isEmailVerified()) {
            // Crash reports and Sift events are tagged with the uid before the app continues.
            FirebaseCrashlytics.getInstance().setUserId(firebaseUser.getUid());
            Sift.setUserId(firebaseUser.getUid());
            // An icon tag equal to the Integer 2 (blank) clears the remembered log-in; any other tag
            // stores it.
            Boolean rememberState = login.rememberMeIcon.getTag().equals(2);
            login.credentialHelper.rememberMe(login.emailField.getText().toString(), login.passwordField.getText().toString(), rememberState);
            // continueToApp runs only after the remember-me choice has been saved from the current
            // field text.
            Login.continueToApp(login);
        } else if (task.isSuccessful() && !firebaseUser.isEmailVerified()) {
            android.support.v4.media.session.a_2.F(new CallbackDispatcher(this, 11));
        } else if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
            Toast.makeText(login, login.getResources().getString(2131886346), Toast.LENGTH_LONG).show();
        } else if (task.getException() instanceof FirebaseAuthInvalidUserException) {
            FirebaseAuthInvalidUserException firebaseAuthInvalidUserException = (FirebaseAuthInvalidUserException) task.getException();
            // c stays 65535 unless the error code matches. The hashCode switch narrows the choice
            // and equals confirms it, so a different code with a colliding hash still falls
            // through to the generic message.
            char c = 65535;
            switch (firebaseAuthInvalidUserException.getErrorCode().hashCode()) {
                case -1090616679:
                    if (firebaseAuthInvalidUserException.getErrorCode().equals("ERROR_USER_NOT_FOUND")) {
                        c = 0;
                        break;
                    }
                    break;
                case -954285479:
                    if (firebaseAuthInvalidUserException.getErrorCode().equals("ERROR_USER_DISABLED")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            // 0 is user not found and 1 is user disabled; any other code, or no match, shows the
            // same generic message as the final else.
            if (c == 0) {
                Toast.makeText(login, login.getResources().getString(2131886351), Toast.LENGTH_LONG).show();
            } else if (c == 1) {
                Toast.makeText(login, login.getResources().getString(2131886087), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(login, login.getResources().getString(2131886173), Toast.LENGTH_LONG).show();
            }
        } else if (task.getException() instanceof FirebaseAuthMultiFactorException) {
            // When a second factor is needed, resolution starts on the login screen with a
            // MultiPurposeHandler, code 20, bound to this listener.
            app.multifactor.MultiFactorHelper.startResolution(login, ((FirebaseAuthMultiFactorException) task.getException()).getResolver(), new MultiPurposeHandler(this, 20));
        } else {
            Toast.makeText(login, login.getResources().getString(2131886173), Toast.LENGTH_LONG).show();
        }
    } catch (Exception e) {
        // Any exception thrown above, such as one from a null current user, is logged twice,
        // printed and shown to the user as its text; the target is cast again because login is
        // scoped inside the try.
        new AppLogger();
        AppLogger.log("userLogin: error = " + e + " on " + TaskCompleteListener2.class.getSimpleName());
        new AppLogger();
        AppLogger.log("userLogin: error.toString() = " + e);
        e.printStackTrace();
        Login login2 = (Login) this.target;
        Toast.makeText(login2, e.toString(), Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Reports the task to an OnVerifiedCallback: a failure goes to onFailure with the exception
     * and is then logged, and the return keeps a failed task from also reaching notifyVerified.
     */
    public final void handleAddCard(Task task)
    {
        boolean isSuccessful = task.isSuccessful();
        OnVerifiedCallback onVerifiedCallback = (OnVerifiedCallback) this.target;
        if (!isSuccessful)
        {
            onVerifiedCallback.onFailure(task.getException());
            new AppLogger();
            AppLogger.logException(task.getException());
            return;
        }
        PageStoreUtils.notifyVerified(onVerifiedCallback);
    }

    /**
     * Finishes the invite sign-up: a created account is stored on the screen, recorded with the
     * tenant role and then signed in, while a failure shows a dialog and a toast.
     */
    public final void handleCreateAccount(Task task)
{
    if (task.isSuccessful()) {
        LandlordInvite landlordInvite = (LandlordInvite) this.target;
        // The new user is saved on the screen before updateUserAccount, which is passed that same
        // field, and before signIn.
        landlordInvite.FirebaseUser = ((AuthResult) task.getResult()).getUser();
        landlordInvite.databaseHelpers.updateUserAccount(landlordInvite.FirebaseUser, "invited_by_landlord", "updateAccount", null, null, "tenant", landlordInvite);
        Toast.makeText(landlordInvite, landlordInvite.getString(2131886957), Toast.LENGTH_SHORT).show();

        new AppLogger();
        AppLogger.log("createAccount: user created");

        landlordInvite.signIn();
    } else {
        LandlordInvite landlordInvite = (LandlordInvite) this.target;
        // On failure the screen stays in place and the dialog is shown before the toast.
        landlordInvite.databaseHelpers.showDialog(landlordInvite, true, false, landlordInvite.getString(2131886839), landlordInvite.getString(2131886939), null);
        String string = landlordInvite.getString(2131886952);

        // Check for exception message and use it if available, otherwise use a default message
        String exceptionMessage = task.getException() != null ? task.getException().getMessage() : string;
        Toast.makeText(landlordInvite, exceptionMessage, Toast.LENGTH_LONG).show();
    }
}




    /**
     * Sends the screening payment once an id token arrives. The token is checked with
     * validateIdToken, a JSON body is built from the screen's fields, and a Volley request is
     * queued. A token that fails validation ends the method with no request and no message from
     * this code.
     */
    public final void handleTransUnionPayment(Task task)
    {
        if (task.isSuccessful())
        {
            String token = ((GetTokenResult) task.getResult()).getToken();
            TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) this.target;
            if (FirebaseDatabaseUtils.validateIdToken(tenantScreeningPayment, token))
            {
                String URL = BooleanFormatter.appendAll(new StringBuilder(), tenantScreeningPayment.baseUrl, "/transUnionPayAndGenerateReport");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("idToken", token);
                    jsonObject.put("paymentMethod", tenantScreeningPayment.paymentMethodType);
                    jsonObject.put("amount", tenantScreeningPayment.amountText);
                    jsonObject.put("name", tenantScreeningPayment.nameOnCardField.getText().toString());
                    jsonObject.put("cvc", tenantScreeningPayment.cvcField.getText().toString());
                    jsonObject.put("number", tenantScreeningPayment.cardNumberField.getText().toString());
                    jsonObject.put("expYear", tenantScreeningPayment.expiryYear);
                    jsonObject.put("expMonth", tenantScreeningPayment.expiryMonth);
                    jsonObject.put("postalCode", tenantScreeningPayment.billingZipField.getText().toString());
                    jsonObject.put("idToken", token);
                    jsonObject.put("email", tenantScreeningPayment.renterEmail);
                    // invoiceID is overwritten by each later match, so transUnionRequestId beats
                    // applicationId, which beats the submission id or payer. Example:
                    // applicationId 12, transUnionRequestId 34, timestamp "x" gives "34_x".
                    if (tenantScreeningPayment.submissionId != null)
                    {
                        jsonObject.put("tenantCardSubmissionID", tenantScreeningPayment.submissionId);
                        jsonObject.put("invoiceID", tenantScreeningPayment.submissionId + "_" + tenantScreeningPayment.timestamp);
                    } else {
                        // JSONObject.NULL keeps the tenantCardSubmissionID key in the body with a
                        // null value, whereas putting a Java null would remove the key.
                        jsonObject.put("tenantCardSubmissionID", JSONObject.NULL);
                        jsonObject.put("invoiceID", tenantScreeningPayment.userId + "_" + tenantScreeningPayment.timestamp);
                    }
                    // A zero id is treated like a missing one, so 0 neither adds applicationID nor
                    // changes invoiceID.
                    if (tenantScreeningPayment.applicationId != null && tenantScreeningPayment.applicationId != 0)
                    {
                        jsonObject.put("applicationID", tenantScreeningPayment.applicationId);
                        jsonObject.put("invoiceID", tenantScreeningPayment.applicationId + "_" + tenantScreeningPayment.timestamp);
                    }
                    if (tenantScreeningPayment.transUnionRequestId != null && tenantScreeningPayment.transUnionRequestId != 0)
                    {
                        jsonObject.put("transUnionScreeningRequestID", tenantScreeningPayment.transUnionRequestId);
                        jsonObject.put("invoiceID", tenantScreeningPayment.transUnionRequestId + "_" + tenantScreeningPayment.timestamp);
                    }
                    if (tenantScreeningPayment.transUnionRenterId != null)
                    {
                        jsonObject.put("transUnionScreeningRequestRenterID", tenantScreeningPayment.transUnionRenterId);
                    }
                    jsonObject.put("tenantScreeningID", tenantScreeningPayment.tenantScreeningId);
                    jsonObject.put("description", "Tenant Screening Payment by: " + tenantScreeningPayment.userId);
                    // Only debug builds add the isTest key; release bodies omit it.
                    if (BaseApplication.DEBUG)
                    {
                        jsonObject.put("isTest", true);
                    }
                    // Card validation runs after the body is built and raises a JSONException, so
                    // a bad card takes the same reporting path as a JSON failure and no request is
                    // sent.
                    if (!TenantScreeningPayment.isPaymentValid(tenantScreeningPayment))
                    {
                        throw new JSONException("Card information missing");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new AppLogger();
                    // The built body goes to Sentry through a ReplayListener with code 14, along
                    // with the exception. An error dialog is then shown and payButton is enabled
                    // again so the user can retry, and the return skips the request.
                    ReplayListener replayListener = new ReplayListener(jsonObject, 14);
                    HubAdapter sentryWrapper = HubAdapter.getInstance();
                    sentryWrapper.captureException(e, replayListener);
                    tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, true, false, tenantScreeningPayment.getString(2131886839), tenantScreeningPayment.getString(2131888633), null);
                    tenantScreeningPayment.payButton.setEnabled(true);
                    return;
                }
                // Success is routed to a CallbackDispatcher with code 29 and errors to a
                // ResultHandler with code 26, both bound to this listener.
                Request jsonObjectRequest = new JsonObjectRequest(URL, jsonObject, new CallbackDispatcher(this, 29), new ResultHandler(this, 26));
                // The policy sets a 0 ms initial timeout with Volley's default retry count and
                // backoff multiplier.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // The request runs on the queue that ReminderHelper returns for this screen.
                ReminderHelper.getQueue(tenantScreeningPayment).add(jsonObjectRequest);
            }
        } else {
            TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) this.target;
            // A failed token fetch shows a dialog with the exception's localized message;
            // task.getException() must be non-null here.
            tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, true, false, tenantScreeningPayment.getString(2131886858), task.getException().getLocalizedMessage(), null);
        }
    }

    /**
     * Bridges the task into a coroutine: an exception resumes the continuation with a failure, a
     * cancelled task cancels it, and anything else resumes it with the task's result.
     */
    public final void resumeContinuation(Task task)
    {
        Exception exception = task.getException();
        CancellableContinuation continuation = (CancellableContinuation) this.target;
        // The exception is checked before isCanceled, so a cancelled task that also carries an
        // exception resumes as a failure rather than a cancellation.
        if (exception == null)
        {
            if (task.isCanceled())
            {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }
}
