/*
 * Serves as one OnCompleteListener for several screens: type picks the branch and target is cast
 * to that branch's owner. Type 0 handles a sign-in result for LandlordInvite, 1 records Recaptcha
 * Enterprise initialization on a RecaptchaState, and 2 shows a notice or confirm dialog on
 * ApplicationPDF. Type 3 posts a credit-report enrollment for ReportRentPayment, and any other
 * value submits an identity exam for TenantScreeningVerifyIdentity. Types 3 and above each read an
 * ID token, validate it, build a JSON body and queue a Volley JsonObjectRequest.
 */
package app.tasks;

import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.callbacks.RecaptchaState;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.TypedDelegate;
import app.bridge.VariantHolder;
import app.listeners.AppLogger;
import app.network.callbacks.PaymentJsonUtils;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.listeners.MultiTypeHandler;

import com.android.volley.Request;
import com.android.volley.VolleyLog;

import com.android.volley.DefaultRetryPolicy;

import firebase.database.FirebaseDatabaseUtils;

import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.queue.ReminderHelper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.GetTokenResult;

public final class TaskCompleteListener implements OnCompleteListener {
  // Selects which screen the completed task belongs to
  public final int type;
  /**
   * The runtime class of target must match the branch chosen by type; a mismatch throws
   * ClassCastException inside onComplete.
   */
  public final Object target;

