/*
 * Robolectric tests for the SendRentalPacket screen, with a backend started before each test and
 * Firebase signed out after it. Each test creates and signs in a user, writes unit and submission
 * data to the database, then opens the packet. It is opened either as MirerioHomeScreen does
 * through openPacket, with its free-to-use dialog, or built directly from an intent. The tests
 * then check what the screen shows, which screen it starts next and what it saved under the
 * renter's tenantCardSubmissions. The cases are a prequalification that goes on to ApplicationPDF,
 * an application held back by an unticked required attestation, a prequalification for a screening
 * unit that goes on to TenantScreeningReview, and a new draft saved as one application.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.AppLogger;
import app.submissions.TenantCardSubmission;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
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
 * Job: sending the renter's packet to a landlord, as the prequalification screen opens it. A packet for a
 * known unit, with no lease dates yet, shows their fields empty, is saved to the renter's submission
 * and goes on to the packet's PDF; an application whose
 * state asks for an attestation is not sent until the renter agrees. A packet for a unit that screens its renters
 * opens the screening the backend makes for it, on the screening review.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SendRentalPacketTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Runs every task queued on the main looper, so callbacks and listeners the screens posted
     * have run before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }



    /** Opens the packet from the prequalification screen of this submission, through the free-to-use notice. */
    private static SendRentalPacket openPacket(Map<String, Object> card) throws Exception {
        // The prequalification screen is built with the submission as a Serializable extra made
        // from the card map; SendRentalPacket is reached only through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MirerioHomeScreen.class);
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        MirerioHomeScreen home = Robolectric.buildActivity(MirerioHomeScreen.class, intent).setup().get();
        idle();
        // The click shows the notice dialog checked next instead of starting the packet right
        // away.
        home.findViewById(R.id.send_packet_button).performClick();
        idle();
        // the send-packet flag is off: the free-to-use notice comes first
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(home.getString(R.string.free_to_use)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only after the positive button is clicked is the SendRentalPacket intent queued, so this
        // idle must come before reading it.
        idle();
        Intent packet = shadowOf(home).getNextStartedActivity();
        SendRentalPacket screen = Robolectric.buildActivity(SendRentalPacket.class, packet).setup().get();
        // Forty rounds of a 25 ms sleep and an idle give work off the main thread about one second
        // to post back before the screen is returned.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            idle();
        }
        return screen;
    }

    @Test
    public void packetIsSentForItsUnit() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("priya.packet@example.com", "secret83");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The unit code maps to the same owner, property and unit ids the card carries below.
        FirebaseDatabase.getInstance().getReference("unitCodes/CEDAR4").setValue(Map.of("ownerID", "owner-4", "propertyID", "prop-4", "unitID", "unit-4"));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-4/profile/properties/prop-4/propertyDetails")
                .setValue(Map.of("address", "4 Cedar Court", "city", "Maple Falls", "state", "WI", "zipCode", "53001"));
        // "Unit 2B" is the name that appears in parentheses in the heading checked below.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-4/profile/properties/prop-4/units/unit-4/unitDetails/unitName").setValue("Unit 2B");

        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-4");
        card.put("propertyID", "prop-4");
        card.put("unitID", "unit-4");
        card.put("unitCode", "CEDAR4");
        card.put("address", "4 Cedar Court");
        card.put("city", "Maple Falls");
        card.put("state", "WI");
        card.put("zip", "53001");
        card.put("submissionType", "prequalification");
        card.put("status", "draft");
        card.put("tenantCardSubmissionIDForRenter", "sub-priya");
        card.put("tenantScreeningComplete", false);
        card.put("completedDocuments", false);
        card.put("incomeVerificationComplete", false);
        // The card is saved at the path of its own tenantCardSubmissionIDForRenter, sub-priya,
        // which is also where the saved packet is read back below.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-priya").setValue(card);

        SendRentalPacket packet = openPacket(card);
        String shown = texts(packet.getWindow().getDecorView());
        // The heading joins the unit code, the address with the unit name, then city, state and
        // zipCode from propertyDetails, each part ending in a newline.
        assertTrue(shown, shown.contains("Rental packet for unit code CEDAR4\n4 Cedar Court (Unit 2B)\nMaple Falls, WI, 53001\n"));
        // the draft has no lease dates yet: their fields stay empty for the renter to pick
        assertEquals("", ((EditText) packet.findViewById(R.id.moveInDateInput)).getText().toString());
        assertEquals("", ((EditText) packet.findViewById(R.id.moveOutDateInput)).getText().toString());
        ((EditText) packet.findViewById(R.id.desiredRentInput)).setText("1325");
        // The rent was typed as text, so it is expected back under monthlyRent as the string
        // "1325", not a number.
        packet.findViewById(R.id.submitButton).performClick();
        Intent[] started = new Intent[1];
        // Polls until the packet has started a screen, keeping the intent because reading it
        // removes it from the queue.
        HomeScreenTest.waitFor(() -> (started[0] = shadowOf(packet).getNextStartedActivity()) != null);
        Intent next = started[0];
        // no screening is required for a prequalification here, so the packet goes on to its PDF
        assertEquals(ApplicationPDF.class.getName(), next.getComponent().getClassName());
        Map<?, ?> saved = (Map<?, ?>) FirebaseDatabase.getInstance()
                .getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-priya").get().getResult().getValue();
        // monthlyRent and unitID read back show the packet wrote the rent and kept the unit on the
        // renter's stored submission.
        assertEquals("1325", saved.get("monthlyRent"));
        assertEquals("unit-4", saved.get("unitID"));

        // a second packet, an application (as the apply flow opens it): the unit's state asks for an
        // attestation the renter has not ticked
        FirebaseDatabase.getInstance().getReference("screeningAttestations/WI").setValue(Arrays.asList(Map.of("id", "wi-1",
                "description", "Wisconsin screening notice", "textForCheckbox", "I have read the notice", "isRequired", true)));
        // The same map is reused, so only submissionType changes; the state stays "WI", the key
        // under which the required attestation was just written.
        card.put("submissionType", "application");
        // This packet is built directly from an intent, passing the type and unit name as extras
        // rather than going through openPacket.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRentalPacket.class);
        intent.putExtra("prequalificationOrApplication", "application");
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        intent.putExtra("unitName", "Unit 2B");
        SendRentalPacket application = Robolectric.buildActivity(SendRentalPacket.class, intent).setup().get();
        // attestationLayout is read as a field of the screen; it becomes visible once the WI
        // attestation list has loaded, and its label is the list's textForCheckbox.
        HomeScreenTest.waitFor(() -> application.attestationLayout.getVisibility() == View.VISIBLE);
        assertEquals("I have read the notice", ((TextView) application.findViewById(R.id.attestationLabel)).getText().toString());
        // The box is left unticked, so the submit click must raise the must-agree dialog rather
        // than start another screen.
        application.findViewById(R.id.submitButton).performClick();
        idle();
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(application.getString(R.string.err_must_agree_message)));
    }

    @Test
    public void packetForAScreeningUnitOpensItsScreening() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("omar.screened@example.com", "secret84");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Common path prefix of the property, so the details and the screening setting below land
        // under the same owner and property.
        String unit = "allUsers/ownerProfiles/owner-6/profile/properties/prop-6";
        FirebaseDatabase.getInstance().getReference("unitCodes/BIRCH6").setValue(Map.of("ownerID", "owner-6", "propertyID", "prop-6", "unitID", "unit-6"));
        FirebaseDatabase.getInstance().getReference(unit + "/propertyDetails")
                .setValue(Map.of("address", "6 Birch Way", "city", "Lakewood", "state", "MN", "zipCode", "55401"));
        // requiredForPrequalification set to true is the unit setting that sends this
        // prequalification through screening instead of straight to the PDF.
        FirebaseDatabase.getInstance().getReference(unit + "/units/unit-6/tenantScreeningSettings/requiredForPrequalification").setValue(true);
        // The company name is the first part of the review line checked at the end of the test.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/personalDetails/companyName").setValue("Birch Way Homes");

        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-6");
        card.put("propertyID", "prop-6");
        card.put("unitID", "unit-6");
        card.put("unitCode", "BIRCH6");
        card.put("address", "6 Birch Way");
        card.put("city", "Lakewood");
        card.put("state", "MN");
        card.put("zip", "55401");
        card.put("submissionType", "prequalification");
        card.put("status", "draft");
        card.put("tenantCardSubmissionIDForRenter", "sub-omar");
        card.put("tenantScreeningComplete", false);
        card.put("completedDocuments", false);
        card.put("incomeVerificationComplete", false);
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-omar").setValue(card);

        SendRentalPacket packet = openPacket(card);
        ((EditText) packet.findViewById(R.id.desiredRentInput)).setText("1180");
        HomeScreenTest.draw(packet, "packet-screening-unit");
        // The rent is set before submitting, as in the first test, so the screen gets past its
        // form.
        packet.findViewById(R.id.submitButton).performClick();
        Intent[] started = new Intent[1];
        HomeScreenTest.waitFor(() -> (started[0] = shadowOf(packet).getNextStartedActivity()) != null);
        assertNotNull("the packet opens no screen", started[0]);
        // the unit screens prequalifications: the backend made the screening, and its review opens
        assertEquals(TenantScreeningReview.class.getName(), started[0].getComponent().getClassName());
        // The next screen gets back a TenantCardSubmission that now carries the renter's e-mail
        // and a screening application id.
        TenantCardSubmission screened = (TenantCardSubmission) started[0].getSerializableExtra("submission");
        assertEquals("omar.screened@example.com", screened.renterEmail);
        Map<?, ?> saved = (Map<?, ?>) FirebaseDatabase.getInstance()
                .getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions/sub-omar").get().getResult().getValue();
        // The id from the intent and the one stored in the database must match; both are compared
        // as longs, since the database value comes back as a generic Number.
        assertEquals(screened.transUnionApplicationId.longValue(), ((Number) saved.get("transUnionApplicationID")).longValue());

        TenantScreeningReview review = Robolectric.buildActivity(TenantScreeningReview.class, started[0]).setup().get();
        // The review is ready once the address appears among its texts; the full text is then read
        // once for both checks.
        HomeScreenTest.waitFor(() -> texts(review.getWindow().getDecorView()).contains("6 Birch Way"));
        String shown = texts(review.getWindow().getDecorView());
        HomeScreenTest.draw(review, "packet-screening-review");
        assertTrue(shown, shown.contains("Pending screenings: 1\n"));
        // The line reads company, address, "unit" with the unit id (not a name), then city, state
        // and zip.
        assertTrue(shown, shown.contains("Birch Way Homes, 6 Birch Way, unit unit-6, Lakewood, MN 55401\n"));
    }

    /** A new application drafted from the apply flow (ApplyHomeNavTask's intent) is saved once, as an application. */
    @Test
    public void draftedApplicationIsSavedOnce() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dana.draft@example.com", "secret85");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> card = new HashMap<>();
        card.put("ownerID", "owner-8");
        card.put("propertyID", "prop-8");
        card.put("unitID", "unit-8");
        card.put("address", "8 Aspen Row");
        card.put("city", "Oakdale");
        card.put("state", "WI");
        card.put("zip", "53002");
        card.put("submissionType", "prequalification");
        // The card is an accepted prequalification, while the extra at the next lines asks for an
        // application.
        card.put("status", "accepted");
        // An empty renter submission id together with isDraftingNewSubmission tells the screen to
        // create a new submission instead of reusing one.
        card.put("tenantCardSubmissionIDForRenter", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendRentalPacket.class);
        intent.putExtra("isDraftingNewSubmission", true);
        intent.putExtra("prequalificationOrApplication", "application");
        intent.putExtra("submission", new TenantCardSubmission(card, new AppLogger()));
        // No button is clicked here; building the screen alone is expected to save the draft.
        Robolectric.buildActivity(SendRentalPacket.class, intent).setup();
        // Twenty rounds of 25 ms, about half a second, let the save finish before the database is
        // read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle();
        }
        Map<?, ?> saved = (Map<?, ?>) FirebaseDatabase.getInstance()
                .getReference("allUsers/renterProfiles/" + uid + "/tenantCardSubmissions").get().getResult().getValue();
        // Exactly one entry under tenantCardSubmissions shows the draft was written once; the
        // map's text is the failure message.
        assertEquals(String.valueOf(saved), 1, saved.size());
        // The one entry must be stored with type "application", not the card's original
        // "prequalification".
        assertEquals("application", ((Map<?, ?>) saved.values().iterator().next()).get("submissionType"));
    }
}
