/*
 * Routes LiveData emissions through one Observer class: the kind fixed at construction picks a
 * branch, and that branch casts both the value and the stored target to the types it expects.
 * Kinds 0 and 1 turn fetch results into chat state on ChatListViewModel and ChatViewModel, 2
 * resumes a coroutine, and 3 to 13 hand the value to apartment and Stripe helpers. Kinds 14 to 21
 * update lists and views of their targets. Any other kind falls to the tenant-screening checkout
 * branch, and a mismatched target or value type fails with ClassCastException at the cast.
 */
package app.chat3;

import app.quarara.lifecycle.DateComparator;

import app.callbacks.DialogHelper;

import app.listeners.AppLogger;

import app.listeners.PropertyAddress;


import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.FirebaseDatabase;

import app.model.ChatMessage;
import app.model.ChatThread;
import app.model.MessageGroup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Documents.Documents;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity;
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsOldActivity;
import com.TelleTor.TelleTor2.ui.notifications.models.Notification;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessCancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.stripe.android.googlepaylauncher.GooglePayLauncher;
import com.stripe.android.googlepaylauncher.GooglePayLauncherActivity;
import com.stripe.android.googlepaylauncher.GooglePayLauncherResult;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherActivity;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.stripe.android.model.BankStatuses;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity;
import com.stripe.android.payments.paymentlauncher.PaymentResult;
import com.stripe.android.stripe3ds2.views.ChallengeFragment;
import com.stripe.android.view.AddPaymentMethodActivityStarter;
import com.stripe.android.view.AddPaymentMethodFpxView;
import com.stripe.android.view.PaymentAuthWebViewActivity;
import com.stripe.android.view.PaymentFlowActivity;
import com.stripe.android.view.PaymentMethodsActivity;

import androidx.activity.result.ActivityResultLauncher;


import io.sentry.android.core.SentryLogcatAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.coroutines.Continuation;

import app.clicks.FirebaseValueListener;

import app.checkout.CheckoutDetails;

import app.camera.Loggers;

import wellador.WellaDorDialogState;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import results.ApartmentResult;


import views.ViewUtils;

import util.ActivityUtils;


