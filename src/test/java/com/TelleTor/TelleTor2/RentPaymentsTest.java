package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.dialogText;
import static com.TelleTor.TelleTor2.HomeScreenTest.rents;
import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.queue.ReminderHelper;

import backend.BackendServer;
import backend.PaymentEndpoints;

import com.TelleTor.TelleTor2.AutoPay.AutoPayList;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentCovered;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;
import com.TelleTor.TelleTor2.ui.payments.activities.CancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessCancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.WellaDorDetailsActivity;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.google.gson.Gson;
import com.android.volley.RequestQueue;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessfulPaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import com.plaid.link.LinkActivity;
import com.plaid.link.result.LinkAccount;
import com.plaid.link.result.LinkInstitution;
import com.plaid.link.result.LinkSuccess;
import com.plaid.link.result.LinkSuccessMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import results.ApartmentResult;
import wellador.PaymentsDueViewModel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs of rent payments with the tenant's own data: payment methods entered by hand are listed;
 * rent is paid from PaymentsDue through PaymentActivity (the processor stand-in accepts only
 * because the test says so) and shows in History; charges ticked together are paid as one; a zero amount is declined with the screen's
 * failure message; autopay is set up, listed and cancelled; rent reporting is refused while the
 * processor is unpaid, taken at the plan's price once the test marks it paid, and cancelled from its
 * details screen; where the landlord's settings say the landlord pays, ReportRentCovered enrols the tenant.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RentPaymentsTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void reset() {
        PaymentEndpoints.charge = body -> false;
        FirebaseAuth.getInstance().signOut();
    }

    /** The controller of the screen open() opened last, to take it through the lifecycle. */
    private static ActivityController<?> lastOpened;

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        lastOpened = controller;
        T activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tenant of 9 Birch Ln, 1A whose landlord billed the rent into a Stripe account. */
    private static ApartmentInfo tenant(String email) {
        String uid = signIn(email);
        rents(uid, "owner-6", "prop-4", "1A", "9 Birch Ln", "Current Tenant");
        PaymentEndpoints.postCharge("owner-6", "prop-4", "1A", "Rent", 950, "20270101", "stripe", "acct_66");
        return new ApartmentInfo("9 Birch Ln, 1A", "prop-4", "owner-6", "1A", uid);
    }

    /** PaymentsDue as HomeScreen's Rent tile opens it, once the charges are listed. */
    private static PaymentsDue paymentsDue() throws InterruptedException {
        PaymentsDue due = open(PaymentsDue.class, new Intent(RuntimeEnvironment.getApplication(), PaymentsDue.class));
        ListView charges = due.findViewById(R.id.chargesList);
        waitFor(() -> charges.getAdapter() != null && charges.getAdapter().getCount() > 0);
        return due;
    }

    /** PaymentActivity as a tap on the first charge opens it, with the saved method ending in last4 chosen. */
    private static PaymentActivity payFirstCharge(PaymentsDue due, String last4) throws InterruptedException {
        shadowOf((ListView) due.findViewById(R.id.chargesList)).performItemClick(0);
        PaymentActivity pay = open(PaymentActivity.class, shadowOf(due).getNextStartedActivity());
        ListView methods = pay.findViewById(R.id.list_view);
        waitFor(() -> texts(methods).contains(last4));
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            if (texts(methods.getAdapter().getView(i, null, methods)).contains(last4)) {
                shadowOf(methods).performItemClick(i);
            }
        }
        return pay;
    }

    private static void savedCard(String uid) {
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/paymentMethods/pm-card").setValue(
                Map.of("paymentType", "card", "paymentAccountType", "stripe", "paymentAccountID", "acct_66", "last4", "4242"));
    }

    @Test
    public void methodsEnteredByHandAreListed() throws Exception {
        ApartmentInfo apartment = tenant("pia.tenant@example.com");
        for (PaymentMethodType kind : new PaymentMethodType[]{PaymentMethodType.card, PaymentMethodType.ACH}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentManualEntry.class);
            intent.putExtra("apartment", apartment);
            intent.putExtra("paymentAccountTypeForCharge", "stripe");
            intent.putExtra("paymentAccountIDForCharge", "acct_66");
            intent.putExtra("paymentType", kind);
            PaymentManualEntry entry = open(PaymentManualEntry.class, intent);
            if (kind == PaymentMethodType.card) {
                type(entry, R.id.nameOnCreditCardTextBox, "Pia Tenant");
                type(entry, R.id.creditCardNumberTextBox, "4242424242424242");
                type(entry, R.id.creditCardExpirationTextBox, "04/30");
                type(entry, R.id.creditCardCVCTextBox, "123");
                type(entry, R.id.streetAddressTextBox, "9 Birch Ln");
                type(entry, R.id.cityTextBox, "Austin");
                type(entry, R.id.regionTextBox, "TX");
                type(entry, R.id.postalCodeTextBox, "78701");
            } else {
                entry.findViewById(R.id.payButton).performClick(); // nothing typed: the bank account's own words
                assertTrue(dialogText(), dialogText().contains(entry.getString(R.string.payment_error_account_holder)));
                type(entry, R.id.nameOnBankAccountTextBox, "Pia Tenant");
                type(entry, R.id.routingNumberTextBox, "110000000");
                type(entry, R.id.accountNumberTextBox, "000123456789");
                type(entry, R.id.phoneNumberTextBox, "5125550100");
            }
            entry.findViewById(R.id.payButton).performClick();
            waitFor(entry::isFinishing);
            assertEquals(entry.getString(R.string.payment_profile_saved), ShadowToast.getTextOfLatestToast());
        }

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ViewPaymentMethods.class);
        list.putExtra("apartment", apartment);
        list.putExtra("paymentAccountTypeForCharge", "stripe");
        ViewPaymentMethods methods = open(ViewPaymentMethods.class, list);
        ListView rows = methods.findViewById(R.id.lv);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        String shown = texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(shown, shown.contains("4242") && shown.contains("6789"));
    }

    /**
     * A bank account awaiting Plaid's manual (micro-deposit) verification is tapped, Link reopens its item and
     * the tenant verifies it (the test answers Link as the bank would); the remove-account dialog names the
     * account, and on Keep the verified link replaces the pending method: the backend deletes it (not the row the
     * screen selects when it resumes from Link). The verified account is then chosen: its balance check answers (the
     * balance unknown to the bank link) without the failure dialog, and the rent is paid from it.
     */
    @Test
    public void pendingBankVerifiedThroughPlaidIsDeleted() throws Exception {
        ApartmentInfo apartment = tenant("pete.tenant@example.com");
        savedCard(apartment.getRenterID());
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + apartment.getRenterID() + "/paymentMethods/pm-bank").setValue(
                Map.of("paymentType", "ACH", "paymentAccountType", "stripe", "paymentAccountID", "acct_66", "last4", "6789",
                        "plaidItemID", "item-birch", "plaidAccountID", "acc-6789", "plaidInstitutionID", "ins_9",
                        "verificationStatus", "pending_manual_verification"));

        PaymentActivity pay = payFirstCharge(paymentsDue(), "6789");
        ActivityController<?> screen = lastOpened;
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent link = shadowOf(pay).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        screen.pause().stop();
        String metadata = "{\"account_id\":\"acc-6789\",\"institution\":{\"institution_id\":\"ins_9\"},"
                + "\"accounts\":[{\"id\":\"acc-6789\",\"mask\":\"6789\",\"verification_status\":\"manually_verified\"}]}";
        LinkSuccess verified = new LinkSuccess("public-birch", new LinkSuccessMetadata(new ArrayList<>(List.of(new LinkAccount("acc-6789"))),
                new LinkInstitution("ins_9", "Birch Bank"), "session-9", metadata));
        screen.restart().start();
        shadowOf(pay).receiveResult(link, Activity.RESULT_OK, new Intent().putExtra("link_success", verified));
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains(pay.getString(R.string.delete_plaid_account)));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String methods = "allUsers/renterProfiles/" + apartment.getRenterID() + "/paymentMethods";
        waitFor(() -> FirebaseDatabase.getInstance().getReference(methods + "/pm-bank").get().getResult().getValue() == null);
        ListView rows = pay.findViewById(R.id.list_view);
        waitFor(() -> texts(rows).contains("Bank account ending in 6789")); // Keep links the verified account again, as a new method
        assertTrue(texts(rows), texts(rows).contains("4242"));
        Map<?, ?> stored = (Map<?, ?>) FirebaseDatabase.getInstance().getReference(methods).get().getResult().getValue();
        assertTrue(stored.toString(), stored.size() == 2 && stored.containsKey("pm-card") && stored.toString().contains("plaidAccountID=acc-6789"));

        // The linked account is chosen and its balance checked; Link's metadata carries none, so the balance is unknown
        // and the payment goes on: Submit comes back once the answer is in, with no balance-check failure shown.
        waitFor(() -> pay.submitButton.isEnabled());
        HomeScreenTest.draw(pay, "payment-bank-chosen");
        assertTrue(dialogText(), pay.submitButton.isEnabled() && !dialogText().contains(pay.getString(R.string.bank_balance_request_failed_title)));
        PaymentEndpoints.charge = body -> "ACH".equals(body.optString("paymentMethod"));
        pay.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(SuccessfulPaymentActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** A saved card whose verification status is stored empty is listed on the pay screen. */
    @Test
    public void methodWithAnEmptyVerificationStatusIsListed() throws Exception {
        ApartmentInfo apartment = tenant("vesna.tenant@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + apartment.getRenterID() + "/paymentMethods/pm-card").setValue(
                Map.of("paymentType", "card", "paymentAccountType", "stripe", "paymentAccountID", "acct_66", "last4", "4242", "verificationStatus", ""));
        PaymentActivity pay = payFirstCharge(paymentsDue(), "4242");
        assertTrue(texts(pay.findViewById(R.id.list_view)), texts(pay.findViewById(R.id.list_view)).contains("4242"));
    }

    @Test
    public void rentPaidThroughTheProcessorShowsInHistory() throws Exception {
        ApartmentInfo apartment = tenant("ravi.tenant@example.com");
        savedCard(apartment.getRenterID());
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + apartment.getRenterID() + "/profile")
                .updateChildren(Map.<String, Object>of("firstName", "Ravi", "lastName", "Tenant"));
        PaymentEndpoints.charge = body -> true;

        PaymentsDue due = paymentsDue();
        PaymentActivity pay = payFirstCharge(due, "4242");
        assertEquals("950.00", ((EditText) pay.findViewById(R.id.amount_field)).getText().toString());
        pay.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        SuccessfulPaymentActivity done = open(SuccessfulPaymentActivity.class, shadowOf(pay).getNextStartedActivity());
        assertEquals("Your payment of $950.00 was sent.", ((TextView) done.findViewById(R.id.successful_payment_title_text)).getText().toString());
        done.findViewById(R.id.auto_pay_button).performClick(); // home first, then autopay set-up for this unit
        assertEquals(HomeScreen.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertEquals(apartment.getUnitID(), ((ApartmentInfo) shadowOf(done).getNextStartedActivity().getSerializableExtra("apartment")).getUnitID());

        due.findViewById(R.id.addPaymentMethodButton).performClick();
        shadowOf((ListView) due.findViewById(R.id.paymentMethodsList)).performItemClick(1);
        History history = open(History.class, shadowOf(due).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.property_listview);
        waitFor(() -> texts(rows).contains("950"));
        assertTrue(texts(rows), texts(rows).contains("950") && texts(rows).contains("Ravi Tenant")); // the payer by name, not by id
    }

    /**
     * Send reminder on PaymentsDue: once the backend takes the reminder the screen shows its bar and backdrop, and a
     * tap where Back is drawn still reaches Back (the backdrop does not cover the screen and swallow every tap).
     */
    @Test
    public void reminderToTheLandlordLeavesTheScreenUsable() throws Exception {
        tenant("rhea.tenant@example.com");
        PaymentsDue due = paymentsDue();
        HomeScreenTest.draw(due, "payments-due");
        ListView charges = due.findViewById(R.id.chargesList);
        assertTrue("the charges get no room", charges.getHeight() >= charges.getChildAt(0).getHeight());
        due.findViewById(R.id.secondaryButton).performClick();
        waitFor(() -> due.bottomBarLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, due.backgroundView.getVisibility());

        View back = due.findViewById(R.id.primaryButton);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        View root = due.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(due.isFinishing());
    }

    /** Menu, Select multiple: two charges tapped, Pay selected opens the payment of both (it paid the oldest alone). */
    @Test
    public void selectedChargesArePaidTogether() throws Exception {
        String uid = signIn("sela.tenant@example.com"); // a unit of its own: the charges outlive each test
        rents(uid, "owner-16", "prop-14", "1C", "5 Fir Rd", "Current Tenant");
        PaymentEndpoints.postCharge("owner-16", "prop-14", "1C", "Rent", 950, "20270101", "stripe", "acct_16");
        PaymentEndpoints.postCharge("owner-16", "prop-14", "1C", "Late fee", 50, "20270105", "stripe", "acct_16");
        PaymentsDue due = paymentsDue();
        ListView charges = due.findViewById(R.id.chargesList);
        waitFor(() -> charges.getAdapter().getCount() == 2);
        due.findViewById(R.id.addPaymentMethodButton).performClick();
        shadowOf((ListView) due.findViewById(R.id.paymentMethodsList)).performItemClick(0); // Select multiple
        shadowOf(charges).performItemClick(0);
        shadowOf(charges).performItemClick(1);
        due.findViewById(R.id.help_button).performClick(); // Pay selected
        Intent pay = shadowOf(due).getNextStartedActivity();
        assertEquals(2, pay.getStringArrayListExtra("transactionIDs").size());
        assertEquals(1000.0, Double.parseDouble(pay.getStringExtra("chargeAmount")), 0.001);
    }

    /** The pay screen reads the processor's fees from the database's globalData: no 'Something went wrong', and the fees show. */
    @Test
    public void payScreenShowsTheProcessorsFees() throws Exception {
        tenant("fay.tenant@example.com"); // no method saved yet
        PaymentsDue due = paymentsDue();
        shadowOf((ListView) due.findViewById(R.id.chargesList)).performItemClick(0);
        PaymentActivity pay = open(PaymentActivity.class, shadowOf(due).getNextStartedActivity());
        waitFor(() -> pay.cardFlatFee != null);
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreenTest.draw(pay, "payment-fees");
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertTrue(texts(shown.getWindow().getDecorView()), !shown.isShowing() || !texts(shown.getWindow().getDecorView()).contains("Something went wrong"));
        }
        String listed = texts(pay.findViewById(R.id.list_view));
        assertTrue(listed, listed.contains("3.1% + $0.30 fee") && listed.contains("$1.00 fee"));
    }

    /** The pay screen opened with no apartment, as the Add payment method rows build its intent: it says so and stays up. */
    @Test
    public void payScreenWithNoApartmentSaysSo() throws Exception {
        signIn("abe.tenant@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("paymentMethodActivity", "add");
        PaymentActivity pay = open(PaymentActivity.class, intent);
        assertTrue(dialogText(), dialogText().contains(pay.getString(R.string.save_error_message)));
    }

    /** Paying with a card not saved yet opens the card's entry screen; that tap pays nothing and refuses nothing. */
    @Test
    public void unsavedCardOpensItsEntryOnly() throws Exception {
        tenant("cara.tenant@example.com"); // no method saved yet
        PaymentActivity pay = payFirstCharge(paymentsDue(), "3.1% + $0.30 fee");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PaymentManualEntry.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialogText(), ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void zeroAmountIsDeclinedWithTheScreensMessage() throws Exception {
        ApartmentInfo apartment = tenant("zoe.tenant@example.com");
        savedCard(apartment.getRenterID());
        PaymentEndpoints.charge = body -> true;

        PaymentActivity pay = payFirstCharge(paymentsDue(), "4242");
        type(pay, R.id.amount_field, "0");
        pay.findViewById(R.id.submit_button).performClick();
        waitFor(() -> dialogText().contains("The amount must be more than zero."));
        assertTrue(dialogText(), dialogText().contains("The amount must be more than zero."));
    }

    /** Autopay from PaymentsDue before the landlord has posted any charge: the set-up opens on the 1st with its summary. */
    @Test
    public void autopayOpensBeforeAnyCharge() throws Exception {
        String uid = signIn("nina.tenant@example.com");
        rents(uid, "owner-66", "prop-66", "6C", "6 Quiet Ct", "Current Tenant");
        PaymentsDue due = open(PaymentsDue.class, new Intent(RuntimeEnvironment.getApplication(), PaymentsDue.class));
        waitFor(() -> due.selectedApartment != null);
        due.findViewById(R.id.payButton).performClick();
        AutoPaySetup setup = open(AutoPaySetup.class, shadowOf(due).getNextStartedActivity());
        assertEquals(Integer.valueOf(1), setup.selectedDay);
        assertTrue(setup.amountSummary.getText().length() > 0);
    }

    /** The backend's answer of two charges, in this order, as PaymentsDue's callback gets it. */
    private static JSONObject charges(String first, String firstAmount, String firstDue, String second, String secondAmount, String secondDue) throws Exception {
        JSONObject answer = new JSONObject();
        answer.put("txn-a", new JSONObject(Map.of("description", first, "amountPaid", "0", "amountDueOriginally", firstAmount, "dateDue", firstDue,
                "paymentAccountID", "acct_66", "paymentAccountType", "stripe")));
        answer.put("txn-b", new JSONObject(Map.of("description", second, "amountPaid", "0", "amountDueOriginally", secondAmount, "dateDue", secondDue,
                "paymentAccountID", "acct_66", "paymentAccountType", "stripe")));
        return answer;
    }

    /** A late fee due before the rent, listed first: autopay still offers the rent (the fee's date does not keep every rent out). */
    @Test
    public void autopayOffersTheRentWhenAFeeIsDueFirst() throws Exception {
        String uid = signIn("fern.tenant@example.com"); // a unit of its own, billed the fee alone first
        rents(uid, "owner-27", "prop-27", "1D", "7 Elm St", "Current Tenant");
        PaymentEndpoints.postCharge("owner-27", "prop-27", "1D", "Late fee", 50, "20261201", "stripe", "acct_66");
        savedCard(uid);
        PaymentsDue due = paymentsDue();
        due.setPaymentInformation(charges("Late fee", "50.0", "20261201", "Rent", "950.0", "20270101"));
        due.findViewById(R.id.payButton).performClick();
        AutoPaySetup setup = open(AutoPaySetup.class, shadowOf(due).getNextStartedActivity());
        assertEquals("950.00", ((EditText) setup.findViewById(R.id.edittext_amount)).getText().toString());
    }

    /** A rent charge whose original amount is not a number is listed as nothing due; the screen stays open. */
    @Test
    public void rentWithAnAmountThatIsNoNumberIsListed() throws Exception {
        tenant("nell.tenant@example.com");
        PaymentsDue due = paymentsDue();
        due.setPaymentInformation(charges("Rent", "n/a", "20270101", "Late fee", "50.0", "20270105"));
        ListView rows = due.findViewById(R.id.chargesList);
        assertEquals(2, rows.getAdapter().getCount());
        String shown = texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows));
        assertTrue(shown, shown.contains("0.00") && shown.contains("50.00") && !due.isFinishing());
    }

    /** With a payment method on file, the set-up offers changing it. */
    @Test
    public void autopayOffersChangingThePaymentMethod() throws Exception {
        ApartmentInfo apartment = tenant("tess.autopay@example.com");
        savedCard(apartment.getRenterID());
        PaymentsDue due = paymentsDue();
        due.findViewById(R.id.payButton).performClick();
        AutoPaySetup setup = open(AutoPaySetup.class, shadowOf(due).getNextStartedActivity());
        TextView change = setup.findViewById(R.id.button_weekly);
        assertTrue(change.getText().toString(), change.isShown() && change.isEnabled());
    }

    @Test
    public void autopayIsSetUpListedAndCancelled() throws Exception {
        ApartmentInfo apartment = tenant("amy.tenant@example.com");
        savedCard(apartment.getRenterID());
        PaymentsDue due = paymentsDue();
        due.findViewById(R.id.payButton).performClick();
        AutoPaySetup setup = open(AutoPaySetup.class, shadowOf(due).getNextStartedActivity());

        type(setup, R.id.edittext_amount, "");
        setup.findViewById(R.id.button_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogText(), dialogText().contains(setup.getString(R.string.please_enter_amount)));

        setup.findViewById(R.id.button_first_day).performClick();
        type(setup, R.id.edittext_amount, "950");
        setup.findViewById(R.id.button_save).performClick();
        String autoPay = "allUsers/renterProfiles/" + apartment.getRenterID() + "/apartmentsRented/owner-6prop-41A/autoPay/-1";
        waitFor(() -> FirebaseDatabase.getInstance().getReference(autoPay).get().getResult().getValue() != null);

        Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), AutoPayList.class);
        listIntent.putExtra("apartment", apartment);
        listIntent.putExtra("hasSetUpPaymentMethod", true);
        AutoPayList list = open(AutoPayList.class, listIntent);
        ListView rows = list.findViewById(R.id.payment_method_list_view);
        waitFor(() -> texts(rows).contains("950"));
        assertTrue(texts(rows), texts(rows).contains("$950.00"));

        assertEquals("Edit", ((TextView) rows.getChildAt(0).findViewById(R.id.payButton)).getText().toString()); // not blank
        rows.getChildAt(0).findViewById(R.id.payButton).performClick();
        AutoPaySetup edit = open(AutoPaySetup.class, shadowOf(list).getNextStartedActivity());
        HomeScreenTest.draw(edit, "autopay-options");
        TextView off = edit.findViewById(R.id.button_biweekly); // the option that turns it off says so
        assertTrue(off.getText().toString(), off.isShown() && off.getText().toString().equals("Turn off autopay"));
        off.performClick();
        edit.findViewById(R.id.button_save).performClick();
        waitFor(() -> FirebaseDatabase.getInstance().getReference(autoPay).get().getResult().getValue() == null);
        assertEquals(null, FirebaseDatabase.getInstance().getReference(autoPay).get().getResult().getValue());
    }

    @Test
    public void rentReportingIsTakenAndCancelled() throws Exception {
        ApartmentInfo apartment = tenant("raj.tenant@example.com");
        PaymentsDue due = paymentsDue();
        due.findViewById(R.id.rentReportingButton).performClick();
        waitFor(() -> shadowOf(due).peekNextStartedActivity() != null);
        // The stand-in answers not enrolled and not covered by the landlord: the tenant's own offer.
        ReportRent report = open(ReportRent.class, shadowOf(due).getNextStartedActivity());
        report.findViewById(R.id.btnDone).performClick();
        ReportRentPayment payment = open(ReportRentPayment.class, shadowOf(report).getNextStartedActivity());
        type(payment, R.id.card_name_input, "Raj Tenant");
        type(payment, R.id.card_number_input, "4242424242424242");
        type(payment, R.id.card_cvc_input, "123");
        type(payment, R.id.zip_input, "78701");
        payment.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogText().contains("declined"));
        assertTrue(dialogText(), dialogText().contains("The payment was declined.")); // the processor unpaid, as it starts

        List<Double> charged = new ArrayList<>();
        PaymentEndpoints.charge = body -> charged.add(body.optDouble("amount"));
        payment.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> dialogText().contains("enrolled"));
        assertTrue(dialogText(), dialogText().contains("You are enrolled in rent reporting."));
        assertEquals(List.of(5.99), charged); // the 1-month plan's price (ReportRent's pick with no lease end), not the app's 0

        // The details screen as PaymentsDue's rent reporting button opens it for an enrolled tenant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WellaDorDetailsActivity.class);
        intent.putExtra("extra_subscription_details", new Gson().fromJson("{\"isEnrolled\":true,\"plan\":\"entireLease\",\"amount\":9.95}", WellaDorSubscriptionDetails.class));
        intent.putExtra("extra_apartment", apartment);
        WellaDorDetailsActivity details = open(WellaDorDetailsActivity.class, intent);
        String shown = texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Cancel plan") && !shown.contains("Reactivate plan")); // an active plan has nothing to reactivate
        details.findViewById(R.id.btn_cancel_plan).performClick();
        CancelWellaDorActivity cancel = open(CancelWellaDorActivity.class, shadowOf(details).getNextStartedActivity());
        cancel.findViewById(R.id.btn_cancel_now).performClick();
        waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        SuccessCancelWellaDorActivity done = open(SuccessCancelWellaDorActivity.class, shadowOf(cancel).getNextStartedActivity());
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(texts(done.getWindow().getDecorView()), texts(done.getWindow().getDecorView()).contains(today));
    }

    @Test
    public void rentReportingTheLandlordPaysForIsCovered() throws Exception {
        String uid = signIn("lea.tenant@example.com"); // a landlord of its own: the database outlives each test
        rents(uid, "owner-8", "prop-5", "2B", "4 Cedar Ct", "Current Tenant");
        PaymentEndpoints.postCharge("owner-8", "prop-5", "2B", "Rent", 1200, "20270101", "stripe", "acct_88");
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-8/settings/chargeRentReportingToOwner").setValue(true);
        PaymentsDue due = paymentsDue();
        due.findViewById(R.id.rentReportingButton).performClick();
        waitFor(() -> shadowOf(due).peekNextStartedActivity() != null);
        ReportRentCovered covered = open(ReportRentCovered.class, shadowOf(due).getNextStartedActivity());
        covered.findViewById(R.id.btnDone).performClick();
        waitFor(() -> dialogText().contains("enrolled"));
        assertTrue(dialogText(), dialogText().contains("You are enrolled in rent reporting."));
    }

    /** The payments due fetched for the signed-in tenant (the settings screen's autopay check) carry the ID token in a header, not in the URL. */
    @Test
    public void paymentsDueFetchKeepsTheTokenOutOfTheUrl() throws Exception {
        ApartmentInfo apartment = tenant("tomas.tenant@example.com");
        List<String> urls = new CopyOnWriteArrayList<>();
        RequestQueue queue = ReminderHelper.getQueue(RuntimeEnvironment.getApplication());
        RequestQueue.RequestEventListener sent = (request, event) -> urls.add(request.getUrl());
        queue.addRequestEventListener(sent);
        List<Object> answers = new ArrayList<>();
        new PaymentsDueViewModel().fetchPaymentsDue2(apartment, RuntimeEnvironment.getApplication()).observeForever(answers::add);
        waitFor(() -> !answers.isEmpty());
        queue.removeRequestEventListener(sent);
        assertTrue(answers.toString(), ((ApartmentResult) answers.get(0)).success);
        assertTrue(urls.toString(), !urls.isEmpty() && urls.stream().noneMatch(url -> url.contains("idToken")));
    }

    /** AutoPayList opened after the session has ended closes instead of crashing. */
    @Test
    public void autopayListWithNoSignedInUserCloses() {
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoPayList.class);
        intent.putExtra("apartment", new ApartmentInfo("9 Birch Ln, 1A", "prop-4", "owner-6", "1A", "uid-gone"));
        assertTrue(Robolectric.buildActivity(AutoPayList.class, intent).create().get().isFinishing());
    }

    /** Back on PaymentsDue once its lease has been read, a tenant who does not report rent is offered to set it up. */
    @Test
    public void rentReportingSetUpIsOfferedOnReturn() throws Exception {
        ApartmentInfo apartment = tenant("rhona.tenant@example.com");
        String property = "allUsers/ownerProfiles/owner-6/profile/properties/prop-4/";
        FirebaseDatabase.getInstance().getReference(property + "units/1A/currentRenters/" + apartment.getRenterID()).setValue("card-7");
        FirebaseDatabase.getInstance().getReference(property + "renters/" + apartment.getRenterID() + "/tenantCards/card-7/renterProfile")
                .setValue(Map.of("leaseStartDate", 1767225600000L, "leaseEndDate", 1798761600000L));
        PaymentsDue due = paymentsDue();
        waitFor(() -> due.hasLeaseInfo);
        lastOpened.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains(due.getString(R.string.setup_rent_reporting))));
    }

    /** PaymentsDue's menu: a row's view handed back for another entry, as the list does when it scrolls, shows that entry. */
    @Test
    public void menuRowReusedShowsItsOwnEntry() throws Exception {
        tenant("mona.tenant@example.com");
        PaymentsDue due = paymentsDue();
        due.findViewById(R.id.addPaymentMethodButton).performClick();
        ListView menu = due.findViewById(R.id.paymentMethodsList);
        View reused = menu.getAdapter().getView(1, menu.getAdapter().getView(0, null, menu), menu);
        assertEquals(due.statusStrings[1], ((TextView) reused.findViewById(R.id.tvPropertyName)).getText().toString());
    }

    /** Set as default on a saved card that is not the default, while the row drawn last is the default, makes it the default. */
    @Test
    public void anotherMethodIsSetAsTheDefault() throws Exception {
        ApartmentInfo apartment = tenant("dana.tenant@example.com");
        String profile = "allUsers/renterProfiles/" + apartment.getRenterID();
        savedCard(apartment.getRenterID());
        FirebaseDatabase.getInstance().getReference(profile + "/paymentMethods/pm-visa").setValue(
                Map.of("paymentType", "card", "paymentAccountType", "stripe", "paymentAccountID", "acct_66", "last4", "1111"));
        FirebaseDatabase.getInstance().getReference(profile + "/defaultPaymentMethod").setValue("pm-visa");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPaymentMethods.class);
        intent.putExtra("apartment", apartment);
        intent.putExtra("paymentAccountTypeForCharge", "stripe");
        ViewPaymentMethods methods = open(ViewPaymentMethods.class, intent);
        ListView rows = methods.findViewById(R.id.lv);
        waitFor(() -> rows.getChildCount() == 2);
        View card = rows.getChildAt(0); // the 4242 card; the default 1111 card's row is drawn after it
        assertTrue(texts(card), texts(card).contains("4242"));
        card.findViewById(R.id.default_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pm-card", FirebaseDatabase.getInstance().getReference(profile + "/defaultPaymentMethod").get().getResult().getValue());
        assertEquals(methods.getString(R.string.default_payment_method), ((TextView) card.findViewById(R.id.default_button)).getText().toString());
    }
}
