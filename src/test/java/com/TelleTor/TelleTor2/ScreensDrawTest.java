/*
 * Runs several screens end to end under Robolectric with native graphics. Each test signs in and
 * builds an activity with open, which also drains the main looper. It then acts on the screen's
 * views or dialogs and checks the started intent, result code, toast, visibility or saved data.
 * The signature test decodes the stored image and counts dark pixels to show the stroke reached
 * it. Signing out after every test keeps one test's user out of the next.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.rents;
import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Apply.Application.ApplyMirerioSelection;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.GenerateDocuments;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens that failed to open or to work through their layouts and drawables: an application
 * packet is signed on the signature pad; sample documents are generated from the documents screen
 * (its art is decoded as images); the apply choice offers prequalification and a full application;
 * Maintenance's status line shows for a unit with a maintenance plan and goes for one without.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScreensDrawTest {

    /**
     * Runs after every test so the next test's signIn starts with no user signed in from this one.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * setup takes the activity through create, start and resume, and idling the main looper then
     * runs whatever the screen posted while starting.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void applicationPacketIsSigned() throws Exception {
        // The uid is part of the storage path the signature image is read from below.
        String uid = signIn("sofia.tenant@example.com");
        // as SendRentalPacket opens it for an application whose screening is done
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class);
        intent.putExtra("prequalificationOrApplication", "application");
        intent.putExtra("viewingMyApartments", false);
        SignatureActivity signing = open(SignatureActivity.class, intent);
        // Save stays disabled until something is drawn on the pad.
        assertTrue(!signing.saveButton.isEnabled());

        long now = SystemClock.uptimeMillis();
        // Draws one stroke starting at (40, 60). Ten moves, 20 ms apart, each step 20 px right and
        // 8 px down, so the tenth lands at (240, 140), where the up event at 240 ms ends it.
        signing.signaturePad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i <= 10; i++) {
            signing.signaturePad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, 40 + 20 * i, 60 + 8 * i, 0));
        }
        signing.signaturePad.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, 240, 140, 0));
        // The stroke alone is enough to enable Save.
        assertTrue(signing.saveButton.isEnabled());

        signing.saveButton.performClick();
        // The test waits until the screen is finishing and then checks that it set RESULT_OK.
        waitFor(signing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        // Stored files are read from firebase-storage under the system temp directory, at the
        // renter's profile documents path; the first file listed is taken as the signature.
        File[] stored = new File(System.getProperty("java.io.tmpdir"), "firebase-storage/allUsers/renterProfiles/" + uid + "/profile/documents").listFiles();
        byte[] png = Files.readAllBytes(stored[0].toPath());
        Bitmap signature = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Pixels are ARGB ints, where & 0xFF is the blue channel and >>> 24 the alpha. A pixel
        // counts as ink when its blue value is under 128 and its alpha over 128.
        int dark = 0;
        for (int x = 0; x < signature.getWidth(); x++) {
            for (int y = 0; y < signature.getHeight(); y++) {
                if ((signature.getPixel(x, y) & 0xFF) < 0x80 && signature.getPixel(x, y) >>> 24 > 0x80) dark++;
            }
        }
        // More than 50 ink pixels shows the stroke reached the saved image, and the count appears
        // in the failure message.
        assertTrue("ink pixels: " + dark, dark > 50);
    }

    @Test
    public void sampleDocumentsAreGenerated() {
        signIn("nadia.renter@example.com");
        Documents documents = open(Documents.class, new Intent(RuntimeEnvironment.getApplication(), Documents.class));
        // The button opens a dialog whose sample-upload button starts GenerateDocuments.
        documents.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_sample_button).performClick();
        Intent next = shadowOf(documents).getNextStartedActivity();
        assertEquals(GenerateDocuments.class.getName(), next.getComponent().getClassName());

        GenerateDocuments samples = open(GenerateDocuments.class, next);
        ListView list = samples.findViewById(R.id.listview);
        assertEquals(9, list.getAdapter().getCount());
        // Tapping the first sample shows a toast that names it and removes it from the list, so
        // the count drops from nine to eight.
        shadowOf(list).performItemClick(0);
        assertEquals("Employment Letter has been added to your Docs", ShadowToast.getTextOfLatestToast());
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void applyChoiceOpensPrequalificationOrApplication() {
        signIn("lea.renter@example.com");
        SubmissionList submissions = open(SubmissionList.class, new Intent(RuntimeEnvironment.getApplication(), SubmissionList.class));
        // Continue on the submission list opens the apply choice screen.
        submissions.findViewById(R.id.continue_reporting_btn).performClick();
        ApplyMirerioSelection choice = open(ApplyMirerioSelection.class, shadowOf(submissions).getNextStartedActivity());
        String shown = texts(choice.getWindow().getDecorView());
        // The prequalification label is matched through its string resource and the
        // full-application label as a literal; the joined text serves as the failure message.
        assertTrue(shown, shown.contains(choice.getString(R.string.request_prequalification)) && shown.contains("Full application"));

        // Each pass clicks one option, which queues one intent, and each getNextStartedActivity
        // call removes it, so the second pass reads only the application intent.
        for (String type : Arrays.asList("prequalification", "application")) {
            (type.equals("application") ? choice.applicationOption : choice.prequalOption).performClick();
            Intent packet = shadowOf(choice).getNextStartedActivity();
            assertEquals(SendRentalPacket.class.getName(), packet.getComponent().getClassName());
            // The chosen option is passed on as the prequalificationOrApplication extra, using the
            // same word.
            assertEquals(type, packet.getStringExtra("prequalificationOrApplication"));
        }
    }

    /** Picks the apartment with this address in Maintenance's apartment dialog. */
    private static void pick(Maintenance screen, String address) {
        // The address field opens a dialog whose number picker lists the renter's apartments by
        // label.
        screen.addressField.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.dialog_number_picker_picker);
        // The picker's value is the index of a label in its displayed values, so the address must
        // match a label exactly, as in "8 Lake Road, 3A".
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(address));
        dialog.findViewById(R.id.dialog_btn_confirm).performClick();
        // Idling runs the screen's reaction to the confirm before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void maintenanceStatusFollowsThePickedUnitsPlan() throws Exception {
        BackendServer.start();
        String uid = signIn("ivan.tenant@example.com");
        rents(uid, "owner-4", "prop-6", "3A", "8 Lake Road", "Current Tenant");
        rents(uid, "owner-4", "prop-7", "1B", "2 Hill Street", "Current Tenant");
        // Only unit 3A of prop-6 has a maintenance plan; 1B of prop-7 has none.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-4/profile/properties/prop-6/units/3A/maintenanceProviderSettings/plan").setValue("latchel");
        // This is the phone number for that plan, which the status message shows.
        FirebaseDatabase.getInstance().getReference("globalData/latchel/phone").setValue("555-0100");

        // the extras MaintenanceList puts for its selected apartment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Maintenance.class);
        intent.putExtra("addressSelected", "2 Hill Street, 1B");
        intent.putExtra("propertyIDSelected", "prop-7");
        intent.putExtra("ownerIDSelected", "owner-4");
        intent.putExtra("unitIDSelected", "1B");
        Maintenance screen = open(Maintenance.class, intent);
        // The test waits until the address field is enabled before it opens the picker.
        waitFor(() -> screen.addressField.isEnabled());
        pick(screen, "8 Lake Road, 3A");
        assertEquals(View.VISIBLE, screen.statusText.getVisibility());
        // Picking the planned unit also pushes the form down with a top margin of 200.
        assertEquals(200, ((RelativeLayout.LayoutParams) screen.contentLayout.getLayoutParams()).topMargin);
        // The message is ticket_failed_message filled in with the plan's phone number.
        assertEquals(screen.getString(R.string.ticket_failed_message, "555-0100"), screen.statusText.getText().toString());

        // a unit without a maintenance plan: the status line goes and the form moves back up
        pick(screen, "2 Hill Street, 1B");
        // The line is hidden with INVISIBLE rather than GONE, so only the margin change moves the
        // form back up.
        assertEquals(View.INVISIBLE, screen.statusText.getVisibility());
        assertEquals(0, ((RelativeLayout.LayoutParams) screen.contentLayout.getLayoutParams()).topMargin);
    }
}
