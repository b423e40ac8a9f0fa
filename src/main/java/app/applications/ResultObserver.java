/*
 * A single Observer implementation that several screens share. The constructor stores a mode
 * number, a receiver and an extra argument, and onChanged casts all three according to the mode.
 * Mode 0 turns the credit-report fetch result into EnrollmentCallback success or failure. Modes 1
 * and 2 pass payment flow results to static finishing methods. Modes 3 and 5 store a unit name and
 * show an address, mode 4 sorts and binds chats, and every other mode hands off to g9_2.a. Because
 * every mode casts, a receiver or argument of the wrong type for its mode fails at onChanged time
 * with a ClassCastException.
 */
package app.applications;

import androidx.lifecycle.Observer;

import app.quarara.lifecycle.DateComparator;
import app.chat.ChatListHolder;
import app.chat3.ChatListViewModel;
import com.stripe.android.view.PaymentFlowResult;
import results.ApartmentResult;
import app.submissions.TenantCardSubmission;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Home.PropertyInfo;
import com.TelleTor.TelleTor2.Home.UnitCodeDetailsResponse;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.plaid.internal.g9_2;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.stripe.android.model.ShippingInformation;
import com.stripe.android.view.PaymentFlowActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Observer shared by several screens; {@code margin} selects the handler that receives the value.
 */
public final class ResultObserver implements Observer {
    /**
     * The object the mode acts on: the manager, an activity, a holder or a g9_2.
     */
    public final Object receiver;
    /**
     * Extra input for the mode: the EnrollmentCallback, shipping data, a submission, a chat list
     * or an Observer.
     */
    public final Object argument;
    /**
     * Selects the switch branch in onChanged.
     */
    public final int margin;

    public ResultObserver(int priority, Object processOrThis,
                          Object extra) {
        this.margin = priority;
        this.receiver = processOrThis;
        this.argument = extra;
    }

