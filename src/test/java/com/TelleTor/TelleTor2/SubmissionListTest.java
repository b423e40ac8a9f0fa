/*
 * Robolectric tests for SubmissionList, the renter's list of tenant card submissions, with
 * Firebase signed out after each test. Each test creates a user and writes maps built by
 * submission() under that user's tenantCardSubmissions. It then builds the list and reads the rows
 * of its ListView. The checks cover rows ordered newest first, a draft application's button
 * starting ApplyHomeScreen with its submission, and a rejected application's details starting
 * ApplicationPDF, whose dialog then reports success. A last check covers a row view reused for an
 * accepted prequalification that still shows its continue button.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import app.submissions.TenantCardSubmission;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * Jobs: the renter's submissions, newest first; a draft application continues in the apply flow; the details of an
 * application the landlord turned down open its PDF, which the backend builds; each row's remove button shows its image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SubmissionListTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }


    /**
     * Every map shares owner-1, prop-1, unit-1, state IL and rent "1450"; only address, city,
     * type, status and time vary. The time is a millisecond timestamp, and the larger one counts
     * as newer.
     */
    private static Map<String, Object> submission(String address, String city, String type, String status, long time) {
        Map<String, Object> s = new HashMap<>();
        s.put("ownerID", "owner-1");
        s.put("propertyID", "prop-1");
        s.put("unitID", "unit-1");
        s.put("address", address);
        s.put("city", city);
        s.put("state", "IL");
        s.put("zip", "62704");
        s.put("monthlyRent", "1450");
        s.put("submissionType", type);
        s.put("status", status);
        s.put("timestamp", time);
        s.put("linkedApplicationID", "");
        s.put("linkedPrequalificationID", "");
        s.put("tenantScreeningComplete", false);
        s.put("completedDocuments", false);
        s.put("incomeVerificationComplete", false);
        return s;
    }

    @Test
    public void submissionsAreListed() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lena.renter@example.com", "secret56");
        // Idling lets the account creation finish so getCurrentUser below returns the new user.
        ShadowLooper.idleMainLooper();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-1")
                .setValue(submission("12 Elm Street", "Springfield", "application", "draft", 1700000000000L));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-2")
                .setValue(submission("40 Oak Street", "Riverton", "prequalification", "submitted", 1700500000000L));

        Activity list = Robolectric.buildActivity(SubmissionList.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView view = list.findViewById(R.id.application_list);
        // populateItems has the ListView create and lay out its rows, so getChildAt and texts see
        // them.
        shadowOf(view).populateItems();
        String shown = texts(view);
        // sub-2 has the larger timestamp, so it comes first; each row shows address, "unit" with
        // the unit id, then the type with a capital letter.
        assertTrue(shown, shown.startsWith("40 Oak Street, unit unit-1\nPrequalification\n"));
        assertTrue(shown, shown.contains("12 Elm Street, unit unit-1\nApplication\n"));

        // the draft application continues in the apply flow with its submission
        view.getChildAt(1).findViewById(R.id.btnName).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplyHomeScreen.class.getName(), next.getComponent().getClassName());
        // The passed submission's tenantCardSubmissionId is the database key sub-1, so the apply
        // flow continues that same entry.
        assertEquals("sub-1", ((TenantCardSubmission) next.getSerializableExtra("submission")).tenantCardSubmissionId);
    }

    @Test
    public void declinedApplicationDetailsOpenItsPdf() throws Exception {
        // The backend is started because the PDF screen at the end asks it to build the PDF.
        BackendServer.start();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("maya.sent@example.com", "secret57");
        ShadowLooper.idleMainLooper();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile")
                .setValue(Map.of("firstName", "Maya", "lastName", "Ortiz"));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-9")
                .setValue(submission("9 Pine Road", "Fairview", "application", "rejected", 1700200000000L));

        Activity list = Robolectric.buildActivity(SubmissionList.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView view = list.findViewById(R.id.application_list);
        shadowOf(view).populateItems();
        view.requestLayout(); // populateItems laid the rows out on their own
        HomeScreenTest.draw(list, "submission-list-declined");
        assertTrue(((ImageButton) view.getChildAt(0).findViewById(R.id.buttonDropDownMenu)).getDrawable() != null); // the remove button's image
        TextView details = view.getChildAt(0).findViewById(R.id.btnName);
        // A rejected application's row button reads the view-details string rather than a continue
        // label.
        assertEquals(list.getString(R.string.submissions_view_details), details.getText().toString());
        details.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ApplicationPDF.class.getName(), next.getComponent().getClassName());

        // the PDF screen asks the backend to build the application's PDF and says how it went
        Activity pdf = Robolectric.buildActivity(ApplicationPDF.class, next).setup().get();
        // Waits until the dialog text ends with the success message on its own line; the assertion
        // repeats the condition so a failure prints the dialog text.
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().endsWith("\n" + pdf.getString(R.string.success_off) + "\n"));
        HomeScreenTest.draw(pdf, "application-pdf");
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().endsWith("\n" + pdf.getString(R.string.success_off) + "\n"));
    }

    @Test
    public void rowReusedForAnAcceptedPrequalificationOffersItsButton() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rosa.scroll@example.com", "secret58");
        ShadowLooper.idleMainLooper();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-p")
                .setValue(submission("3 Fir Lane", "Westfield", "prequalification", "pending", 1700000000000L));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-a")
                .setValue(submission("5 Yew Court", "Westfield", "prequalification", "accepted", 1700500000000L));

        Activity list = Robolectric.buildActivity(SubmissionList.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView view = list.findViewById(R.id.application_list);
        // newest first: the pending row (1) scrolls away and its view comes back for the accepted one (0)
        View pendingRow = view.getAdapter().getView(1, null, view);
        View reused = view.getAdapter().getView(0, pendingRow, view);
        TextView button = reused.findViewById(R.id.btnName);
        // Even though the view was first bound for the pending row, the reused row must show a
        // visible button with the continue_to_apply text.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(list.getString(R.string.continue_to_apply), button.getText().toString());
    }
}
