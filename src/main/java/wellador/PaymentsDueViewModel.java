/*
 * Backs the payments-due flow. resultLiveData carries DueState values, while charges and
 * selectedCharge hold the loaded PaymentItem list and the current pick. requestPayments builds a
 * JSON enrollment request from the apartment IDs and hands it to hints with a ForwardingHandler
 * bound to the view model, posting status 6 if the JSON cannot be built. fetchPaymentsDue2 checks
 * the signed-in user and apartment IDs, then asks for a refreshed ID token whose listeners receive
 * a MutableLiveData that callers see through a CaseDispatchFunction mapping.
 */
package wellador;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Transformations;

import app.callbacks.BaseApplication;
import app.chat2.ChatFailureListener;
import app.delegate.ForwardingHandler;
import app.listeners.AppLogger;
import app.profile2.CaseDispatchFunction;
import app.wellador.WellaDorService;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentItem;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.hints.i_2;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.flags.FeatureFlags;
import services.ObserverList;
import tasks.TaskSuccessListener;
import results.ApartmentResult;
import com.google.firebase.auth.FirebaseUser;

public final class PaymentsDueViewModel extends ViewModel
{
    public final MutableLiveData resultLiveData = new MutableLiveData();

    public List charges = new ArrayList();
    public PaymentItem selectedCharge;

    public final ObserverList requestQueue = new ObserverList();
    public final WellaDorService authClient = new WellaDorService(FirebaseAuth.getInstance());

    public final i_2 hints;
    public final DatabaseReference configStore;
    public final boolean isEnabled;

    public PaymentsDueViewModel()
    {
        // hints is built with argument 5, and requestPayments later runs the enrollment fetch
        // through it.
        this.hints = new i_2(5);
        this.configStore = FirebaseDatabase.getInstance().getReference();
        // The flag is read once here, so later flag changes do not reach this instance.
        this.isEnabled = FeatureFlags.isEnabled(10);
    }

    // Builds the enrollment request body and fetches the tenant's enrollment details;
    // posts an error state if the body cannot be built.
    public static void requestPayments(PaymentsDueViewModel viewModel_unused, ApartmentInfo apt, PaymentsDue screen, PaymentsDue activity)
    {
        org.json.JSONObject body = new org.json.JSONObject();
        try
        {
            body.put("ownerID", apt.getOwnerID());
            body.put("propertyID", apt.getPropertyID());
            body.put("unitID", apt.getUnitID());
            body.put("renterID", apt.getRenterID());
            // isTest is sent only in debug builds. Every other field is always sent, with
            // requestType GET, an entire-lease plan and no prior rent.
            if (BaseApplication.DEBUG) body.put("isTest", true);
            body.put("requestType", "GET");
            body.put("enrollmentPlan", "entireLease");
            body.put("enrollForPriorRent", false);
        }
        catch (org.json.JSONException e)
        {
            // The exception is reported and body is set to null, so the single check below posts
            // the failure state.
            new AppLogger().reportException(e);
            body = null;
        }
        if (body == null)
        {
            // The error text comes from screen, while the fetch below runs with activity; both are
            // PaymentsDue instances.
            viewModel_unused.resultLiveData.postValue(
                    new DueState(6, 0L, false, screen.getString(R.string.wellador_payments_failed), null));
            return;
        }
        org.json.JSONObject p = body;
        // The outcome arrives later through the ForwardingHandler, not through a return value.
        viewModel_unused.hints.fetchTenantEnrollmentDetails(p, activity, new ForwardingHandler(viewModel_unused, 20));
    }

    // Returns true if any charge is flagged as the oldest one.
    public static boolean containsOldestCharge(java.util.List charges)
    {
        // The cast assumes every element is a PaymentItem, and any other element throws
        // ClassCastException. The loop stops at the first flagged charge, so an empty list returns
        // false.
        for (PaymentItem charge : (Iterable<PaymentItem>) charges)
        {
            if (charge.isOldestChargeOrFalse())
            {
                String desc = charge.getDescription();
                SentryLogcatAdapter.d("PaymentsDueViewModel", "[PaymentsDueViewModel] ✅ Found oldest charge: " + charge.getTransactionId() + " - " + desc);
                return true;
            }
        }
        return false;
    }

    // Loads the payments due for the apartment with a fresh ID token of the current user;
    // posts a failed result when the user, property or unit is missing.
    public final LiveData fetchPaymentsDue2(ApartmentInfo apt, Context ctx)
    {
        // Every exit returns result through the same Transformations.n call with CaseDispatchFunction(21).
        MutableLiveData result = new MutableLiveData();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null)
        {
            SentryLogcatAdapter.i("PaymentDueService", "[fetchPaymentsDue()] ⚠️ No current user logged in");
            // A missing user, property or unit each posts the same failure result at once, without
            // requesting a token.
            result.postValue(new ApartmentResult(false, null, ctx.getString(R.string.enrollment_failed)));
            return Transformations.map(result, new CaseDispatchFunction(21));
        }
        if (apt.getPropertyID() == null)
        {
            SentryLogcatAdapter.i("PaymentDueService", "[fetchPaymentsDue()] ⚠️ No propertyID");
            result.postValue(new ApartmentResult(false, null, ctx.getString(R.string.enrollment_failed)));
            return Transformations.map(result, new CaseDispatchFunction(21));
        }
        if (apt.getUnitID() == null)
        {
            SentryLogcatAdapter.i("PaymentDueService", "[fetchPaymentsDue()] ⚠️ No unitID");
            result.postValue(new ApartmentResult(false, null, ctx.getString(R.string.enrollment_failed)));
            return Transformations.map(result, new CaseDispatchFunction(21));
        }
        // getIdToken(true) forces a token refresh. The success and failure listeners, both keyed
        // with 3, receive result and ctx, so the mapped LiveData gets its value only after the
        // task finishes.
        user.getIdToken(true).addOnSuccessListener(new TaskSuccessListener(apt, result, ctx, 3))
                .addOnFailureListener(new ChatFailureListener(result, ctx, 3));
        return Transformations.map(result, new CaseDispatchFunction(21));
    }
}
