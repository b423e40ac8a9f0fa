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

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningComplete;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningTermsAndConditions;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs (tenant screening, as HomeScreen opens it): a renter with a pending screening accepts it and
 * goes through the terms to the identity questions; an applicant with a missing and a malformed
 * field is sent to the required fields, fixes them, answers the questions and reaches the fee; the
 * fee stays unpaid until the billing side charges it, then the screening completes; a verified
 * application's review opens the fee by its status.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TenantScreeningTest {

    @Before
    public void startBackend() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /** Signs the applicant up, writes the profile and a pending screening as the landlord's side leaves it. */
    private static void applicant(String email, String screeningId, Map<String, Object> profile) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> pending = new HashMap<>();
        pending.put("renterEmail", email);
        pending.put("ownerID", "owner-1");
        pending.put("propertyID", "prop-1");
        pending.put("unitID", "unit-1");
        pending.put("transUnionScreeningRequestID", 42);
        pending.put("transUnionScreeningRequestRenterID", 7001);
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-1/personalDetails/companyName").setValue("Elm Street Rentals");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(profile);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/" + screeningId).setValue(pending);
    }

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waiting for the backend's answer. */
    private static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Review (accept) and the terms (continue), as the renter goes; returns the intent to the identity questions. */
    private static Intent acceptScreening() throws InterruptedException {
        Activity review = Robolectric.buildActivity(TenantScreeningReview.class).setup().get();
        idle();
        assertEquals("Tenant screenings (1)", text(review, R.id.text_title));
        review.findViewById(R.id.button_accept).performClick();
        Intent terms = next(review);
        assertNotNull("accepting opens the terms", terms);
        assertEquals(TenantScreeningTermsAndConditions.class.getName(), terms.getComponent().getClassName());

        Activity conditions = Robolectric.buildActivity(TenantScreeningTermsAndConditions.class, terms).setup().get();
        conditions.findViewById(R.id.button_continue).performClick();
        return shadowOf(conditions).getNextStartedActivity();
    }

    @Test
    public void acceptedScreeningGoesThroughTermsToIdentityQuestions() throws Exception {
        applicant("ana@example.com", "ts-ana", profile("Ana", "Lopez", "217-555-0101", 631152000000L, "12 Elm Street", "Springfield"));

        Intent identity = acceptScreening();
        assertEquals(TenantScreeningVerifyIdentity.class.getName(), identity.getComponent().getClassName());
        assertEquals("ts-ana", identity.getStringExtra("tenantScreeningID"));

        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        HomeScreenTest.waitFor(() -> text(questions, R.id.question_text).indexOf('?') >= 0);
        assertEquals("In which of these cities is your current address?", text(questions, R.id.question_text));
    }

    @Test
    public void missingFieldIsShownThenQuestionsLeadToTheFee() throws Exception {
        // no last name, and a phone number two digits short
        applicant("ben@example.com", "ts-ben", profile("Ben", "", "217-555-01", 662688000000L, "40 Oak Street", "Riverton"));
        Intent identity = acceptScreening();

        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        Intent fields = next(questions);
        assertNotNull("the backend's 409 opens the required fields", fields);
        Activity required = Robolectric.buildActivity(TenantScreeningRequiredFields.class, fields).setup().get();
        idle();
        assertEquals("lastname is required", text(required, R.id.last_name_value));
        assertEquals("homephonenumber must have 10 digits", text(required, R.id.phone_value));
        assertEquals(View.GONE, required.findViewById(R.id.first_name_value).getVisibility());

        ((EditText) required.findViewById(R.id.last_name_input)).setText("Okafor");
        ((EditText) required.findViewById(R.id.phone_input)).setText("217-555-0199");
        required.findViewById(R.id.required_fields_continue_button).performClick();
        idle();

        // back on the questions: each answered with what the profile says
        Activity again = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, identity).setup().get();
        Intent fee = answer(again, "Riverton", "1991", "Oak Street");
        assertNotNull("passing the questions opens the fee", fee);
        assertEquals(TenantScreeningPayment.class.getName(), fee.getComponent().getClassName());
        assertEquals("ts-ben", fee.getStringExtra("tenantScreeningID"));
    }

    @Test
    public void reviewOfAVerifiedApplicationOpensTheFee() throws Exception {
        applicant("dev@example.com", "ts-dev", profile("Dev", "Rao", "217-555-0177", 725846400000L, "3 Cedar Lane", "Fairview"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/ts-dev/skipNotification").setValue(true);
        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-1");
        card.put("propertyID", "prop-1");
        card.put("unitID", "unit-1");
        card.put("submissionType", "application");
        card.put("transUnionScreeningRequestID", 42);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-dev").setValue(card);
        card.put("tenantCardSubmissionIDForRenter", "sub-dev");

        // as SendRentalPacket opens the review of an application whose identity is verified
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TenantScreeningReview.class);
        intent.putExtra("transUnionScreeningRequestID", 42);
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        intent.putExtra("applicationStatus", "IDMACompleted");
        Activity review = Robolectric.buildActivity(TenantScreeningReview.class, intent).setup().get();
        Intent fee = next(review);
        assertNotNull("the verified status opens the fee", fee);
        assertEquals(TenantScreeningPayment.class.getName(), fee.getComponent().getClassName());
        assertEquals("ts-dev", fee.getStringExtra("tenantScreeningID"));
    }

    /** Picks, on each question, the answer the profile gives, then Next; returns the screen started after the last. */
    private static Intent answer(Activity questions, String... truths) throws InterruptedException {
        int[] answers = {R.id.answer_button_0, R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3, R.id.answer_button_4};
        for (String truth : truths) {
            HomeScreenTest.waitFor(() -> text(questions, R.id.question_text).indexOf('?') >= 0);
            for (int id : answers) {
                if (text(questions, id).equals(truth)) {
                    questions.findViewById(id).performClick();
                }
            }
            questions.findViewById(R.id.next_button).performClick();
            idle();
        }
        return next(questions);
    }


    private static String shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void feeNeedsTheCardHolderAndCompletesOnceCharged() throws Exception {
        applicant("cleo@example.com", "ts-cleo", profile("Cleo", "Park", "217-555-0142", 694224000000L, "7 Pine Road", "Lakewood"));
        Activity questions = Robolectric.buildActivity(TenantScreeningVerifyIdentity.class, acceptScreening()).setup().get();
        Intent fee = answer(questions, "Lakewood", "1992", "Pine Road");
        Activity pay = Robolectric.buildActivity(TenantScreeningPayment.class, fee).setup().get();
        idle();

        pay.findViewById(R.id.pay_btn).performClick();
        idle();
        assertTrue(shownDialog(), shownDialog().contains(pay.getString(R.string.screening_payment_name_missing)));

        ((EditText) pay.findViewById(R.id.name_on_card_field)).setText("Cleo Park");
        ((EditText) pay.findViewById(R.id.card_number_field)).setText("4242424242424242");
        ((EditText) pay.findViewById(R.id.cvc_field)).setText("123");
        ((EditText) pay.findViewById(R.id.billing_zip_field)).setText("62704");
        pay.findViewById(R.id.expiry_month_field).performClick();
        Dialog expiry = ShadowDialog.getLatestDialog();
        ((DatePicker) expiry.findViewById(R.id.dialog_datepicker_datepicker)).updateDate(2030, 5, 1);
        expiry.findViewById(R.id.dialog_datepicker_btn_confirm).performClick();
        assertEquals("06/2030", text(pay, R.id.expiry_month_field));

        // the billing side answers unpaid: no completion, the code's message
        pay.findViewById(R.id.pay_btn).performClick();
        assertNull(next(pay));
        assertTrue(shownDialog(), shownDialog().contains(pay.getString(R.string.payment_processing_error_description)));

        // the fee charged: the screening completes
        ScreeningEndpoints.charge = body -> "4242424242424242".equals(body.optString("number"));
        try {
            pay.findViewById(R.id.pay_btn).performClick();
            Intent complete = next(pay);
            assertEquals(TenantScreeningComplete.class.getName(), complete.getComponent().getClassName());
            Robolectric.buildActivity(TenantScreeningComplete.class, complete).setup();
            idle();
            assertTrue(shownDialog(), shownDialog().contains("Your screening is complete."));
        } finally {
            ScreeningEndpoints.charge = body -> false;
        }
    }
}