    @Override
    public final void onChanged(Object content) {
        Object pInfo = this.argument;
        Object process = this.receiver;
        int level;
        level = this.margin;
        switch (level) {
            case 0: {
                {
                    // In this mode the result may be null, and a null result is treated as a
                    // failure.
                    ApartmentResult result =
                            ((ApartmentResult) content);
                    CreditReportEnrollmentManager instance =
                            ((CreditReportEnrollmentManager) process);
                    {
                        SentryLogcatAdapter.i("g", new StringBuilder
                                        ("[enrollCreditReportForSetup][NEW] observer fired. " +
                                                "result=").append
                                        (((result == null)
                                                ? "null"
                                                : ("success=" + result.success))).toString());
                    }
                    {
                        EnrollmentFlow enrollmentFlow = EnrollmentFlow.NEW;
                        EnrollmentCallback callback =
                                ((EnrollmentCallback) pInfo);
                        {
                            // Success needs a non-null result, its success flag and non-null data.
                            // A missing piece falls through to the failure path.
                            if ((result != null) && result.success) {
                                {
                                    Object obj2 = result.data;
                                    {
                                        if (obj2 != null) {
                                            WellaDorSubscriptionDetails details =
                                                    ((WellaDorSubscriptionDetails) obj2);
                                            // A missing amount becomes 0.0. A null
                                            // isShouldChargeOwner passes through unchanged, so
                                            // buildCreditReportIntent would treat that pair as
                                            // landlord-covered if given these values.
                                            double amount = (
                                                    (details.getAmount() != null)
                                                            ? details.getAmount().doubleValue()
                                                            : 0.0D
                                            );
                                            {
                                                SentryLogcatAdapter.i("g", ("[enrollCreditReportForSetup]" +
                                                        "[NEW] \u2705 model received. isEnrolled=" + details.isEnrolled() + " isShouldChargeOwner=" + details.isShouldChargeOwner() + " " +
                                                        "amount=" + amount));
                                            }
                                            {
                                                // The subscription slot is filled with null, so only
                                                // the flag, the amount and the enrolled state reach
                                                // the caller.
                                                callback.onSuccess(enrollmentFlow, (new
                                                        WellaDorEnrollment
                                                        (details.isShouldChargeOwner(), amount, details.isEnrolled(), null)));
                                                // The return skips the failure path after a success
                                                // has been delivered.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Uses result.error unless it is null or empty, otherwise the
                            // manager's string resource. For example, success=false with error ""
                            // shows the resource text. Reading instance.host relies on the manager
                            // having checked host before it started observing.
                            String str = ((((result == null) || (result.error == null)) || result.error.isEmpty()) ? instance.host.getString(2131886833) : result.error);
                            {
                                SentryLogcatAdapter.w("g", ("[enrollCreditReportForSetup][NEW] \u274c Failure/invalid response. message=" + str));
                                callback.onFailure(enrollmentFlow, str);
                            }
                        }
                    }
                }
            }
            break;

            case 1: {
                {
                    ShippingInformation shippingInformation =
                            ((ShippingInformation) pInfo);
                    PaymentFlowResult flowResult =
                            ((PaymentFlowResult) content);
                    {
                        // The receiver must be the StripeGooglePayActivity and the argument the
                        // ShippingInformation that the result is finished with.
                        StripeGooglePayActivity.finishWithShippingInformation((StripeGooglePayActivity) process, shippingInformation, flowResult);
                    }
                }
            }
            break;
            case 2: {
                {
                    List list =
                            ((List) pInfo);
                    PaymentFlowResult flowResult =
                            ((PaymentFlowResult) content);
                    {
                        // The argument list is handed on as is, together with the flow result.
                        PaymentFlowActivity.finishWithShippingMethods((PaymentFlowActivity) process, list, flowResult);
                    }
                }
            }
            break;
            case 3: {
                {
                    ApartmentResult result = (ApartmentResult) content;
                    ApplyHomeScreen instance = (ApplyHomeScreen) process;
                    // Loading is dismissed before the result is read, so the indicator closes on
                    // both success and failure.
                    instance.logger.dismissLoading();
                    boolean success = result.success;
                    TenantCardSubmission submission = (TenantCardSubmission) pInfo;
                    if (success) {
                        Object data = result.data;
                        if (data != null) {
                            PropertyInfo info = ((UnitCodeDetailsResponse) data).getData();
                            // A null unit name keeps the receiver's previous unitName.
                            if (info.getUnitName() != null) {
                                instance.unitName = info.getUnitName();
                            }
                            // showAddress runs once on every path, with the submission taken from
                            // the argument. The return only stops the fallback call below from
                            // running a second time.
                            instance.showAddress(submission);
                            return;
                        }
                    }
                    instance.showAddress(submission);
                }
            }
            break;
            case 4: {
                {
                    ApartmentResult base =
                            ((ApartmentResult) content);
                    // A failed result changes nothing: there is no sorting, storing or rebinding.
                    if (base.success) {
                        {
                            ChatListHolder holder =
                                    ((ChatListHolder) process);
                            List chats =
                                    ((List) base.data);
                            ArrayList listmodels =
                                    ((ArrayList) pInfo);
                            ChatListActivity chatListActivity = holder.activity;
                            ChatListViewModel viewModel = chatListActivity.chatViewModel;
                            // A null chat list keeps the previous userChats, but the binding below
                            // still runs.
                            if (chats != null) {
                                // Sorts the list in place before storing it, so the view model
                                // keeps the sorted list.
                                Collections.sort(chats, new DateComparator(10));
                                viewModel.userChats = chats;
                            }
                            // Binds using the argument's list models and the activity's adapter.
                            chatListActivity.chatViewModel.bindChats
                                    (listmodels, chatListActivity.chatListAdapter);
                        }
                    }
                }
            }
            break;
            // Mirrors case 3 for the mirerio screen, with the same dismiss-first order and a
            // single showAddress call.
            case 5: {
                {
                    ApartmentResult result = (ApartmentResult) content;
                    MirerioHomeScreen instance = (MirerioHomeScreen) process;
                    instance.progressHelper.dismissLoading();
                    boolean success = result.success;
                    TenantCardSubmission submission = (TenantCardSubmission) pInfo;
                    if (success) {
                        Object data = result.data;
                        if (data != null) {
                            PropertyInfo info = ((UnitCodeDetailsResponse) data).getData();
                            if (info.getUnitName() != null) {
                                instance.unitName = info.getUnitName();
                            }
                            instance.showAddress(submission);
                            return;
                        }
                    }
                    instance.showAddress(submission);
                }
            }
            break;
            default: {
                // Reached for any mode other than 0 through 5. The argument is passed on as an
                // Observer together with the value.
                g9_2.a((g9_2) process, (Observer) pInfo, content);
            }
        }
    }
}
