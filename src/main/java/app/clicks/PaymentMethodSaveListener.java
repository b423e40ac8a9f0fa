/*
 * Runs once a Firebase ID token is obtained and posts the manual payment form to the backend's
 * createTenantPaymentMethod endpoint. The token is first checked by the entry's validator. The
 * JSON body is then built from device details, the stored session ID, unit and invoice data, and
 * either the card or the bank fields, chosen by paymentMethod. The country value depends on the
 * payment processor. The request goes out through OkHttp and its response arrives asynchronously
 * at a DispatchHolder of kind 19, whose target EnableButtonRunnable later casts back to this
 * listener to reach the entry.
 */
package app.clicks;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.BaseApplication;
import com.google.firebase.auth.GetTokenResult;

public final class PaymentMethodSaveListener implements OnSuccessListener<GetTokenResult> {

    public final PaymentManualEntry entry;
    /**
     * preferences supplies the value stored under "sessionID". If that key is missing, put
     * receives null, and org.json removes the "$session_id" key instead of storing it.
     */
    public final SharedPreferences preferences;

    public PaymentMethodSaveListener(PaymentManualEntry entry, SharedPreferences prefs) {
        this.entry = entry;
        this.preferences = prefs;
    }

    @Override
    public void onSuccess(GetTokenResult authResult) {
        String idToken = authResult.getToken();
        // When validation fails, the method returns with no body built and nothing sent.
        if (!this.entry.validator.validateIdToken(this.entry, idToken)) {
            return;
        }

        String url = this.entry.apiBaseUrl + "/createTenantPaymentMethod";
        String address = this.entry.streetAddressInput.getText().toString();

        // finalAddress starts as the street line. A space and the second line are appended only
        // when that line is non-empty, so "1 Main St" and "Apt 2" give "1 Main St Apt 2".
        String finalAddress = address;
        JSONObject params = new JSONObject();
        JSONObject app = new JSONObject();
        JSONObject eventData = new JSONObject();

        String model;
        String manufacturer;
        String versionCode;

        try {
            model = Build.MODEL;
            manufacturer = Build.MANUFACTURER;
            // getPackageInfo can throw NameNotFoundException, which the catch below handles
            // together with JSONException. versionCode is sent as its decimal string.
            PackageInfo pInfo = this.entry.getPackageManager().getPackageInfo(this.entry.getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
            String androidID = Settings.Secure.getString(this.entry.getContentResolver(), "android_id");

            if (!this.entry.addressLine2Input.getText().toString().equals("")) {
                finalAddress = finalAddress + " " + this.entry.addressLine2Input.getText().toString();
            }

            app.put("$os", "Android");
            app.put("$os_version", Build.VERSION.RELEASE);
            app.put("$device_manufacturer", manufacturer);
            app.put("$device_model", model);
            app.put("$device_unique_id", androidID);
            app.put("$app_name", this.entry.getString(com.TelleTor.TelleTor2.R.string.app_name));
            app.put("$app_version", versionCode);

            eventData.put("$session_id", this.preferences.getString("sessionID", null));
            eventData.put("$app", app);

            params.put("amount", this.entry.paymentAmount);
            params.put("idToken", idToken);
            params.put("paymentType", this.entry.paymentMethod.toString());
            params.put("propertyID", this.entry.unitDetails.getPropertyID());
            params.put("ownerID", this.entry.unitDetails.getOwnerID());
            params.put("unitID", this.entry.unitDetails.getUnitID());
            // The invoice ID joins the transaction ID and the timestamp with an underscore, so
            // "abc" and 1700 give "abc_1700".
            String invoiceID = this.entry.transactionID + "_" + this.entry.timestamp;
            params.put("invoiceID", invoiceID);

            // isTest carries the toString text of BaseApplication.DEBUG, not a JSON boolean.
            params.put("isTest", BaseApplication.DEBUG.toString());
            params.put("eventData", eventData);

            PaymentMethodType type = this.entry.paymentMethod;

            // The card case sends the raw input texts plus the month and year that
            // ExpirationTextWatcher stored. The ACH case looks up the account type by the
            // accountTypeSelection index. The none case only logs, and the body keeps no
            // method-specific fields.
            switch (type) {
                case card:
                    params.put("name", this.entry.nameOnCardInput.getText().toString());
                    params.put("number", this.entry.cardNumberInput.getText().toString());
                    params.put("cvc", this.entry.cvcInput.getText().toString());
                    params.put("expMonth", this.entry.creditCardExpirationMonth);
                    params.put("expYear", this.entry.creditCardExpirationYear);
                    params.put("streetAddress", finalAddress);
                    params.put("city", this.entry.cityInput.getText().toString());
                    params.put("region", this.entry.regionInput.getText().toString());
                    params.put("postalCode", this.entry.postalCodeInput.getText().toString());
                    break;
                case ACH:
                    params.put("accountType", this.entry.accountTypes.get(this.entry.accountTypeSelection));
                    params.put("name", this.entry.nameOnBankAccountField.getText().toString());
                    params.put("routingNumber", this.entry.routingNumberField.getText().toString());
                    params.put("accountNumber", this.entry.accountNumberField.getText().toString());
                    params.put("phone", this.entry.phoneNumberField.getText().toString());
                    break;
                case none:
                    this.entry.logger.logError("No payment method type in Payment Manual Entry when trying to save payment method", null);
                    break;
            }

            String accountType = this.entry.paymentProcessor;

            // Where "country" comes from depends on the processor name. An unknown processor shows
            // the permission dialog and nothing is sent.
            if (accountType.equals(PaymentAccountType.intuit.name())) {
                params.put("country", this.entry.intuitAccountId);
            } else if (accountType.equals(PaymentAccountType.digitzs.name()) || accountType.equals(PaymentAccountType.propay.name()) || accountType.equals(PaymentAccountType.stripe.name())) {
                params.put("country", this.entry.accountId);
            } else {
                this.entry.dialogHelper.showPermissionDialog(this.entry);
                return;
            }
            // When multipleTransactions is set and the list is non-null, the IDs go as a JSON
            // array under transactionIDs. Otherwise only transactionID is sent, so exactly one of
            // the two keys appears.
            if (this.entry.multipleTransactions && this.entry.transactionIDs != null) {
                params.put("transactionIDs", new JSONArray(this.entry.transactionIDs));
            } else {
                params.put("transactionID", this.entry.transactionID);
            }

        } catch (JSONException | PackageManager.NameNotFoundException e) {
            // After either exception is logged, execution continues past the catch. The request is
            // then sent with whatever keys were added before the failure.
            io.sentry.android.core.SentryLogcatAdapter.e("PaymentManualEntry", "[savePaymentMethod] onSuccess: failed to create parameters for saving payment method", e);
            this.entry.logger.logException(e);
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toString())).build();
        // Each call builds a new client with a one-minute read timeout. enqueue runs the call
        // asynchronously, and DispatchHolder(this, 19) receives the result.
        new OkHttpClient.Builder().readTimeout(1, TimeUnit.MINUTES).build().newCall(request).enqueue(new DispatchHolder(this, 19));
    }
}
