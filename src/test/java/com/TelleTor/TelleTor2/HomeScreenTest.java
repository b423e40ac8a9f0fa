/*
 * Robolectric tests of HomeScreen, along with static helpers that other test classes import. The
 * helpers create a new Firebase user, seed an apartment under the renter, poll the main looper
 * until a condition holds, render an activity to a PNG, and collect the visible text of a view
 * tree or of the latest dialog. Each test starts the backend, signs in, writes data, opens
 * HomeScreen through openHome, then checks views, dialogs or the next started activity. Signing
 * out after each test keeps one test's user from carrying over.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.Home.Inbox;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import android.content.ContentValues;

import app.database.ProfileDatabaseHelper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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
 * Jobs on HomeScreen, the screen a signed-in tenant lands on: the tenant's current apartment
 * shows its address and rent (a former apartment does not); Settings opens from the grid with the
 * tenant's email; a landlord's invite shows as the accept-invite dialog; a new renter's inbox opens once and
 * its button starts a feedback e-mail; a pending tenant screening puts its tile first on the grid; an application
 * invite's popup shows whole and its Apply opens the application; the device's messaging token is stored.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Creates a user with a fixed password and reads the uid at once, without waiting on the
     * returned task. Each email must be new, since creating an address that already exists fails.
     */
    static String signIn(String email) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret12");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** What connecting to a unit leaves under the renter (keyed by owner, property and unit ids). */
    static void rents(String uid, String owner, String property, String unit, String address, String status) {
        // The key joins the three ids with no separator, for example owner-7 + prop-3 + 4B =
        // owner-7prop-34B. The status string is what separates a current apartment from a former
        // one in these tests.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/" + owner + property + unit)
                .setValue(Map.of("status", status, "address", address, "ownerID", owner, "propertyID", property, "unitID", unit, "renterID", uid));
    }

    /**
     * FileProvider keeps the roots of its paths file for the process; each test here has other app folders, so a test
     * that took a photo drops them (a phone's app keeps its folders).
     */
    static void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static sCache map. Clearing it drops every cached root,
        // so the next getUriForFile builds them again from the current test's folders.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Checks up to 100 times with 50 ms between checks, about five seconds at most. It returns
        // quietly on timeout, so the caller's next assertion is what reports the failure.
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            // The sleep gives work off the main thread time to progress. The idle then runs
            // whatever was posted to the main looper in the meantime.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the screen as a person sees it to target/<name>.png. */
    static void draw(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // a frame's layout pass first, as the phone runs before it draws
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // The bitmap takes the decor view's current size, so a window of zero width or height
        // would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // because FileOutputStream does not create it.
        try (FileOutputStream png = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless and ignores the quality argument.
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Collects text depth first in child order, one line per TextView; buttons count too, since
     * they extend TextView. A view that is not VISIBLE drops its whole subtree.
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return all.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog was ever shown or the latest one is dismissed, so
        // callers can poll it with contains.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private HomeScreen openHome() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        // One idle runs what setup posted. Database data may still arrive later, which the tests
        // wait for separately.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void currentApartmentShowsAddressAndRent() throws Exception {
        String uid = signIn("nora.tenant@example.com");
        // The rent is seeded under the owner's unit details, while the address comes from the
        // renter's apartment entry.
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-7/profile/properties/prop-3/units/4B/unitDetails/listingMonthlyRent").setValue(1450);
        rents(uid, "owner-7", "prop-3", "4B", "12 Elm St", "Current Tenant");
        // A former apartment is seeded as well, and only the current one's address and rent may
        // show.
        rents(uid, "owner-9", "prop-1", "2A", "80 Oak Ave", "Former Tenant");

        HomeScreen home = openHome();
        TextView rent = home.findViewById(R.id.apartment_rent);
        waitFor(() -> rent.getText().length() > 0);
        assertEquals("12 Elm St, 4B", ((TextView) home.findViewById(R.id.apartment_address)).getText().toString());
        // 1450 must show as $1450 / month, with no thousands separator.
        assertEquals("$1450 / month", rent.getText().toString());
    }

    @Test
    public void settingsOpenFromTheGrid() throws Exception {
        signIn("omar.tenant@example.com");
        HomeScreen home = openHome();
        GridView grid = home.findViewById(R.id.grid);
        int settings = 0;
        // Asks the adapter for each tile's view and reads its label. If no tile says Settings, the
        // index runs past the end and getView throws.
        while (!"Settings".equals(((TextView) grid.getAdapter().getView(settings, null, grid).findViewById(R.id.gridTextButton)).getText().toString())) {
            settings++;
        }
        // performItemClick goes through the grid's item click listener, as a tap does.
        shadowOf(grid).performItemClick(settings);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsOldActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(SettingsOldActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("omar.tenant@example.com", ((TextView) screen.findViewById(R.id.settings_tv_email_value)).getText().toString());
    }

    @Test
    public void landlordInviteShowsOnHome() throws Exception {
        String uid = signIn("lena.tenant@example.com");
        FirebaseDatabase.getInstance().getReference("inviteTenant/invite-1").setValue(Map.of("renterID", uid, "ownerID", "owner-7",
                "propertyID", "prop-3", "unitID", "4B", "ownerEmail", "landlord@example.com", "inviteStatus", "sent",
                "submissionType", "unit", "firebaseIDRedemptionToken", "token-1"));

        openHome();
        waitFor(() -> dialogText().contains("invited you"));
        assertTrue(dialogText(), dialogText().contains("landlord@example.com invited you"));
    }

    @Test
    public void inboxOpensOnceAndSendsFeedback() throws Exception {
        String uid = signIn("tova.tenant@example.com");
        // A row in the local inbox table marks this user's inbox as not yet seen (INBOX false).
        ContentValues unread = new ContentValues();
        unread.put("UID", uid);
        unread.put("INBOX", "false");
        new ProfileDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("inbox", null, unread);

        // The first activity Home starts must be Inbox.
        Intent next = shadowOf(openHome()).getNextStartedActivity();
        assertEquals(Inbox.class.getName(), next.getComponent().getClassName());
        Inbox inbox = Robolectric.buildActivity(Inbox.class, next).setup().get();
        inbox.findViewById(R.id.inbox_got_it_button).performClick();
        // The started intent wraps the actual send intent, which is read from its EXTRA_INTENT.
        Intent mail = shadowOf(inbox).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@rental-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Opening Home a second time must start nothing, so the inbox shows only once.
        assertNull(shadowOf(openHome()).getNextStartedActivity());
    }

    @Test
    public void pendingScreeningShowsItsTile() throws Exception {
        String uid = signIn("umar.tenant@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/tenantScreenings/pending/ts-1")
                .setValue(Map.of("ownerID", "owner-7", "propertyID", "prop-3", "unitID", "4B"));
        GridView grid = openHome().findViewById(R.id.grid);
        waitFor(() -> texts(grid).contains("Tenant Screening"));
        // texts walks children in order, so startsWith proves the screening tile comes first on
        // the grid.
        assertTrue(texts(grid), texts(grid).startsWith("Tenant Screening"));
    }

    @Test
    public void applicationInviteApplyOpensApply() throws Exception {
        String uid = signIn("abe.apply@example.com");
        FirebaseDatabase.getInstance().getReference("inviteTenant/inv-apply").setValue(Map.of("renterID", uid, "ownerID", "owner-8",
                "propertyID", "prop-2", "unitID", "3C", "inviteStatus", "sent",
                "submissionType", "application", "address", "14 Cedar Rd", "city", "Austin", "state", "TX", "zipCode", "78701"));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-8/profile/properties/prop-2/units/3C/unitDetails")
                .setValue(Map.of("listingMonthlyRent", 1200, "listingBedrooms", 2, "listingBathrooms", 1));

        HomeScreen home = openHome();
        // Waits until both the rent and bathroom labels have been filled from the seeded unit
        // details.
        waitFor(() -> home.applicationPopupBathrooms.getText().length() > 0 && home.applicationPopupRent.getText().length() > 0);
        draw(home, "home-invite-popup");
        // what the popup says and its two buttons lie whole inside the window
        android.graphics.Rect window = new android.graphics.Rect();
        home.getWindow().getDecorView().getGlobalVisibleRect(window);
        // Each view must be visible on screen with its visible height equal to its full height, so
        // a clipped, hidden or zero-height view fails.
        for (View shown : new View[]{home.applicationPopupTitle, home.applicationPopupRent, home.applicationPopupBedrooms,
                home.applicationPopupBathrooms, home.startApplicationButton, home.findViewById(R.id.application_popup_delete_button)}) {
            android.graphics.Rect at = new android.graphics.Rect();
            assertTrue(texts(shown), shown.getGlobalVisibleRect(at) && at.height() == shown.getHeight() && shown.getHeight() > 0);
        }
        home.startApplicationButton.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ApplyHomeScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInStoresTheDeviceToken() throws Exception {
        String uid = signIn("dev.token@example.com");
        openHome();
        DatabaseReference tokens = FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/deviceTokens");
        waitFor(() -> tokens.get().getResult().exists());
        // one token, this app instance's, kept for the android platform
        Map<?, ?> stored = (Map<?, ?>) tokens.get().getResult().getValue();
        // Exactly one entry must be stored, with the value android. Its key is not checked.
        assertEquals(List.of("android"), List.copyOf(stored.values()));
    }
}