public final class ResultObserver implements Observer {
    /**
     * Branch selector; it is final, so one observer instance always handles the same kind of
     * emission.
     */
    public final int kind;
    /**
     * Receiver of the result; its expected type depends on kind, for example a ChatListViewModel
     * for kind 0 or an ImageView for kind 9.
     */
    public final Object target;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        // Only case 20 changes this, to disable the photo button when exactly one apartment
        // exists.
        boolean enabled = true;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ApartmentResult apartmentResult = (ApartmentResult) value;
                ChatListViewModel chatListViewModel = (ChatListViewModel) obj;
                chatListViewModel.getClass();
                // A null result, a failed one or null data posts nothing, so chatList keeps its
                // previous value.
                if (apartmentResult != null && apartmentResult.success && apartmentResult.data != null) {
                    ArrayList arrayList = new ArrayList();
                    for (Notification notification : (List<Notification>) apartmentResult.data) {
                        // Keeps a notification when its status is anything but "opened" (null
                        // included) and its type is exactly "chat". For example, status "sent"
                        // with type "chat" is kept, while status "opened" with type "chat" or
                        // status null with type "payment" is dropped.
                        if (!"opened".equals(notification.getStatus()) && "chat".equals(notification.getType())) {
                            arrayList.add(notification);
                        }
                    }
                    // postValue lets this run off the main thread; observers receive the list on a
                    // later main-loop pass.
                    chatListViewModel.chatList.postValue(arrayList);
                    return;
                }
                return;
            case 1:
                ApartmentResult apartmentResult2 = (ApartmentResult) value;
                ChatViewModel chatViewModel = (ChatViewModel) obj;
                chatViewModel.getClass();
                boolean success = apartmentResult2.success;
                MutableLiveData groupedMessages = chatViewModel.groupedMessages;
                if (success && apartmentResult2.data != null) {
                    ChatThread chatThread = (ChatThread) apartmentResult2.data;
                    // The thread is stored before any message check, so it stays set even when the
                    // branch below posts "No messages found."
                    chatViewModel.thread = chatThread;
                    List<ChatMessage> messages = chatThread.getMessages();
                    if (messages != null && !messages.isEmpty()) {
                        // Sorts the list returned by getMessages in place. Both the day order and
                        // the order inside each day's list follow this sorted sequence.
                        Collections.sort(messages, new DateComparator(11));
                        // Group the messages by the day they were created
                        LinkedHashMap<String, List> linkedHashMap = new LinkedHashMap<>();
                        for (ChatMessage chatMessage : messages) {
                            long createdAt = chatMessage.getCreatedAt();
                            Locale locale = Locale.getDefault();
                            // The key uses the default locale and the default time zone, so
                            // messages split at local midnight. For example, three sorted
                            // messages, two on one local day and one on the next, yield two keys,
                            // the first holding two messages.
                            String format = new SimpleDateFormat("EEE MMM d yyyy", locale).format(new Date(createdAt));
                            if (!linkedHashMap.containsKey(format)) {
                                linkedHashMap.put(format, new ArrayList());
                            }
                            linkedHashMap.get(format).add(chatMessage);
                        }
                        // Every MessageGroup gets the same participant map from the stored thread.
                        Map<String, String> participantNamePairs = chatViewModel.thread.getParticipantNamePairs();
                        ArrayList arrayList2 = new ArrayList();
                        // LinkedHashMap iterates in insertion order, so the groups come out in the
                        // same order as the sorted messages.
                        for (Map.Entry entry : linkedHashMap.entrySet()) {
                            String str = (String) entry.getKey();
                            List messages2 = (List) entry.getValue();
                            arrayList2.add(new MessageGroup(str, messages2, participantNamePairs));
                        }
                        groupedMessages.postValue(new ApartmentResult(true, arrayList2, null));
                        return;
                    }
                    // Reached when the thread has a null or empty message list.
                    groupedMessages.postValue(new ApartmentResult(false, null, "No messages found."));
                    return;
                }
                // Reached when the fetch failed or returned null data; thread is not touched on
                // this path.
                groupedMessages.postValue(new ApartmentResult(false, null, "Error fetching messages or empty data."));
                return;
            // Bridges the emission into a suspended coroutine by resuming its continuation with
            // the raw value.
            case 2:
                ((Continuation) obj).resumeWith(value);
                return;
            // Kinds 3 and 4 forward the result to ApartmentViewModel, one statically with a
            // LiveData target, the other on a view-model instance.
            case 3:
                ApartmentViewModel.invokeFetchAndFillApartments((MutableLiveData) obj, (ApartmentResult) value);
                return;
            case 4:
                ((ApartmentViewModel) obj).invokeStoreApartmentResult((ApartmentResult) value);
                return;
            case 5:
                // Kinds 5 through 13 pass target and value straight to static helpers of Stripe
                // SDK activities and views; this class adds only the casts.
                GooglePayLauncherActivity.finishWithResult((GooglePayLauncherActivity) obj, (GooglePayLauncher.Result) value);
                return;
            case 6:
                GooglePayPaymentMethodLauncherActivity.finishWithResult((GooglePayPaymentMethodLauncherActivity) obj, (GooglePayPaymentMethodLauncher.Result) value);
                return;
            case 7:
                StripeGooglePayActivity.finishWithResult((StripeGooglePayActivity) obj, (GooglePayLauncherResult) value);
                return;
            case 8:
                PaymentLauncherConfirmationActivity.finishWithResult((PaymentLauncherConfirmationActivity) obj, (PaymentResult) value);
                return;
            case 9:
                ChallengeFragment.showLogo((ImageView) obj, (Bitmap) value);
                return;
            case 10:
                AddPaymentMethodFpxView.updateBankStatuses((AddPaymentMethodFpxView) obj, (BankStatuses) value);
                return;
            case 11:
                PaymentAuthWebViewActivity.finishIfComplete((PaymentAuthWebViewActivity) obj, (Boolean) value);
                return;
            case 12:
                PaymentFlowActivity.finishWithResult((PaymentFlowActivity) obj, (com.stripe.android.view.PaymentFlowResult) value);
                return;
            case 13:
                PaymentMethodsActivity.launchAddPaymentMethod((ActivityResultLauncher) obj, (AddPaymentMethodActivityStarter.Args) value);
                return;
            case 14:
                List<ApartmentInfo> list = (List) value;
                int modeDefault = Documents.MODE_DEFAULT;
                Documents documents = (Documents) obj;
                // Starts with an entry whose address is a string resource and whose ids are all
                // null, then adds one entry per apartment. Entries are appended to whatever
                // apartments already holds.
                documents.apartments.add(new PropertyAddress(documents.getString(2131887179), null, null, null, null));
                for (ApartmentInfo apartment : list) {
                    documents.getString(2131887192);
                    documents.apartments.add(new PropertyAddress(apartment.getAddress(), apartment.getOwnerID(), apartment.getPropertyID(), apartment.getUnitID(), apartment.getRenterID()));
                }
                // Runs after the list is filled, so the default property is chosen from the
                // complete list.
                documents.loadDefaultProperty();
                return;
            case 15:
                ApartmentResult apartmentResult3 = (ApartmentResult) value;
                NotificationsActivity notificationsActivity = (NotificationsActivity) obj;
                notificationsActivity.databaseFunctions.showDialog(notificationsActivity, false, false, "", "", null);
                if (apartmentResult3.success) {
                    notificationsActivity.adapter.updateList((List) apartmentResult3.data);
                    return;
                } else {
                    Toast.makeText(notificationsActivity, notificationsActivity.getString(2131887881), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 16:
                ApartmentResult apartmentResult4 = (ApartmentResult) value;
                NotificationsOldActivity notificationsOldActivity = (NotificationsOldActivity) obj;
                notificationsOldActivity.databaseFunctions.showDialog(notificationsOldActivity, false, false, "", "", null);
                if (apartmentResult4.success) {
                    notificationsOldActivity.adapter.updateList((List) apartmentResult4.data);
                    return;
                } else {
                    Toast.makeText(notificationsOldActivity, notificationsOldActivity.getString(2131887881), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 17:
                List<ApartmentInfo> list2 = (List) value;
                int initialFlags = History.INITIAL_FLAGS;
                History history = (History) obj;
                history.getClass();
                // Appending to all four lists in one step keeps them index-aligned: index i of
                // each list describes the same apartment.
                for (ApartmentInfo apartment2 : list2) {
                    history.userNames.add(apartment2.getAddress());
                    history.userIds.add(apartment2.getOwnerID());
                    history.subtitles.add(apartment2.getPropertyID());
                    history.extras.add(apartment2.getUnitID());
                }
                history.loadDefaultProperty();
                return;
            case 18:
                WellaDorDialogState wellaDorDialogState = (WellaDorDialogState) value;
                int wellaDorFlags = SuccessCancelWellaDorActivity.INITIAL_FLAGS;
                SuccessCancelWellaDorActivity activity = (SuccessCancelWellaDorActivity) obj;
                // A null state leaves both text views as they were.
                if (wellaDorDialogState != null) {
                    TextView textView = (TextView) activity.findViewById(2131364078);
                    TextView textView2 = (TextView) activity.findViewById(2131364076);
                    ViewUtils.setText(textView, wellaDorDialogState.title);
                    ViewUtils.setText(textView2, wellaDorDialogState.message);
                    return;
                }
                return;
            case 19:
                List list3 = (List) value;
                ViewPaymentMethods viewPaymentMethods = (ViewPaymentMethods) obj;
                viewPaymentMethods.apartments.addAll(list3);
                viewPaymentMethods.refreshPropertyState();
                return;
            case 20:
                List<ApartmentInfo> list4 = (List) value;
                Maintenance maintenance = (Maintenance) obj;
                // showDialog runs first with two resource strings; the branch then decides from
                // the apartment store's contents.
                maintenance.helper.showDialog(maintenance, false, false, maintenance.getString(2131886839), maintenance.getString(2131887784), null);
                // With no apartments, the address field shows a placeholder string, and the photo
                // button is disabled and hidden along with the scroll view.
                if (maintenance.getApartmentStore().apartments.isEmpty()) {
                    ViewUtils.setText(maintenance.addressField, maintenance.getString(2131886262));
                    maintenance.setPhotoButtonEnabled(Boolean.FALSE);
                    maintenance.scrollView.setVisibility(View.GONE);
                    maintenance.photoButton.setVisibility(View.GONE);
                    return;
                }
                ApartmentInfo apartmentInfo = maintenance.getApartmentStore().getSelectedApartment();
                // Copies the selected apartment's address and ids onto the activity's fields
                // before the address is shown.
                maintenance.selectedAddress = apartmentInfo.getAddress();
                maintenance.ownerId = apartmentInfo.getOwnerID();
                maintenance.propertyId = apartmentInfo.getPropertyID();
                maintenance.unitId = apartmentInfo.getUnitID();
                ViewUtils.setText(maintenance.addressField, maintenance.selectedAddress);
                // Enabled only with two or more apartments: a store of one sets false, while a
                // store of three leaves it true.
                if (maintenance.getApartmentStore().apartments.size() == 1) {
                    enabled = false;
                }
                maintenance.setPhotoButtonEnabled(enabled);
                // Checked before the scroll view is made visible below, so the photo button is
                // shown only when this call moves the view out of GONE.
                if (maintenance.scrollView.getVisibility() == View.GONE) {
                    maintenance.photoButton.setVisibility(View.VISIBLE);
                }
                maintenance.scrollView.setVisibility(View.VISIBLE);
                maintenance.loadMaintenanceProviderSettings();
                return;
            case 21:
                List<ApartmentInfo> list5 = (List) value;
                MaintenanceList maintenanceList = (MaintenanceList) obj;
                maintenanceList.helper.showDialog(maintenanceList, false, false, maintenanceList.getString(2131886839), maintenanceList.getString(2131887784), null);
                // With no apartments the address field shows a placeholder, takes a fixed color,
                // loses its background and stops accepting clicks.
                if (maintenanceList.getApartmentStore().apartments.isEmpty()) {
                    ViewUtils.setText(maintenanceList.addressField, maintenanceList.getString(2131886262));
                    maintenanceList.addressField.setTextColor(maintenanceList.getResources().getColor(2131099692));
                    maintenanceList.addressField.setBackground(null);
                    maintenanceList.addressField.setClickable(false);
                    maintenanceList.addressField.setEnabled(false);
                    return;
                }
                ApartmentInfo apartmentInfo2 = maintenanceList.getApartmentStore().getSelectedApartment();
                maintenanceList.addressField.setEnabled(true);
                // The selection can be null here; the address text is then left as it was.
                if (apartmentInfo2 != null) {
                    ViewUtils.setText(maintenanceList.addressField, apartmentInfo2.getAddress());
                }
                maintenanceList.loadMaintenanceRequests();
                // Read again after loadMaintenanceRequests; the owner check below runs only if a
                // selection exists at that point.
                ApartmentInfo apartmentInfo3 = maintenanceList.getApartmentStore().getSelectedApartment();
                if (apartmentInfo3 != null) {
                    com.stripe.android.googlepaylauncher.b_2 callback = new com.stripe.android.googlepaylauncher.b_2(maintenanceList, 23);
                    AppLogger appLogger = Loggers.logger;
                    // One single-value read of this owner's maintenanceDisabled setting, whose
                    // result reaches the callback through FirebaseValueListener kind 1.
                    String path = "allUsers/ownerProfiles/" + apartmentInfo3.getOwnerID() + "/settings/maintenanceDisabled";
                    AppLogger appLogger2 = FirebaseDatabaseUtils.appLogger;
                    FirebaseDatabase.getInstance().getReference().C(path).addListenerForSingleValueEvent(new FirebaseValueListener(callback, 1));
                    return;
                }
                SentryLogcatAdapter.d("MaintenanceList", "No apartment selected in ApartmentStore for maintenance disabled check");
                return;
            default:
                ApartmentResult apartmentResult5 = (ApartmentResult) value;
                TenantScreeningPayment tenantScreeningPayment = (TenantScreeningPayment) obj;
                // showDialog is called with empty text on every outcome, and again on success just
                // before the payment sheet opens.
                tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, false, false, "", "", null);
                if (apartmentResult5.success && apartmentResult5.data != null) {
                    tenantScreeningPayment.logger.showDialog(tenantScreeningPayment, false, false, "", "", null);
                    CheckoutDetails checkoutDetails = (CheckoutDetails) apartmentResult5.data;
                    // Presents the payment sheet with the payment intent secret and the
                    // configuration carried in CheckoutDetails.
                    tenantScreeningPayment.paymentSheet.presentWithPaymentIntent(checkoutDetails.paymentIntentSecret, checkoutDetails.paymentConfiguration);
                    return;
                }
                // Any failure shows the checkout error view. The dialog and
                // the log line happen only when error text is present.
                tenantScreeningPayment.checkoutErrorView.setVisibility(View.VISIBLE);
                String str2 = apartmentResult5.error;
                if (str2 != null) {
                    String title = tenantScreeningPayment.getString(2131886833);
                    AppLogger dialogLogger = DialogHelper.logger;
                    // Only show the error on screen while the activity is still usable
                    if (!ActivityUtils.isActivityGone(tenantScreeningPayment)) {
                        // The dialog is posted to the UI thread and captures the title and error
                        // text read above.
                        tenantScreeningPayment.runOnUiThread(() -> DialogHelper.showFinishableDialog(tenantScreeningPayment, title, str2));
                    }
                    // Logged even when the activity is already gone and no dialog was shown.
                    SentryLogcatAdapter.w("TenantScreeningPayment", "[startStripeCheckout()] ⚠️ ".concat(str2));
                    return;
                }
                return;
        }
    }

    /**
     * The argument order is target first, then kind.
     */
    public ResultObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
