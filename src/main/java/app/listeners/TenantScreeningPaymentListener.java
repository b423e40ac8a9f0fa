/*
 * Handles completion of an ID token task in one of two modes, picked by the constructor. Mode 0 is
 * built with an AppLogger, an activity, three IDs and a PaymentInfoCallback. It validates the
 * token and queues a Volley GET for the unit's payments due, with results going to
 * MultiTaskHandler. Mode 1 is built from a TenantScreeningPayment and bank details. It validates
 * the token and POSTs a JSON payment request to a path under that object's baseUrl, with responses
 * going to ForwardingHandler and DispatchHolder. The shared fields change meaning with the mode,
 * and in both modes a failed token task shows an error dialog.
 */
package app.listeners;

import firebase.database.FirebaseDatabaseUtils;
import app.callbacks.BaseApplication;
import app.clicks.DispatchHolder;
import app.delegate.ForwardingHandler;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import app.network.callbacks.PaymentJsonUtils;
import app.queue.ReminderHelper;
import app.format.BooleanFormatter;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.sentry.android.core.SentryLogcatAdapter;

import android.app.Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.auth.GetTokenResult;

public final class TenantScreeningPaymentListener implements OnCompleteListener
{
   /**
    * Set to 0 by the first constructor and 1 by the second; onComplete takes the mode 1 path for
    * any value other than 0.
    */
   public final int mode;

   /**
    * An AppLogger in mode 0 and a TenantScreeningPayment in mode 1; each branch casts it to match.
    */
   public final Object payment;
   /**
    * Mode 0: the PaymentInfoCallback. Mode 1: the phone number sent as "phone".
    */
   public final Object paymentCallbackOrPhone;
   /**
    * Mode 0: the Activity used for validation, dialogs and the request queue. Mode 1: the bank
    * account type sent as "accountType".
    */
   public final Object activityOrAccountType;
   /**
    * In mode 1 these three fields carry the account holder's name, routing number and account
    * number, which go out as "name", "routingNumber" and "accountNumber".
    */
   public final String ownerID;
   public final String propertyID;
   public final String unitID;
   public TenantScreeningPaymentListener(final AppLogger payment, final Activity activity, final String ownerID, final String propertyID, final String unitID, final PaymentInfoCallback paymentCallbackOrPhone) {
      this.mode = 0;
      this.payment = payment;
      this.activityOrAccountType = activity;
      this.ownerID = ownerID;
      this.propertyID = propertyID;
      this.unitID = unitID;
      this.paymentCallbackOrPhone = paymentCallbackOrPhone;
   }

   public TenantScreeningPaymentListener(final TenantScreeningPayment payment, final String ownerID, final String propertyID, final String unitID, final String activityOrAccountType, final String paymentCallbackOrPhone) {
      this.mode = 1;
      this.payment = payment;
      this.ownerID = ownerID;
      this.propertyID = propertyID;
      this.unitID = unitID;
      this.activityOrAccountType = activityOrAccountType;
      this.paymentCallbackOrPhone = paymentCallbackOrPhone;
   }

