package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.applications.ApplicationManager;
import app.listeners.AppLogger;
import app.submissions.TenantCardSubmission;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationDetailActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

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
 * Job: the landlord's custom application. The apply flow loads the unit's application template from the
 * backend; the renter's profile answers its questions, and the custom application lists its sections.
 * Leaving a section with a required question unanswered asks first; once it is answered, leaving
 * saves the answer to the profile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class CustomApplicationTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Map<String, Object> question(String title, boolean required) {
        Map<String, Object> q = new HashMap<>();
        q.put("title", title);
        q.put("type", "textShort");
        q.put("validationRules", new HashMap<>(Map.of("required", required)));
        return q;
    }

    private static Map<String, Object> section(String name, Map<String, Object> questions, String... order) {
        Map<String, Object> s = new HashMap<>();
        s.put("name", name);
        s.put("questions", questions);
        s.put("questionOrder", Arrays.asList(order));
        return s;
    }

    @Test
    public void templateSectionsAreListed() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("omar.applicant@example.com", "secret71");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> profile = new HashMap<>();
        profile.put("firstName", "Omar");
        profile.put("employerName", "Riverton Library");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").setValue(profile);

        // the landlord's template: two sections, the second asks for a pet count the profile lacks
        Map<String, Object> sections = new HashMap<>();
        sections.put("s1", section("About you", new HashMap<>(Map.of("firstName", question("First name", true),
                "employerName", question("Employer", false))), "firstName", "employerName"));
        sections.put("s2", section("Pets", new HashMap<>(Map.of("petCount", question("How many pets?", true))), "petCount"));
        Map<String, Object> template = new HashMap<>();
        template.put("sectionOrder", Arrays.asList("s1", "s2"));
        template.put("sections", sections);
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-7/profile/properties/prop-7/units/unit-7/applicationTemplates/application").setValue(template);

        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-7");
        card.put("propertyID", "prop-7");
        card.put("unitID", "unit-7");
        card.put("address", "9 Birch Lane");
        card.put("submissionType", "application");
        card.put("status", "draft");
        card.put("tenantCardSubmissionIDForRenter", "sub-omar");
        card.put("tenantScreeningComplete", false);
        card.put("completedDocuments", false);
        card.put("incomeVerificationComplete", false);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-omar").setValue(card);

        // as the submission list opens a draft application; its template loads from the backend
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyHomeScreen.class);
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        ApplyHomeScreen apply = Robolectric.buildActivity(ApplyHomeScreen.class, intent).setup().get();
        HomeScreenTest.waitFor(() -> apply.applicationManager.applications.size() >= 2);
        Thread.sleep(100);
        idle();

        // the pet count is required and missing, so continuing sends the renter to the custom application
        apply.saveButton.performClick();
        Intent opened = shadowOf(apply).getNextStartedActivity();
        assertEquals(CustomApplicationActivity.class.getName(), opened.getComponent().getClassName());
        CustomApplicationActivity list = Robolectric.buildActivity(CustomApplicationActivity.class, opened).setup().get();
        idle();
        ListView rows = list.findViewById(R.id.subject_list_view);
        shadowOf(rows).populateItems();
        String shown = HomeScreenTest.texts(rows);
        // each section with the count of its required questions still unanswered
        assertTrue(shown, shown.contains("About you\n0 "));
        assertTrue(shown, shown.contains("Pets\n1 "));
        rows.requestLayout(); // populateItems laid the list out 100 px wide; the screen lays it out again
        HomeScreenTest.draw(list, "custom-application-sections");

        // the first section, then Next to the pets section
        shadowOf(rows).performItemClick(0);
        CustomApplicationDetailActivity detail = Robolectric.buildActivity(CustomApplicationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("About you", ((TextView) detail.findViewById(R.id.description_label)).getText().toString());
        detail.findViewById(R.id.next_button).performClick();
        assertEquals("Pets", ((TextView) detail.findViewById(R.id.description_label)).getText().toString());
        View questions = detail.findViewById(R.id.subject_list_view);
        questions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        questions.layout(0, 0, 1080, 1200);
        // the pet count has no rules, so its row shows (texts reads only what is visible)
        assertTrue(HomeScreenTest.texts(questions), HomeScreenTest.texts(questions).contains("How many pets?"));
        View petRow = ((ViewGroup) questions).getChildAt(0);

        // leaving with questions on the section asks first
        detail.onBackPressed();
        idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(HomeScreenTest.texts(asked.getWindow().getDecorView()).contains(detail.getString(R.string.leave_application_title)));

        // the renter stays, answers the pet count, and leaving now keeps the answer in the profile
        ((androidx.appcompat.app.AlertDialog) asked).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ((TextView) petRow.findViewById(R.id.application_item_value)).setText("2");
        idle();
        HomeScreenTest.draw(detail, "custom-application-pets");
        detail.onBackPressed();
        idle();
        assertTrue(detail.isFinishing());
        assertEquals("2", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/petCount").get().getResult().getValue());
    }

    /** Opens the apply screen for a draft application to the unit with this one-section template, until it loads. */
    private static ApplyHomeScreen openApply(String uid, String unit, String sectionName) throws Exception {
        Map<String, Object> template = new HashMap<>();
        template.put("sectionOrder", Arrays.asList("s1"));
        template.put("sections", new HashMap<>(Map.of("s1", section(sectionName,
                new HashMap<>(Map.of("firstName", question("First name", true))), "firstName"))));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-8/profile/properties/prop-8/units/" + unit + "/applicationTemplates/application").setValue(template);
        Map<String, Object> card = new HashMap<>(Map.of("ownerID", "owner-8", "propertyID", "prop-8", "unitID", unit,
                "address", "4 Elm Court", "submissionType", "application", "status", "draft", "tenantCardSubmissionIDForRenter", "sub-" + unit,
                "tenantScreeningComplete", false, "completedDocuments", false, "incomeVerificationComplete", false));
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-" + unit).setValue(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyHomeScreen.class);
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        ApplyHomeScreen apply = Robolectric.buildActivity(ApplyHomeScreen.class, intent).setup().get();
        // the template loads: the screen stops showing its loading bar
        HomeScreenTest.waitFor(() -> apply.loadingView.getVisibility() == View.GONE);
        return apply;
    }

    @Test
    public void templateLoadsForARenterWithoutAProfile() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("noah.applicant@example.com", "secret74");
        idle();
        // a renter who has not filled in a rental profile applies
        ApplyHomeScreen apply = openApply(FirebaseAuth.getInstance().getCurrentUser().getUid(), "unit-8", "About you");
        assertEquals(View.GONE, apply.loadingView.getVisibility());
        HomeScreenTest.draw(apply, "apply-without-profile");
    }

    @Test
    public void secondApplicationListsOnlyItsOwnSections() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ada.applicant@example.com", "secret75");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").setValue("Ada");
        openApply(uid, "unit-8", "About you").finish();
        // back to the list, the renter opens an application to another unit
        ApplyHomeScreen second = openApply(uid, "unit-9", "Your pets");
        assertEquals(1, second.applicationManager.applications.size());
        assertEquals("Your pets", ((app.model.ApplicationGroup) second.applicationManager.applications.get(0)).name);
    }

    @Test
    public void backAfterNoApplicationsDialogClosesTheScreen() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lena.applicant@example.com", "secret72");
        idle();
        ApplicationManager.getInstance().applications.clear();
        CustomApplicationDetailActivity detail = Robolectric.buildActivity(CustomApplicationDetailActivity.class).setup().get();
        idle();
        // the renter dismisses the no-applications dialog with Cancel, then presses back
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(HomeScreenTest.texts(told.getWindow().getDecorView()).contains(detail.getString(R.string.no_applications_found_title)));
        ((androidx.appcompat.app.AlertDialog) told).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        detail.onBackPressed();
        idle();
        assertTrue(detail.isFinishing());
    }
}
