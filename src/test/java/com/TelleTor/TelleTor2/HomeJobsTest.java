/*
 * Robolectric tests that each sign a new user in, seed database paths with Firebase writes, launch
 * HomeScreen (or Settings) and check the screen or the next activity it starts. They reuse
 * HomeScreenTest's static helpers (signIn, rents, waitFor, draw), so seeded data and polling
 * follow the same rules there. Before each test the backend is started. After each test the user
 * is signed out and FileProvider's cached roots are cleared. Every test polls with waitFor, which
 * idles the main looper between checks, before it asserts.
 */
package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.rents;
import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import prefs.PreferenceKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs HomeScreen hands on: a chat push opens the landlord chat in the landlord web app; the
 * verify-account alert of a bank account awaiting manual verification opens the pending methods;
 * an application invite's listing photos slide in its popup, with the page number following; a
 * maintenance request of the tenant's unit shows the to-do alert that opens its job page; the
 * support chat learns who the renter is (its identity hash comes from the backend); settings show the
 * landlord's contact the owner shares; a lease to sign opens from its popup and, once accepted by a
 * renter whose verification photo was sent, is signed.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Runs before each test, ahead of every sign-in and database write the test makes.
     */
    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() throws Exception {
        // Signing out keeps this test's user from being the current user when the next test
        // starts.
        FirebaseAuth.getInstance().signOut();
        // The cached FileProvider roots are process-wide while each Robolectric test gets its own
        // app folders, so they are dropped here after every test.
        HomeScreenTest.forgetFileProviderRoots();
    }

    /**
     * Builds an explicit intent for HomeScreen against the Robolectric application. Tests add
     * extras to it or pass it as it is.
     */
    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class);
    }

    @Test
    public void chatPushOpensLandlordChat() throws Exception {
        signIn("cora.chat@example.com");
        // The extras mirror a tapped chat notification: clickAction picks the chat route, and
        // chatID names the conversation that must reach the web view.
        Intent push = home().putExtra("clickAction", "chat").putExtra("chatID", "chat-77");
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, push).setup().get();
        // A one-slot array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity pops intents off the queue, so any other activity started first
        // is consumed and skipped while polling for the web view.
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && LandlordWebView.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(LandlordWebView.class.getName(), next[0].getComponent().getClassName());
        assertEquals("chat-77", next[0].getStringExtra("chatID"));
        // Only a non-empty custom token is required, not any particular value.
        assertTrue(next[0].getStringExtra("customToken").length() > 0);
    }

    @Test
    public void verifyAccountAlertOpensPendingMethods() throws Exception {
        String uid = signIn("vic.verify@example.com");
        // Links the user to unit 3C as current tenant, stored under apartmentsRented as
        // owner-5prop-83C.
        rents(uid, "owner-5", "prop-8", "3C", "9 Birch Rd", "Current Tenant");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/defaultProperty").setValue("prop-8");
        // A single ACH method whose status is pending_manual_verification. Its last4, 6789, is
        // what the alert title must show.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/paymentMethods/pm-bank").setValue(
                Map.of("paymentType", "ACH", "paymentAccountID", "ba_31", "last4", "6789", "verificationStatus", "pending_manual_verification"));

        // The auto-collect onboarding check is not due yet, so the alert is the verify-account one.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putLong(PreferenceKeys.getKey(2), Long.MAX_VALUE).commit();
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        TextView title = screen.findViewById(R.id.to_do_alert_title);
        // waitFor never fails on its own, so if the title never shows 6789 within about five
        // seconds, the assertEquals below is what fails.
        waitFor(() -> title.getText().toString().contains("6789"));
        assertEquals("Verify account ending in 6789", title.getText().toString());
        // completeSetupView is the clickable to-do alert. The started intent is read right after
        // the click, with no wait.
        screen.completeSetupView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PendingPaymentMethodsActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be a serialized ArrayList holding exactly the one pending method.
        assertEquals(1, ((java.util.ArrayList<?>) next.getSerializableExtra("pendingPaymentMethods")).size());
    }

    /** A saved card whose verification status is stored empty stops neither the home screen nor the alert. */
    @Test
    public void verifyAccountAlertBesideACardWithAnEmptyStatus() throws Exception {
        String uid = signIn("val.verify@example.com");
        rents(uid, "owner-5", "prop-8", "3C", "9 Birch Rd", "Current Tenant");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/defaultProperty").setValue("prop-8");
        // One setValue replaces the whole paymentMethods node with both entries. The card's empty
        // verificationStatus is the case under test.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/paymentMethods").setValue(Map.of(
                "pm-bank", Map.of("paymentType", "ACH", "paymentAccountID", "ba_31", "last4", "6789", "verificationStatus", "pending_manual_verification"),
                "pm-card", Map.of("paymentType", "card", "paymentAccountID", "card_31", "last4", "4242", "verificationStatus", "")));
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putLong(PreferenceKeys.getKey(2), Long.MAX_VALUE).commit();
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        TextView title = screen.findViewById(R.id.to_do_alert_title);
        waitFor(() -> title.getText().toString().contains("6789"));
        // The title matches the bank-only test, so the card neither replaced the alert nor kept it
        // from showing.
        assertEquals("Verify account ending in 6789", title.getText().toString());
    }

    @Test
    public void invitePhotosSlideWithPageNumber() throws Exception {
        // Encodes an 8 by 8 RGB image (all pixels zero, so black) to PNG bytes in memory; every
        // photo URL is answered with these bytes.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the photo
        // URLs.
        com.sun.net.httpserver.HttpServer photos = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        photos.createContext("/", exchange -> {
            // A HEAD request gets headers only: a length of -1 tells HttpServer that no body
            // follows. A GET gets the PNG's exact byte count.
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : png.size());
            if (!head) {
                exchange.getResponseBody().write(png.toByteArray());
            }
            // Closing the exchange ends the response. Otherwise the client keeps waiting for it.
            exchange.close();
        });
        photos.start();
        String base = "http://localhost:" + photos.getAddress().getPort();
        String uid = signIn("pia.photos@example.com");
        FirebaseDatabase.getInstance().getReference("inviteTenant/inv-photos").setValue(Map.of("renterID", uid, "ownerID", "owner-4",
                "propertyID", "prop-6", "unitID", "1A", "ownerEmail", "owner4@example.com", "inviteStatus", "sent",
                "submissionType", "application", "address", "5 Pine Ct", "city", "Austin"));
        // Two listing photos under the invite's owner, property and unit, both pointing at the
        // local server, so the pager should end up with two pages.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-4/profile/properties/prop-6/units/1A/unitDetails/listingPhotos")
                .setValue(Map.of("ph1", Map.of("downloadURL", base + "/kitchen.png"), "ph2", Map.of("downloadURL", base + "/bedroom.png")));

        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        waitFor(() -> screen.viewPager.getAdapter() != null && screen.viewPager.getAdapter().getItemCount() == 2);
        // stop(0) closes the server at once, without waiting for open exchanges, once both pages
        // are counted.
        photos.stop(0);
        // The label reads current position plus one, then the count: index 0 of 2 pages gives 1 of
        // 2.
        assertEquals("1 of 2", screen.pageNumber.getText().toString());
        // Jumps to index 1 without animation, so only the page change callback has to run while
        // waitFor idles the looper, giving 2 of 2.
        screen.viewPager.setCurrentItem(1, false);
        waitFor(() -> screen.pageNumber.getText().toString().startsWith("2"));
        assertEquals("2 of 2", screen.pageNumber.getText().toString());
    }

    @Test
    public void maintenanceRequestAlertOpensItsJob() throws Exception {
        String uid = signIn("mara.repair@example.com");
        rents(uid, "owner-6", "prop-2", "5E", "3 Ash Way", "Current Tenant");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/defaultProperty").setValue("prop-2");
        // The owner-side request, req-9, sits under owner-6, prop-2, unit 5E with its title,
        // status and an empty status message.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-6/profile/properties/prop-2/units/5E/maintenanceRequests/req-9")
                .setValue(Map.of("title", "Leaking tap", "status", "Submitted", "statusMessage", ""));
        // The renter-side entry points back to the owner branch through ownerID, propertyID,
        // unitID and requestIDInOwnerBranch.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/maintenanceRequests/req-9").setValue(Map.of(
                "ownerID", "owner-6", "propertyID", "prop-2", "unitID", "5E", "requestIDInOwnerBranch", "req-9", "timestamp", 1767225600000L));
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putLong(PreferenceKeys.getKey(2), Long.MAX_VALUE).commit();

        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        // Waits until the screen's latchelJobURL field is set. One more idle then runs any work
        // posted after it, before the title is read.
        waitFor(() -> screen.latchelJobURL != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Maintenance request", ((TextView) screen.findViewById(R.id.to_do_alert_title)).getText().toString());
        screen.completeSetupView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The click may start more than one intent, so intents are popped until the ACTION_VIEW
        // one. If none was queued, next becomes null and the loop throws.
        while (!Intent.ACTION_VIEW.equals(next.getAction())) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        // The URL ends with the owner, property, unit and request ids joined by dashes: owner-6,
        // prop-2, 5E and req-9 give owner-6-prop-2-5E-req-9. The message shows the whole URL on
        // failure.
        assertTrue(next.getDataString(), next.getDataString().endsWith("/latchel/jobs/owner-6-prop-2-5E-req-9"));
    }

    @Test
    public void supportChatKnowsTheRenter() throws Exception {
        String uid = signIn("ivy.ident@example.com");
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        // Polls until the support chat client holds user attributes carrying the signed-in email.
        waitFor(() -> Intercom.client().userAttributes != null && "ivy.ident@example.com".equals(Intercom.client().userAttributes.attributes.get("email")));
        // Saves a picture to target/home-identity.png for a person to look at. It asserts nothing.
        HomeScreenTest.draw(screen, "home-identity");
        Object kept = FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/intercomHash").get().getResult().getValue();
        assertEquals("ivy.ident@example.com", Intercom.client().userAttributes.attributes.get("email"));
        // The stored hash must be 64 lowercase hex characters, that is 256 bits in hex. On failure
        // the message shows what was stored.
        assertTrue(String.valueOf(kept), kept != null && ((String) kept).matches("[0-9a-f]{64}"));
        // The same stored value must also be the chat client's user hash.
        assertEquals(kept, Intercom.client().userHash);
    }

    @Test
    public void settingsShowTheLandlordContact() throws Exception {
        String uid = signIn("lia.contact@example.com");
        // Stores the renter's email through SignUp's update before Settings opens.
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "lia.contact@example.com");
        rents(uid, "owner-31", "prop-31", "7A", "4 Cedar Ln", "Current Tenant");
        // Contact preferences for prop-31 are enabled and carry a name, an email and a phone
        // number, and Settings must show all three.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-31/profile/properties/prop-31/contactPreferences").setValue(Map.of(
                "enabled", true, "contactInfo", Map.of("name", "Rosa Diaz", "email", "rosa@landlord.example", "phoneNumber", "555-0131")));

        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsOldActivity.class)).setup().get();
        // The name row turning visible signals that the landlord contact arrived.
        waitFor(() -> settings.nameRow.getVisibility() == View.VISIBLE);
        HomeScreenTest.draw(settings, "settings-landlord-contact");
        assertEquals("Rosa Diaz", settings.nameLabel.getText().toString());
        assertEquals("rosa@landlord.example", settings.emailLabel.getText().toString());
        assertEquals("555-0131", settings.phoneLabel.getText().toString());
        // The phone row is checked separately, since a filled label could still sit inside a
        // hidden row.
        assertEquals(View.VISIBLE, settings.phoneRow.getVisibility());
    }

    @Test
    public void acceptedLeaseIsSigned() throws Exception {
        String uid = signIn("lou.lease@example.com");
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lease-lou.png");
        Files.write(page.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        rents(uid, "owner-41", "prop-41", "2B", "8 Fir St", "Current Tenant");
        // The document sits under the key that rents built by joining the ids, owner-41 + prop-41
        // + 2B = owner-41prop-412B. It lists this renter with status incomplete.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/owner-41prop-412B/documents/doc-lou").setValue(Map.of(
                "title", "Lease 2027.png", "downloadURL", "file://" + page.getAbsolutePath(), "timestamp", 1767225600000L,
                "renterIDs", Map.of(uid, Map.of("status", "incomplete"))));
        // the renter's verification photo went with an earlier try
        FirebaseDatabase.getInstance().getReference("leaseEvents/doc-lou/" + uid + "/verificationPhotoSent").setValue(Map.of("imagePath", "id.jpg"));

        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        // The lease popup turning visible shows that the incomplete document was found.
        waitFor(() -> screen.leasePopup.getVisibility() == View.VISIBLE);
        HomeScreenTest.draw(screen, "lease-0-home-popup");
        screen.findViewById(R.id.lease_preview_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeasePreview.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the preview is built
        // by hand from the recorded intent.
        LeasePreview preview = Robolectric.buildActivity(LeasePreview.class, next).setup().get();
        HomeScreenTest.draw(preview, "lease-1-preview");

        // These two clicks must together lead to the signed dialog and to conditionsAccepted and
        // tenantSignature being written under leaseEvents, as asserted below.
        preview.photoButton.performClick();
        preview.prevButton2.performClick();
        waitFor(() -> HomeScreenTest.dialogText().contains(preview.getString(R.string.lease_signed_message)));
        LogOutTest.drawDialog("lease-2-signed-dialog");
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(preview.getString(R.string.lease_signed_message)));
        assertEquals(View.VISIBLE, preview.bottomBar.getVisibility());
        HomeScreenTest.draw(preview, "lease-3-signed");
        // Once the lease is signed, the email button's label becomes the done label.
        assertEquals(preview.getString(R.string.done_label), preview.emailButton.getText().toString());
        assertTrue(FirebaseDatabase.getInstance().getReference("leaseEvents/doc-lou/" + uid + "/conditionsAccepted").get().getResult().exists());
        assertTrue(FirebaseDatabase.getInstance().getReference("leaseEvents/doc-lou/" + uid + "/tenantSignature").get().getResult().exists());
        // The renter's own status inside the document must change from incomplete to signed.
        assertEquals("signed", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid
                + "/apartmentsRented/owner-41prop-412B/documents/doc-lou/renterIDs/" + uid + "/status").get().getResult().getValue());
    }
}