  public TaskCompleteListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onComplete(Task task) {
    switch (this.type) {
      case 0:
        // This cast sits outside the try, so a wrong target type is not caught by the handler
        // below.
        LandlordInvite landlordInvite = (LandlordInvite)this.target;

        try {
          FirebaseAuth.getInstance();
          if (task.isSuccessful()) {
            new AppLogger();
            AppLogger.debug("onComplete: task.isSuccessful() && user.isEmailVerified()");
            new AppLogger();
            AppLogger.debug("login: login and password accepted!");
            landlordInvite.refreshUserToken();
          } else {
            new AppLogger();
            AppLogger.debug("onComplete: !(task.isSuccessful() && user.isEmailVerified()) && !(task.isSuccessful() && !user.isEmailVerified())");
            // The failure dialog is requested before the error text is examined, so it is
            // requested for every failure, together with whichever toast follows.
            landlordInvite.databaseHelpers.showDialog(landlordInvite, false, true, landlordInvite.getString(2131886839), landlordInvite.getString(2131886950), null);
            byte errorKind = -1;
            String message = task.getException().getMessage();
            // The hashCode switch only narrows the candidates; equals must still match, so a
            // colliding message keeps errorKind at −1. A null message throws NullPointerException
            // here, which the catch turns into a short toast.
            switch (message.hashCode()) {
              case -1710700802:
                if (message.equals("The password is invalid or the user does not have a password.")) {
                  errorKind = 1;
                }
                break;
              case -1446840658:
                if (message.equals("There is no user record corresponding to this identifier. The user may have been deleted.")) {
                  errorKind = 0;
                }
            }

            // Both known messages (no user record gives 0, bad password gives 1) show the same
            // resource string, and any other message is shown in its localized form.
            switch (errorKind) {
              case 0:
                Toast.makeText(landlordInvite, landlordInvite.getString(2131886949), Toast.LENGTH_LONG).show();
                break;
              case 1:
                Toast.makeText(landlordInvite, landlordInvite.getString(2131886949), Toast.LENGTH_LONG).show();
                break;
              default:
                Toast.makeText(landlordInvite, task.getException().getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
          }
        } catch (Exception e) {
          // Any exception raised inside the try is logged twice and then shown as a short toast of
          // its toString.
          new AppLogger();
          AppLogger.debug("userLogin: error = " + e + " on " + this.getClass().getSimpleName());
          new AppLogger();
          AppLogger.debug("userLogin: error.toString() = " + e.toString());
          e.printStackTrace();
          Toast.makeText(landlordInvite, e.toString(), Toast.LENGTH_SHORT).show();
        }
        break;
      case 1:
        // Only success marks the RecaptchaState as initialized in this first check.
        if (task.isSuccessful()) {
          ((RecaptchaState)this.target).isInitializeComplete = true;
          boolean debugEnabled = VolleyLog.DEBUG;
          SentryLogcatAdapter.d("Volley", "Recaptcha Enterprise Initialization successful.");
        } else {
          boolean debugEnabled = VolleyLog.DEBUG;
          SentryLogcatAdapter.w("Volley", "Recaptcha Enterprise Initialization failed.");
          Throwable exception = task.getException();
          // errorMessage becomes "Unknown error" only when there is no exception; an exception
          // whose message is null leaves errorMessage null.
          String errorMessage;
          if (exception != null) {
            errorMessage = exception.getMessage();
          } else {
            errorMessage = "Unknown error";
          }

          // The HashMap returned by a_2.t is then given the raw exception, the message and the
          // exception class name, with "UnknownException" used when there is none.
          HashMap errorDetails = a_2.t("ErrorDescription", "Recaptcha Enterprise Initialization failed");
          errorDetails.put("Error", task.getException());
          errorDetails.put("ErrorMessage", errorMessage);
          String errorType;
          if (exception != null) {
            errorType = exception.getClass().getName();
          } else {
            errorType = "UnknownException";
          }

          errorDetails.put("ErrorType", errorType);
          // An "internal error" message, matched case-insensitively, while FirebaseAuth has a
          // current user still counts as initialized instead of being reported. The null check
          // keeps toLowerCase from running on a null message, and every other failure goes to
          // AppLogger.report.
          if (errorMessage != null && errorMessage.toLowerCase().contains("internal error") && FirebaseAuth.getInstance().getCurrentUser() != null) {
            ((RecaptchaState)this.target).isInitializeComplete = true;
          } else {
            new AppLogger();
            AppLogger.report("Recaptcha initialization error", errorDetails);
          }
        }
        break;
      case 2:
        // A failed task shows DialogHelper's notice, and a successful one shows ApplicationPDF's
        // confirm dialog.
        if (!task.isSuccessful()) {
          ApplicationPDF applicationPdf = (ApplicationPDF)this.target;
          DialogHelper.showNotice(applicationPdf);
        } else {
          ApplicationPDF.showConfirmDialog((ApplicationPDF)this.target);
        }
        break;
      case 3:
        if (task.isSuccessful()) {
          // getResult is read only after isSuccessful, because Task.getResult throws on a failed
          // task.
          String idToken = ((GetTokenResult)task.getResult()).getToken();
          ReportRentPayment payment = (ReportRentPayment)this.target;
          // When the token fails validation, no request is built or sent.
          if (FirebaseDatabaseUtils.validateIdToken(payment, idToken)) {
            String url = payment.apiBaseUrl + "/transUnionEnrollCreditReport";
            JSONObject body = new JSONObject();

            try {
              // JSONObject.put replaces any earlier value under the same key, so each key appears
              // once in the body.
              body.put("idToken", idToken);
              body.put("paymentMethod", payment.paymentMethod);
              body.put("amount", payment.totalAmount);
              body.put("enrollmentPlan", payment.selectedPlan);
              body.put("enrollForPriorRent", payment.enrollForPriorRent);
              body.put("enrollmentMonths", payment.selectedMonths);
              body.put("name", payment.cardNameInput.getText().toString());
              body.put("cvc", payment.cardCvcInput.getText().toString());
              body.put("number", payment.cardNumberInput.getText().toString());
              body.put("expYear", payment.achAccountNumber);
              body.put("expMonth", payment.billingZipCode);
              body.put("postalCode", payment.zipInput.getText().toString());
              body.put("expYear", payment.achAccountNumber);
              body.put("idToken", idToken);
              // buildPayParameters may return a different object, and the returned one is what gets sent.
              body = payment.enrollmentSubmitter.buildPayParameters(body);
            } catch (JSONException e) {
              // After a JSONException is reported, the request is still sent with the body as it
              // stands, which can be the partly filled original if the exception came before
              // buildPayParameters returned.
              PaymentJsonUtils.logAndReport(e, e);
            }

            // With a non-null body Volley sends a POST; VariantHolder (code 19) receives the
            // response and CallbackDispatcher (code 16) the error, both built with this listener.
            Request request = new JsonObjectRequest(url, body, new VariantHolder(this, 19), new CallbackDispatcher(this, 16));
            // The first DefaultRetryPolicy argument is the initial timeout in milliseconds, here
            // 0, alongside Volley's default retry count and backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is added to the queue that ReminderHelper.getQueue returns for this
            // screen and completes asynchronously.
            ReminderHelper.getQueue(payment).add(request);
          }
        } else {
          ReportRentPayment payment = (ReportRentPayment)this.target;
          // On failure the dialog shows the task exception's localized message.
          payment.reportHelper.showDialog(payment, true, false, payment.getString(2131886858), task.getException().getLocalizedMessage(), null);
        }
        break;
      default:
        // Every type other than 0 to 3 reaches this branch.
        if (task.isSuccessful()) {
          String idToken = ((GetTokenResult)task.getResult()).getToken();
          TenantScreeningVerifyIdentity identity = (TenantScreeningVerifyIdentity)this.target;
          if (FirebaseDatabaseUtils.validateIdToken(identity, idToken)) {
            String url = identity.baseUrl + "/transUnionEvaluateExam";
            JSONObject body = new JSONObject();

            try {
              // exam, idToken and tenantScreeningID are always added. applicationID is added only
              // when present and non-zero, and the two request IDs only when non-null.
              body.put("exam", identity.questionnaire);
              body.put("idToken", idToken);
              body.put("tenantScreeningID", identity.tenantScreeningId);
              if (identity.applicationId != null && identity.applicationId != 0) {
                body.put("applicationID", identity.applicationId);
              }

              if (identity.transUnionScreeningRequestId != null) {
                body.put("transUnionScreeningRequestID", identity.transUnionScreeningRequestId);
              }

              if (identity.transUnionScreeningRequestRenterId != null) {
                body.put("transUnionScreeningRequestRenterID", identity.transUnionScreeningRequestRenterId);
              }

              body.put("renterEmail", identity.renterEmail);
              // isTest goes into the body only while BaseApplication.DEBUG is true.
              if (BaseApplication.DEBUG) {
                body.put("isTest", true);
              }
            } catch (JSONException e) {
              // As in type 3, a JSONException is reported and whatever was put before it is still
              // sent.
              PaymentJsonUtils.logAndReport(e, e);
            }

            // MultiTypeHandler (code 27) receives the response and TypedDelegate (code 28) the
            // error, with the same zero initial timeout.
            Request request = new JsonObjectRequest(url, body, new MultiTypeHandler(this, 27), new TypedDelegate(this, 28));
            request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            ReminderHelper.getQueue(identity).add(request);
          }
        } else {
          TenantScreeningVerifyIdentity identity = (TenantScreeningVerifyIdentity)this.target;
          // A failed token fetch shows the exception's localized message in the screen's dialog
          // instead of sending anything.
          identity.logger.showDialog(identity, true, false, identity.getString(2131886858), task.getException().getLocalizedMessage(), null);
        }
    }

  }
}