   @Override
   public final void onComplete(final Task task) {
      switch (this.mode) {
         case 0: {
            final String ownerID = this.ownerID;
            final Object payment = this.payment;
            final boolean successful = task.isSuccessful();
            final Activity activity = (Activity)this.activityOrAccountType;
            if (successful) {
               final String idToken = ((GetTokenResult)task.getResult()).getToken();
               final String propertyID = this.propertyID;
               final String unitID = this.unitID;
               ((AppLogger)payment).databaseUtils = new FirebaseDatabaseUtils();
               // Nothing is queued when the token fails validation, and no callback is reached.
               if (FirebaseDatabaseUtils.validateIdToken(activity, idToken)) {
                  // BaseApplication.API_URL is stored into the logger's baseUrl and then read back
                  // to build the URL.
                  final Boolean debug = BaseApplication.DEBUG;
                  ((AppLogger)payment).baseUrl = BaseApplication.API_URL;
                  // The ID token goes in the Authorization header, so the URL holds no credential.
                  final String url = ((AppLogger)payment).baseUrl + "/fetchPaymentsDue?ownerID=" + ownerID + "&myPropertyID=" + propertyID + "&myUnitID=" + unitID;
                  final HashMap<String, String> hashMap = new HashMap<String, String>();
                  hashMap.put("Cloud Function", "fetchPaymentsDue");
                  hashMap.put("step", "onComplete");
                  hashMap.put("url", url);
                  // Example: ownerID "o1", propertyID "p2" and unitID "u3" give baseUrl +
                  // "/fetchPaymentsDue?ownerID=o1&myPropertyID=p2&myUnitID=u3", which this log and
                  // the context map both hold.
                  SentryLogcatAdapter.i("w", "[fetchPaymentsDue] url: " + url);
                  // MultiTaskHandler receives the callback and the context map; TaggedHolder reports a failed request.
                  final Request baseRequest = new JsonObjectRequest(url, null, new MultiTaskHandler(this, activity, (PaymentInfoCallback)this.paymentCallbackOrPhone, hashMap), new TaggedHolder(0, this, url)) {
                     @Override
                     public Map<String, String> getHeaders() {
                        // idToken is captured from the enclosing scope, so every retry sends the
                        // same token; no other headers are added.
                        return Collections.singletonMap("Authorization", "Bearer " + idToken);
                     }
                  };
                  // Volley's default timeout, retry count and backoff apply here, unlike the mode
                  // 1 request.
                  baseRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                  // The request goes on the queue ReminderHelper returns for this activity, and
                  // Volley runs it off the calling thread.
                  ReminderHelper.getQueue(activity).add(baseRequest);
                  new AppLogger();
                  AppLogger.log("URL = " + url);
               }
            }
            else {
               // On a failed token task the user sees a dialog built from a string resource and
               // the exception's message.
               final String string = activity.getString(2131886810);
               final String localizedMessage = task.getException().getLocalizedMessage();
               ((AppLogger)payment).showDialog(activity, true, false, string, localizedMessage, null);
            }
            break;
         }
         default: {
            final String ownerID2 = this.ownerID;
            final Object payment2 = this.payment;
            final boolean successful2 = task.isSuccessful();
            final TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment)payment2;
            if (successful2) {
               final String idToken2 = ((GetTokenResult)task.getResult()).getToken();
               // Unlike mode 0, the validator is not replaced here, so databaseUtils must already
               // be set or getClass throws NullPointerException.
               tenantScreeningPayment.databaseUtils.getClass();
               if (FirebaseDatabaseUtils.validateIdToken(tenantScreeningPayment, idToken2)) {
                  // The endpoint comes from the payment object's own baseUrl, not from
                  // BaseApplication.API_URL.
                  final String s = BooleanFormatter.appendAll(new StringBuilder(), tenantScreeningPayment.baseUrl, "/transUnionPayAndGenerateReport");
                  final JSONObject jsonObject = new JSONObject();
                  try {
                     jsonObject.put("idToken", (Object)idToken2);
                     jsonObject.put("paymentMethod", (Object)tenantScreeningPayment.paymentMethodType);
                     jsonObject.put("amount", tenantScreeningPayment.amountText);
                     jsonObject.put("name", (Object)ownerID2);
                     jsonObject.put("routingNumber", (Object)this.propertyID);
                     jsonObject.put("accountNumber", (Object)this.unitID);
                     // accountType and phone are put as plain Objects, and a null value makes put
                     // drop the key rather than send null.
                     jsonObject.put("accountType", this.activityOrAccountType);
                     jsonObject.put("phone", this.paymentCallbackOrPhone);
                     // invoiceID is set up to four times, and the last applicable value wins. The
                     // priority is transUnionScreeningRequestID, then applicationID, then
                     // tenantCardSubmissionID, then the account holder's name. Example: applicationID 12, request
                     // ID 0, submission ID "s1" and suffix 3 give "12_3".
                     jsonObject.put("invoiceID", new StringBuilder().append(tenantScreeningPayment.applicationId).append("_").append(tenantScreeningPayment.timestamp).toString());
                     // The description and the fallback invoice ID both use the account holder's
                     // name held in ownerID.
                     jsonObject.put("description", "Tenant Screening Payment by: " + ownerID2);
                     jsonObject.put("email", (Object) tenantScreeningPayment.renterEmail);
                     final String p2 = tenantScreeningPayment.submissionId;
                     if (p2 != null) {
                        jsonObject.put("tenantCardSubmissionID", (Object)p2);
                        jsonObject.put("invoiceID", (Object)(tenantScreeningPayment.submissionId + "_" + tenantScreeningPayment.timestamp));
                     }
                     else {
                        // JSONObject.NULL keeps the key present as JSON null, whereas putting
                        // plain null would remove it.
                        jsonObject.put("tenantCardSubmissionID", JSONObject.NULL);
                        jsonObject.put("invoiceID", (Object)(ownerID2 + "_" + tenantScreeningPayment.timestamp));
                     }
                     final Integer m = tenantScreeningPayment.applicationId;
                     // null is tested before unboxing, so a missing ID never throws; 0 counts as
                     // missing.
                     if (m != null && m != 0) {
                        jsonObject.put("applicationID", (Object)tenantScreeningPayment.applicationId);
                        jsonObject.put("invoiceID", (Object)(tenantScreeningPayment.applicationId + "_" + tenantScreeningPayment.timestamp));
                     }
                     final Integer o2 = tenantScreeningPayment.transUnionRequestId;
                     if (o2 != null && o2 != 0) {
                        jsonObject.put("transUnionScreeningRequestID", (Object)tenantScreeningPayment.transUnionRequestId);
                        jsonObject.put("invoiceID", (Object)(tenantScreeningPayment.transUnionRequestId + "_" + tenantScreeningPayment.timestamp));
                     }
                     final Integer n = tenantScreeningPayment.transUnionRenterId;
                     // The renter ID is sent whenever it is non-null, 0 included, unlike the two
                     // IDs above.
                     if (n != null) {
                        jsonObject.put("transUnionScreeningRequestRenterID", (Object)n);
                     }
                     jsonObject.put("tenantScreeningID", tenantScreeningPayment.tenantScreeningId);
                     // isTest is added only when BaseApplication.DEBUG is set.
                     if (BaseApplication.DEBUG) {
                        jsonObject.put("isTest", true);
                     }
                  }
                  catch (JSONException ex) {
                     // A JSONException is reported but does not stop the send: the request goes
                     // out with the fields put before the failure.
                     PaymentJsonUtils.logAndReport(ex, ex);
                  }
                  // A non-null body makes Volley send this as a POST.
                  final Request baseRequest2 = new JsonObjectRequest(s, jsonObject, new ForwardingHandler(this, 29), new DispatchHolder(this, 24));
                  // The initial timeout is 0 ms rather than the default, while the retry count and
                  // backoff stay at Volley's defaults.
                  baseRequest2.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                  ReminderHelper.getQueue(tenantScreeningPayment).add(baseRequest2);
               }
            }
            else {
               // The failure dialog uses the payment object's own logger and a string resource for
               // its title.
               tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, true, false, tenantScreeningPayment.getString(2131886858), task.getException().getLocalizedMessage(), null);
            }
            break;
         }
      }
   }
}
