/*
 * Exercises the renter's maintenance flow: the Maintenance form, its camera entry, the
 * MaintenanceList of existing requests, and the form's behaviour for units with different provider
 * plans. Each test writes apartment, request and owner data straight into FirebaseDatabase under
 * the renter and owner branches, opens an activity with the extras MaintenanceList would pass,
 * drives its views and then reads the database or the started intent back. The @After method signs
 * out and resets the file-provider roots, so the next test starts without a session or leftover
 * roots, and the idle helper runs queued main-looper work after each tap.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BackendServer;

import app.camera.Camera2VideoFragment;

import com.TelleTor.TelleTor2.Repair.AutoFitTextureView;
import com.TelleTor.TelleTor2.Repair.CameraActivity;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.Repair.MaintenanceList;
import com.TelleTor.TelleTor2.ui.WebView.LessenWebView.LessenWebView;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job (maintenance, as MaintenanceList opens it for the selected apartment): "Record a video" opens
 * the camera screen; a request without a
 * description gets the code's message and is not sent; a described one is written to the renter's
 * outbound requests and the screen says so; the backend files it, and MaintenanceList shows the tenant's requests with the
 * status the landlord's branch holds, and its new-request button opens Maintenance for the unit; for a unit
 * whose landlord chose Lessen, Maintenance opens the Lessen page at the sign-on address the backend gives; for one
 * whose maintenance is by Latchel, the form's status line says so, with the number to call.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class MaintenanceRequestTest {

    @After
    public void signOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        // Clears the file-provider roots HomeScreenTest keeps, so the next test does not inherit
        // those roots.
        HomeScreenTest.forgetFileProviderRoots();
    }

    private static void idle() {
        // Runs the main-looper tasks queued by the last action.
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void emptyDescriptionIsRefusedAndDescribedRequestIsSent() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("carla@example.com", "secret12");
        // Runs the main looper once so the account creation has settled before the uid is read.
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Map<String, Object> apartment = new HashMap<>();
        apartment.put("status", "Current Tenant");
        apartment.put("address", "12 Elm Street");
        apartment.put("ownerID", "owner-1");
        apartment.put("propertyID", "prop-1");
        apartment.put("unitID", "unit-1");
        // The apartment record names this renter's uid and points at owner-1, prop-1 and unit-1,
        // the same IDs the intent extras below carry.
        apartment.put("renterID", uid);
        // Written under apartmentsRented with the key apt-1, so the form can find the rented unit
        // for this renter.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/apt-1").setValue(apartment);

        // the extras MaintenanceList puts for its selected apartment
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Maintenance.class);
        // The address extra joins the street and the unit ID with a comma, as in "street, unit-1".
        open.putExtra("addressSelected", "12 Elm Street, unit-1");
        open.putExtra("propertyIDSelected", "prop-1");
        open.putExtra("ownerIDSelected", "owner-1");
        open.putExtra("unitIDSelected", "unit-1");
        Activity screen = Robolectric.buildActivity(Maintenance.class, open).setup().get();
        idle();

        // "Record a video" opens the camera screen with its video fragment (the camera itself never
        // opens here: Robolectric gives the preview no surface)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        screen.findViewById(R.id.buttonTakePhoto).performClick();
        // Item 1 is the second row of the choice dialog, the one that records a video.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The fragment in R.id.container must be a Camera2VideoFragment whose textureView is an
        // AutoFitTextureView.
        assertTrue(((Camera2VideoFragment) camera.getFragmentManager().findFragmentById(R.id.container)).textureView instanceof AutoFitTextureView);

        ((EditText) screen.findViewById(R.id.categoryField)).setText("Water");
        screen.findViewById(R.id.btnSubmit).performClick();
        // With a category but no description, the missing-fields toast appears at once, before any
        // database work.
        assertEquals(screen.getString(R.string.maintenance_error_missing_fields), ShadowToast.getTextOfLatestToast());
        // outboundRequests is still null, so the refused request wrote nothing for this renter.
        assertEquals(null, FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/outboundRequests").get().getResult().getValue());

        ((EditText) screen.findViewById(R.id.descriptionField)).setText("The kitchen sink leaks under the cabinet");
        screen.findViewById(R.id.btnSubmit).performClick();
        // Runs the looper so the write and the result dialog it leads to are in place.
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        String said = texts(shown.getWindow().getDecorView());
        // Either message is accepted, because the outcome depends on whether a maintenance
        // provider is found for the unit, and this test sets none up.
        assertTrue(said, said.contains(screen.getString(R.string.error_maintenance_no_provider))
                || said.contains(screen.getString(R.string.error_maintenance_saved)));
        // The request is stored under a key the test does not know, so the first child of
        // outboundRequests is taken.
        Map<?, ?> sent = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/outboundRequests").get().getResult().getValue();
        Map<?, ?> request = (Map<?, ?>) sent.values().iterator().next();
        assertEquals("The kitchen sink leaks under the cabinet", request.get("description"));
    }

    @Test
    public void listShowsTheRequestsWithTheirStatusAndOpensANewOne() throws Exception {
        // BackendServer is started first; this test relies on the backend to file the request and
        // report its status.
        BackendServer.start();
        String uid = HomeScreenTest.signIn("milo.tenant@example.com");
        // HomeScreenTest.rents records this renter as the current tenant of unit 2D of prop-8
        // owned by owner-3.
        HomeScreenTest.rents(uid, "owner-3", "prop-8", "2D", "5 Pine Court", "Current Tenant");
        // maintenanceDisabled is set to false so the owner's settings do not stop new requests.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-3/settings/maintenanceDisabled").setValue(false);
        // one request the landlord has already completed (as the backend leaves it in both branches)
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-3/profile/properties/prop-8/units/2D/maintenanceRequests/req-2")
                .setValue(Map.of("title", "Broken blind", "status", "Completed", "statusMessage", ""));
        // The renter's entry points at req-2 in the owner branch through requestIDInOwnerBranch,
        // so its status is read from the owner's copy.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/maintenanceRequests/m-req-2").setValue(Map.of(
                "ownerID", "owner-3", "propertyID", "prop-8", "unitID", "2D", "requestIDInOwnerBranch", "req-2", "timestamp", 1767225600000L));

        MaintenanceList list = Robolectric.buildActivity(MaintenanceList.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintenanceList.class)).setup().get();
        // the row's status is the backend's answer for that request
        HomeScreenTest.waitFor(() -> list.requestList.getAdapter().getCount() == 1 && list.maintenanceBlocked != null
                && texts(list.requestList.getAdapter().getView(0, null, list.requestList)).contains("Completed"));
        assertTrue(texts(list.requestList.getAdapter().getView(0, null, list.requestList)).contains("Completed"));

        // a new request through the list's button; the backend's trigger files it from outboundRequests
        list.secondaryButton.performClick();
        // secondaryButton starts Maintenance; the extras carry the selected unit, shown here by
        // its property ID.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("prop-8", next.getStringExtra("propertyIDSelected"));
        Activity screen = Robolectric.buildActivity(Maintenance.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.categoryField)).setText("Plumbing");
        ((EditText) screen.findViewById(R.id.descriptionField)).setText("The shower drains slowly");
        screen.findViewById(R.id.btnSubmit).performClick();
        idle();

        // The list is reloaded by hand because it was loaded before the new request existed.
        list.loadMaintenanceRequests();
        ListView rows = list.requestList;
        HomeScreenTest.waitFor(() -> rows.getAdapter().getCount() == 2);
        // Both rows are joined into one string, because the order of the two requests is not
        // checked.
        String shown = texts(rows.getAdapter().getView(0, null, rows)) + texts(rows.getAdapter().getView(1, null, rows));
        // Each row reads "title\nLatest update: \n" followed by its status; the empty
        // statusMessage leaves nothing after the colon, and the new request's title is its
        // category with status Submitted.
        assertTrue(shown, shown.contains("Plumbing\nLatest update: \n") && shown.contains("Submitted")
                && shown.contains("Broken blind\nLatest update: \n") && shown.contains("Completed"));
    }

    @Test
    public void lessenUnitOpensTheLessenPage() throws Exception {
        BackendServer.start();
        String uid = HomeScreenTest.signIn("lou.tenant@example.com");
        HomeScreenTest.rents(uid, "owner-2", "prop-5", "3C", "7 Ash Way", "Current Tenant");
        // The provider plan for unit 3C is written under the owner's maintenanceProviderSettings.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-2/profile/properties/prop-5/units/3C/maintenanceProviderSettings/plan")
                .setValue("lessen");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Maintenance.class);
        open.putExtra("addressSelected", "7 Ash Way, 3C");
        open.putExtra("propertyIDSelected", "prop-5");
        open.putExtra("ownerIDSelected", "owner-2");
        open.putExtra("unitIDSelected", "3C");
        Maintenance screen = Robolectric.buildActivity(Maintenance.class, open).setup().get();
        // The picker is opened only after the form's apartment store holds this renter's single
        // apartment.
        HomeScreenTest.waitFor(() -> screen.getApartmentStore().apartments.size() == 1);
        screen.findViewById(R.id.addressField).performClick(); // the apartment picker; its first row is a heading
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_number_picker_picker)).setValue(1);
        picker.findViewById(R.id.dialog_btn_confirm).performClick();
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        HomeScreenTest.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(LessenWebView.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The URL must use https and end with the owner, property and unit IDs and a resident
        // parameter equal to this renter's uid.
        assertTrue(url, url.startsWith("https://") && url.endsWith("/lessen/resident-sso/owner-2/prop-5/3C?resident=" + uid));
        LessenWebView page = Robolectric.buildActivity(LessenWebView.class, web).setup().get();
        // The web-view activity loads exactly the URL it was given in the "url" extra.
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void latchelUnitsFormSaysWhoToCall() throws Exception {
        BackendServer.start();
        String uid = HomeScreenTest.signIn("rosa.tenant@example.com");
        HomeScreenTest.rents(uid, "owner-6", "prop-9", "4E", "3 Mill Lane", "Current Tenant");
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/settings/maintenanceDisabled").setValue(false);
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/profile/properties/prop-9/units/4E/maintenanceProviderSettings/plan")
                .setValue("latchel");
        // The support phone number is written under globalData, so the form can show it for a unit
        // with this plan.
        FirebaseDatabase.getInstance().getReference("globalData/latchel/phone").setValue("555-0134");

        MaintenanceList list = Robolectric.buildActivity(MaintenanceList.class,
                new Intent(RuntimeEnvironment.getApplication(), MaintenanceList.class)).setup().get();
        // maintenanceBlocked becoming non-null shows the list has read the owner settings before
        // its button is pressed.
        HomeScreenTest.waitFor(() -> list.maintenanceBlocked != null);
        list.secondaryButton.performClick();
        Maintenance screen = Robolectric.buildActivity(Maintenance.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The address field is enabled only after the form has loaded the renter's apartments, so
        // it is tapped after that.
        HomeScreenTest.waitFor(() -> screen.addressField.isEnabled());
        screen.addressField.performClick(); // the apartment picker; its first row is a heading
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_number_picker_picker)).setValue(1);
        picker.findViewById(R.id.dialog_btn_confirm).performClick();
        // The status line becomes visible once the selected unit's plan has been read.
        HomeScreenTest.waitFor(() -> screen.statusText.getVisibility() == View.VISIBLE);
        HomeScreenTest.draw(screen, "maintenance-latchel");
        // The sentence names the provider and includes the phone number written under globalData
        // above.
        assertEquals("Maintenance for this unit is handled by Latchel. Call 555-0134 for help.", screen.statusText.getText().toString());
    }
}
