/*
 * Drives the tenant screening screens under Robolectric against a local backend and the Firebase
 * auth and database clients. Each test signs an applicant up through applicant(), which writes a
 * profile and a pending screening, then builds each activity from the intent the one before it
 * started. next() follows the navigation by draining the main looper and polling the shadow's
 * queue of started screens while backend replies arrive, and answer() picks identity answers by
 * matching button text. Tests that replace ScreeningEndpoints.charge put back a predicate
 * returning false in a finally block, so the next test again sees an unpaid fee.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import backend.ScreeningEndpoints;

import app.listeners.AppLogger;
import app.submissions.TenantCardSubmission;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningComplete;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningTermsAndConditions;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.plaid.link.LinkActivity;
import com.plaid.link.result.LinkAccount;
import com.plaid.link.result.LinkInstitution;
import com.plaid.link.result.LinkSuccess;
import com.plaid.link.result.LinkSuccessMetadata;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs (tenant screening, as HomeScreen opens it): a renter with a pending screening accepts it and
 * goes through the terms to the identity questions; an applicant with a missing and a malformed
 * field is sent to the required fields, fixes them, answers the questions and reaches the fee; the
 * fee stays unpaid until the billing side charges it, then the screening completes; a verified
 * application's review opens the fee by its status; on a paid screening the renter verifies income by linking a
 * bank through Plaid, or goes on without it and the screening completes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TenantScreeningTest {

    @Before
    public void startBackend() throws Exception {
        // Pins the default zone so that any date conversion relying on it, such as a year read
        // from a profile's DOB milliseconds for the birth-year question, gives the same result on
        // every host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Started before each test because applicant(), next() and the screens all depend on
        // backend replies.
        BackendServer.start();
    }

    @After
    public void signOut() {
        // Ends each test's session, so no test begins with the previous applicant as the current
        // user.
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs the applicant up, writes the profile and a pending screening as the landlord's side leaves it. */
    private static void applicant(String email, String screeningId, Map<String, Object> profile) {
        // The sign-up returns a task; the looper is drained before reading the current user, whose
        // uid keys every path written below.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The owner, property and unit ids and request id 42 match the card that
        // reviewOfAVerifiedApplicationOpensTheFee writes, which ties that card to this pending
        // screening.
        Map<String, Object> pending = new HashMap<>();
        pending.put("renterEmail", email);
        pending.put("ownerID", "owner-1");
        pending.put("propertyID", "prop-1");
        pending.put("unitID", "unit-1");
        pending.put("transUnionScreeningRequestID", 42);
        pending.put("transUnionScreeningRequestRenterID", 7001);
        // The company name is stored under the owner id that the pending screening names.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-1/personalDetails/companyName").setValue("Elm Street Rentals");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(profile);
        // The pending node is keyed by screeningId, and the tests check that this id later arrives
        // as the tenantScreeningID extra on the identity and payment intents.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/" + screeningId).setValue(pending);
    }

    /**
     * Only the parts the tests vary are parameters; income, social security number, state and zip
     * are the same for every applicant. The city, the DOB year and the street name are what the
     * identity questions ask, so the tests pass them to answer() as the right choices.
     */
    private static Map<String, Object> profile(String first, String last, String phone, long dob, String street, String city) {
        Map<String, Object> p = new HashMap<>();
        p.put("firstName", first);
        p.put("lastName", last);
        p.put("phone", phone);
        p.put("DOB", dob);
        p.put("currentIncome", "4,200");
        p.put("socialSecurityNumber", "123-45-6789");
        p.put("currentAddress", street);
        p.put("currentAddressCity", city);
        p.put("currentAddressState", "IL");
        p.put("currentAddressZip", "62704");
        return p;
    }

    /**
     * Runs every task posted to the main looper; in Robolectric's paused looper mode, posted work
     * stays pending until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waiting for the backend's answer. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Up to 200 rounds with a 25 ms sleep each, about five seconds, because a screen moves on
        // only after a backend reply. A null result lets tests assert that a screen stays where it
        // is.
        for (int i = 0; i < 200; i++) {
            idle();
            // getNextStartedActivity removes the head of the queue, so the same intent is never
            // returned twice.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView or a subclass such as the answer
        // buttons.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Review (accept) and the terms (continue), as the renter goes; returns the intent to the identity questions. */
    private static Intent acceptScreening() throws InterruptedException {
        // Built without extras, the review shows the current user's pending screenings. The
        // expected count of 1 is the single screening that applicant() wrote.
        Activity review = Robolectric.buildActivity(TenantScreeningReview.class).setup().get();
        idle();
        assertEquals("Tenant screenings (1)", text(review, R.id.text_title));
        review.findViewById(R.id.button_accept).performClick();
        // Accepting waits on the backend, so the started screen is polled for rather than read at
        // once.
        Intent terms = next(review);
        assertNotNull("accepting opens the terms", terms);
        assertEquals(TenantScreeningTermsAndConditions.class.getName(), terms.getComponent().getClassName());

        // Built from the review's own intent, so the terms screen receives whatever extras the
        // review put on it.
        Activity conditions = Robolectric.buildActivity(TenantScreeningTermsAndConditions.class, terms).setup().get();
        conditions.findViewById(R.id.button_continue).performClick();
        // Continuing starts the identity screen without a backend round trip, so the queue is read
        // once, with no polling.
        return shadowOf(conditions).getNextStartedActivity();
    }

    @Test
    public void acceptedScreeningGoesThroughTermsToIdentityQuestions() throws Exception {
        applicant("ana@example.com", "ts-ana", profile("Ana", "Lopez", "217-555-0101", 631152000000L, "12 Elm Street", "Springfield"));

        Intent identity = acceptScreening();
        assertEquals(TenantScreeningVerifyIdentity.class.getName(), identity.getComponent().getClassName());
        assertEquals("ts-ana", identity.getStringExtra("tenantScreeningID"));

        // Questions come from the backend. A '?' in the question text separates a loaded question
        // from the empty text shown before it arrives.
        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        HomeScreenTest.waitFor(() -> text(questions, R.id.question_text).indexOf('?') >= 0);
        // The first question asks for the city, which the profile's currentAddressCity answers.
        assertEquals("In which of these cities is your current address?", text(questions, R.id.question_text));
    }

    @Test
    public void missingFieldIsShownThenQuestionsLeadToTheFee() throws Exception {
        // no last name, and a phone number two digits short
        applicant("ben@example.com", "ts-ben", profile("Ben", "", "217-555-01", 662688000000L, "40 Oak Street", "Riverton"));
        Intent identity = acceptScreening();

        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        // With an empty last name and a phone number two digits short, the identity screen starts
        // the required fields screen instead of showing questions.
        Intent fields = next(questions);
        assertNotNull("the backend's 409 opens the required fields", fields);
        Activity required = Robolectric.buildActivity(TenantScreeningRequiredFields.class, fields).setup().get();
        idle();
        // Each field with an error shows the backend's message on its value line, while a field
        // without one, here the first name, keeps that line hidden.
        assertEquals("lastname is required", text(required, R.id.last_name_value));
        assertEquals("homephonenumber must have 10 digits", text(required, R.id.phone_value));
        assertEquals(View.GONE, required.findViewById(R.id.first_name_value).getVisibility());

        ((EditText) required.findViewById(R.id.last_name_input)).setText("Okafor");
        ((EditText) required.findViewById(R.id.phone_input)).setText("217-555-0199");
        // Continuing submits the corrected values; idle() lets that work run before the questions
        // screen is built again from the same identity intent.
        required.findViewById(R.id.required_fields_continue_button).performClick();
        idle();

        // back on the questions: each answered with what the profile says
        Activity again = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        // Three truths mean three questions: the city, the birth year, and the street without its
        // house number.
        Intent fee = answer(again, "Riverton", "1991", "Oak Street");
        assertNotNull("passing the questions opens the fee", fee);
        assertEquals(TenantScreeningPayment.class.getName(), fee.getComponent().getClassName());
        // The screening id survives the detour through the required fields.
        assertEquals("ts-ben", fee.getStringExtra("tenantScreeningID"));
    }

    @Test
    public void reviewOfAVerifiedApplicationOpensTheFee() throws Exception {
        applicant("dev@example.com", "ts-dev", profile("Dev", "Rao", "217-555-0177", 725846400000L, "3 Cedar Lane", "Fairview"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The intent below names no screening, yet the fee must carry ts-dev. Request id 42,
        // shared by this pending node, the card and the extra, is what links them.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/ts-dev/skipNotification").setValue(true);
        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-1");
        card.put("propertyID", "prop-1");
        card.put("unitID", "unit-1");
        card.put("submissionType", "application");
        card.put("transUnionScreeningRequestID", 42);
        // The renter-side submission id is added to the map after the write, for the submission
        // object built below.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-dev").setValue(card);
        card.put("tenantCardSubmissionIDForRenter", "sub-dev");

        // as SendRentalPacket opens the review of an application whose identity is verified
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenantScreeningReview.class);
        intent.putExtra("transUnionScreeningRequestID", 42);
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        // The status IDMACompleted marks identity as already verified, so the review goes to the
        // fee without the accept, terms or question steps.
        intent.putExtra("applicationStatus", "IDMACompleted");
        Activity review = Robolectric.buildActivity(TenantScreeningReview.class, intent).setup().get();
        Intent fee = next(review);
        assertNotNull("the verified status opens the fee", fee);
        assertEquals(TenantScreeningPayment.class.getName(), fee.getComponent().getClassName());
        assertEquals("ts-dev", fee.getStringExtra("tenantScreeningID"));
    }

    /** Picks, on each question, the answer the profile gives, then Next; returns the screen started after the last. */
    private static Intent answer(Activity questions, String... truths) throws InterruptedException {
        // These are the five answer slots a question can show. A truth that matches none of them
        // clicks nothing, and Next is pressed anyway, which is how the wrong-answer test submits.
        int[] answers = {R.id.answer_button_0, R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3, R.id.answer_button_4};
        for (String truth : truths) {
            // Each question arrives from the backend separately, so the wait is repeated before
            // every question.
            HomeScreenTest.waitFor(() -> text(questions, R.id.question_text).indexOf('?') >= 0);
            for (int id : answers) {
                // The whole button text must match exactly. Every match is clicked, so a truth
                // shown on two buttons clicks both.
                if (text(questions, id).equals(truth)) {
                    questions.findViewById(id).performClick();
                }
            }
            questions.findViewById(R.id.next_button).performClick();
            idle();
        }
        // After the last Next, the started screen is awaited; null means nothing started, as
        // happens when the answers miss.
        return next(questions);
    }


    private static String shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog has shown, so a contains() check makes the assertion fail
        // rather than throw; texts comes from HomeScreenTest.
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void feeNeedsTheCardHolderAndCompletesOnceCharged() throws Exception {
        applicant("cleo@example.com", "ts-cleo", profile("Cleo", "Park", "217-555-0142", 694224000000L, "7 Pine Road", "Lakewood"));
        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, acceptScreening()).setup().get();
        Intent fee = answer(questions, "Lakewood", "1992", "Pine Road");
        Activity pay = Robolectric.buildActivity(TenantScreeningPayment.class, fee).setup().get();
        idle();
        // Native graphics mode measures and lays out the views, so the heights and window
        // positions checked below are real values.
        HomeScreenTest.draw(pay, "screening-fee");
        View window = pay.getWindow().getDecorView();
        // Both buttons must fit inside the window, not just exist.
        for (int id : new int[]{R.id.pay_btn, R.id.continue_btn}) { // both on the phone's screen, under the scrolling form
            int[] at = new int[2];
            pay.findViewById(id).getLocationInWindow(at);
            // The height must be non-zero and the bottom edge (top in window plus height) must not
            // pass the decor view's height. For example, a button at y 1700 that is 120 tall needs
            // a window at least 1820 tall.
            assertTrue(texts(pay.findViewById(id)), pay.findViewById(id).getHeight() > 0 && at[1] + pay.findViewById(id).getHeight() <= window.getHeight());
        }

        pay.findViewById(R.id.pay_btn).performClick();
        idle();
        // With every field empty, the first complaint is the missing cardholder name.
        assertTrue(shownDialog(), shownDialog().contains(pay.getString(R.string.screening_payment_name_missing)));

        ((EditText) pay.findViewById(R.id.name_on_card_field)).setText("Cleo Park");
        ((EditText) pay.findViewById(R.id.card_number_field)).setText("4242424242424242");
        ((EditText) pay.findViewById(R.id.cvc_field)).setText("123");
        ((EditText) pay.findViewById(R.id.billing_zip_field)).setText("62704");
        // The expiry field opens a date picker dialog, which is taken as the latest dialog.
        pay.findViewById(R.id.expiry_month_field).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((DatePicker) expiry.findViewById(R.id.dialog_datepicker_datepicker)).updateDate(2030, 5, 1);
        expiry.findViewById(R.id.dialog_datepicker_btn_confirm).performClick();
        // DatePicker months are zero-based, so month 5 confirms as 06 and the field reads 06/2030.
        assertEquals("06/2030", text(pay, R.id.expiry_month_field));

        // the billing side answers unpaid: no completion, the code's message
        pay.findViewById(R.id.pay_btn).performClick();
        // charge still returns false, so the full wait passes with no started screen. The dialog
        // shows the description text, but not the error title string.
        assertNull(next(pay));
        assertTrue(shownDialog(), shownDialog().contains(pay.getString(R.string.payment_processing_error_description))
                && !shownDialog().contains(pay.getString(R.string.payment_processing_error))); // its button reads OK

        // the fee charged: the screening completes
        ScreeningEndpoints.charge = body -> "4242424242424242".equals(body.optString("number"));
        // charge now succeeds only for a body whose number is the card typed above, so this pay
        // also checks that the card number reaches the billing side.
        try {
            pay.findViewById(R.id.pay_btn).performClick();
            Intent complete = next(pay);
            assertEquals(TenantScreeningComplete.class.getName(), complete.getComponent().getClassName());
            // Only building the complete screen shows its dialog; the intent alone shows nothing.
            Robolectric.buildActivity(TenantScreeningComplete.class, complete).setup();
            idle();
            assertTrue(shownDialog(), shownDialog().contains("Your screening is complete."));
        } finally {
            // Restored even when an assert fails, so later tests get the unpaid answer again.
            ScreeningEndpoints.charge = body -> false;
        }
    }

    /** Wrong answers: the renter reads that they did not match the records; after OK the questions start again. */
    @Test
    public void wrongAnswersAreToldAndAskedAgain() throws Exception {
        applicant("gus@example.com", "ts-gus", profile("Gus", "Berg", "217-555-0155", 757382400000L, "9 Ash Way", "Salem"));
        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, acceptScreening()).setup().get();
        // None of the above on all three questions is a mismatch, so no screen starts and answer()
        // returns null.
        assertNull(answer(questions, "None of the above", "None of the above", "None of the above"));
        assertTrue(shownDialog(), shownDialog().contains("Your answers did not match the records."));
        // loading_button is the dialog's OK. After it, the same activity asks the questions again,
        // so answer() runs on it a second time.
        ShadowDialog.getLatestDialog().findViewById(R.id.loading_button).performClick();
        Intent fee = answer(questions, "Salem", "1994", "Ash Way");
        assertEquals(TenantScreeningPayment.class.getName(), fee.getComponent().getClassName());
    }

    /** With auto screening the completed screening opens the application's next step once; back from it, the renter stays. */
    @Test
    public void autoScreenedCompletionOpensTheNextStepOnce() throws Exception {
        applicant("odile@example.com", "ts-odile", profile("Odile", "Moss", "217-555-0168", 694224000000L, "5 Oak Street", "Dayton"));
        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-1");
        card.put("propertyID", "prop-1");
        card.put("unitID", "unit-1");
        card.put("submissionType", "application");
        card.put("tenantCardSubmissionIDForRenter", "sub-odile");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenantScreeningComplete.class);
        // autoScreen together with a submission makes the complete screen start the application's
        // next step on its own.
        intent.putExtra("autoScreen", true);
        intent.putExtra("renterEmail", "odile@example.com");
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        ActivityController<TenantScreeningComplete> complete = Robolectric.buildActivity(TenantScreeningComplete.class, intent).setup();
        // This call consumes the one intent started during setup.
        assertNotNull(shadowOf(complete.get()).getNextStartedActivity());

        // Passes through pause, stop, restart, start and resume, as when the renter comes back
        // from the started screen.
        complete.pause().stop().restart().start().resume();
        // A null shows that the return started nothing a second time.
        assertNull(shadowOf(complete.get()).getNextStartedActivity());
    }

    /** A renter whose screening fee is already paid and whose landlord asks for income, on the fee screen. */
    private static TenantScreeningPayment paidFee(String email, String screeningId, Map<String, Object> profile, String... truths) throws Exception {
        applicant(email, screeningId, profile);
        String pending = "allUsers/renterProfiles/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/tenantScreenings/pending/" + screeningId;
        // With the fee marked paid and income verification enabled, the fee screen built below
        // opens the no-income alert instead of waiting for a card, as both tests using this helper
        // expect.
        FirebaseDatabase.getInstance().getReference(pending + "/paid").setValue(true);
        FirebaseDatabase.getInstance().getReference(pending + "/incomeVerificationDisabled").setValue(false);
        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, acceptScreening()).setup().get();
        return Robolectric.buildActivity(TenantScreeningPayment.class, answer(questions, truths)).setup().get();
    }

    /** The alert showing with this title, waited for. */
    private static AlertDialog alert(String title) throws InterruptedException {
        // A one-element array because the lambda can only capture effectively final locals.
        AlertDialog[] found = new AlertDialog[1];
        HomeScreenTest.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only showing alerts count, and the last match wins, so a newer alert with the
                // same title replaces an older one. startsWith requires the title to come first in
                // the dialog's text.
                if (d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).startsWith(title)) {
                    found[0] = (AlertDialog) d;
                }
            }
            return found[0] != null;
        });
        // waitFor can give up without a match, so the absence is reported here with the title.
        assertNotNull("no dialog " + title, found[0]);
        return found[0];
    }

    @Test
    public void paidScreeningLinksTheBankForIncome() throws Exception {
        TenantScreeningPayment pay = paidFee("hana@example.com", "ts-hana",
                profile("Hana", "Kim", "217-555-0166", 757382400000L, "5 Maple Avenue", "Madison"), "Madison", "1994", "Maple Avenue");
        String pending = "allUsers/renterProfiles/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/tenantScreenings/pending/ts-hana";
        AlertDialog income = alert(pay.getString(R.string.header_no_income));
        HomeScreenTest.draw(pay, "income-fee");
        // The positive button chooses bank linking.
        income.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the backend's link token opens Plaid Link
        ShadowActivity.IntentForResult[] link = new ShadowActivity.IntentForResult[1];
        // (the queue of started screens also holds the ones opened on the way here)
        HomeScreenTest.waitFor(() -> (link[0] = shadowOf(pay).getNextStartedActivityForResult()) != null
                && link[0].intent.getComponent().getClassName().equals(LinkActivity.class.getName()));
        assertNotNull("Plaid Link is not opened", link[0]);
        assertEquals(LinkActivity.class.getName(), link[0].intent.getComponent().getClassName());
        // Only the link- prefix of the token the backend issued is checked.
        assertTrue(link[0].intent.getStringExtra("link_token").startsWith("link-"));

        // Link hands back a linked bank: its public token is exchanged and the item kept on the screening
        LinkSuccess linked = new LinkSuccess("public-sandbox-hana", new LinkSuccessMetadata(List.of(new LinkAccount("acc-1")),
                new LinkInstitution("ins_3", "Madison Credit Union"), "session-hana",
                "{\"institution\":{\"name\":\"Madison Credit Union\"},\"accounts\":[{\"id\":\"acc-1\"}]}"));
        // Delivers the result as if Link had finished: RESULT_OK with the LinkSuccess under
        // link_success.
        shadowOf(pay).receiveResult(link[0].intent, Activity.RESULT_OK, new Intent().putExtra("link_success", linked));
        // The wait ends once the screen has exchanged the public token and the assetReport node
        // exists under the pending screening.
        HomeScreenTest.waitFor(() -> FirebaseDatabase.getInstance().getReference(pending + "/assetReport").get().getResult().getValue() != null);
        // once the item is kept the screen asks again about income
        assertTrue(income != alert(pay.getString(R.string.header_no_income)));
        // alert() returns the latest showing alert with that title, so the reference inequality
        // above shows that a new alert opened.
        Map<?, ?> report = (Map<?, ?>) FirebaseDatabase.getInstance().getReference(pending + "/assetReport").get().getResult().getValue();
        // The kept item id carries the item- prefix, and the institution name comes from the Link
        // metadata.
        assertTrue(String.valueOf(report), String.valueOf(report.get("plaidItemID")).startsWith("item-"));
        assertEquals("Madison Credit Union", report.get("institutionName"));
    }

    @Test
    public void paidScreeningWithoutIncomeVerificationCompletes() throws Exception {
        TenantScreeningPayment pay = paidFee("ivan@example.com", "ts-ivan",
                profile("Ivan", "Petrov", "217-555-0188", 788918400000L, "8 Elm Court", "Greenville"), "Greenville", "1995", "Elm Court");
        String screenings = "allUsers/renterProfiles/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/tenantScreenings/";
        // Declining income on the first alert leads to a second alert with the income title, which
        // confirms the decline.
        alert(pay.getString(R.string.header_no_income)).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        alert(pay.getString(R.string.screening_income_title)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the decline is kept and the backend moves the paid screening to complete: the apply flow opens
        Intent[] started = new Intent[1];
        // Polled because completion waits on the backend moving the screening.
        HomeScreenTest.waitFor(() -> (started[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertNotNull("the screening does not complete", started[0]);
        assertEquals(ApplyHomeScreen.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("incomeVerificationDeclined", false));
        // The pending node is gone and the complete node keeps the decline flag, so the screening
        // has moved rather than been copied.
        assertNull(FirebaseDatabase.getInstance().getReference(screenings + "pending/ts-ivan").get().getResult().getValue());
        assertEquals(true, FirebaseDatabase.getInstance().getReference(screenings + "complete/ts-ivan/incomeVerificationDeclined").get().getResult().getValue());
    }

    /** An automatic screening whose fee is already paid: its report is generated and the screening completes. */
    @Test
    public void paidAutomaticScreeningCompletes() throws Exception {
        applicant("jude@example.com", "ts-jude", profile("Jude", "Moss", "217-555-0199", 757382400000L, "4 Cedar Lane", "Riverton"));
        String pending = "allUsers/renterProfiles/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/tenantScreenings/pending/ts-jude";
        // Marked paid before the flow starts.
        FirebaseDatabase.getInstance().getReference(pending + "/paid").setValue(true);
        // Every charge succeeds for this test only.
        ScreeningEndpoints.charge = body -> true;
        try {
            // The flag goes on the intent the terms screen started, before the questions screen is
            // built from it.
            Intent identity = acceptScreening().putExtra("autoScreen", true);
            Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
            Activity pay = Robolectric.buildActivity(TenantScreeningPayment.class, answer(questions, "Riverton", "1994", "Cedar Lane")).setup().get();
            // No pay click happens, so any started screen comes from the paid automatic path
            // alone.
            Intent complete = next(pay);
            assertNotNull("the screening does not complete", complete);
            assertEquals(TenantScreeningComplete.class.getName(), complete.getComponent().getClassName());
        } finally {
            ScreeningEndpoints.charge = body -> false;
        }
    }
}
