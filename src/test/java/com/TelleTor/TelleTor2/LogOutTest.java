/*
 * Drives the app's screens under Robolectric to check how a signed-in session ends: by the home
 * screen's log-out button, by an e-mail change or account deletion in the old settings screen, and
 * when settings opens with no user at all. Each test first puts its account state into the shared
 * FirebaseAuth and FirebaseDatabase singletons, then builds activities from the intents that
 * earlier screens started, so a started intent stands for navigation. After each tap that needs
 * asynchronous work, the test runs the main looper or waits on a condition before it asserts.
 * drawDialog saves the topmost dialog as a PNG, and LoginTest reuses it.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.ui.profile.activities.ProfileActivity;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: a signed-in person starts the app and lands on HomeScreen; log out there returns to
 * LoginSignUp, and the next start routes there too. Changing the e-mail in settings logs out too, and keeps
 * the landlord's contact under its own keys; an empty e-mail is refused with the account service's message.
 * The profile screen shows the signed-in renter's name and e-mail. Deleting the account in
 * settings (tick the box, press Delete) records the request and, after its message, logs out.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutReturnsToLoginSignUp() {
        // Creating the account also leaves it signed in, and the next line and LaunchPage both
        // rely on that current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lee.chen@example.com", "maple3$q");
        // Stores the renter's e-mail in the database the way sign-up does, so the screens that
        // follow find a renter profile for this user.
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "lee.chen@example.com"); // as sign-up does

        // With a user signed in, LaunchPage's setup starts HomeScreen; getNextStartedActivity
        // takes that intent off the shadow's queue.
        Activity launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // HomeScreen is built from the intent LaunchPage produced, so any extras LaunchPage put on
        // it reach the screen.
        HomeScreen homeScreen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();

        homeScreen.findViewById(R.id.logout_button).performClick();
        // Log-out asks for confirmation in a platform android.app.AlertDialog, which
        // ShadowAlertDialog tracks.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the confirm tap; without it the LoginSignUp intent
        // may not be started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginSignUp.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        // A fresh LaunchPage now routes to LoginSignUp, which shows the sign-out outlasts the
        // HomeScreen instance that did it.
        Activity again = Robolectric.buildActivity(LaunchPage.class).setup().get();
        assertEquals(LoginSignUp.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheSignedInRenter() throws Exception {
        // Tests that read profile data start BackendServer before signing in.
        BackendServer.start();
        // HomeScreenTest.signIn returns the uid of the signed-in renter, which names this renter's
        // branch under allUsers/renterProfiles.
        String uid = HomeScreenTest.signIn("amara.obi@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").setValue("Amara");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/lastName").setValue("Obi");

        // ProfileActivity gets no intent extras, so it has to find the renter from the current
        // session alone.
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        View screen = profile.getWindow().getDecorView();
        // The profile text is rendered by Compose and shows up only after the name is loaded, so
        // the test waits for it before reading the screen once more.
        HomeScreenTest.waitFor(() -> InvitationFlowTest.composeText(screen).contains("Amara Obi"));
        String shown = InvitationFlowTest.composeText(screen);
        // The whole screen text is the failure message, so a failed run shows what was rendered
        // instead.
        assertTrue(shown, shown.contains("Amara Obi") && shown.contains("amara.obi@example.com"));
    }

    @Test
    public void settingsEmailChangeLogsOut() throws Exception {
        BackendServer.start();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana.silva@example.com", "lagoon2&z");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "ana.silva@example.com");
        // The profile path prefix is shared by the landlord-contact writes and by the reads after
        // the change.
        String profile = "allUsers/renterProfiles/" + uid + "/profile/";
        FirebaseDatabase.getInstance().getReference(profile + "landlordEmail").setValue("omar@landlord.example");
        FirebaseDatabase.getInstance().getReference(profile + "landlordPhoneNumber").setValue("555-0177");

        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class).setup().get();
        // The test waits for the stored landlord phone to appear, so settings has loaded the
        // profile before the e-mail field is edited.
        HomeScreenTest.waitFor(() -> settings.phoneLabel.getText().toString().equals("555-0177"));
        ((EditText) settings.findViewById(R.id.settings_tv_email_value)).setText("ana.silva@example.net");
        // settings_toggle_button is the control that submits the edited e-mail in this screen.
        settings.findViewById(R.id.settings_toggle_button).performClick();
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().contains(settings.getString(R.string.settings_email_changed_message)));
        // android.R.id.button1 is the positive button of the confirmation dialog; tapping it and
        // idling lets the log-out run.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getResult() is read straight away with no wait, so this check relies on the database
        // task being complete when it is returned.
        assertEquals("ana.silva@example.net", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/email").get().getResult().getValue());
        // the landlord's contact the profile holds is saved back under its own keys
        assertEquals("omar@landlord.example", FirebaseDatabase.getInstance().getReference(profile + "landlordEmail").get().getResult().getValue());
        assertEquals("555-0177", FirebaseDatabase.getInstance().getReference(profile + "landlordPhoneNumber").get().getResult().getValue());
        assertEquals(LoginSignUp.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A null current user means the e-mail change also ended the FirebaseAuth session, not
        // just the screen.
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        // Signing in with the new e-mail and the old password gives the same uid, so the existing
        // auth account was changed and no second one was made.
        assertEquals(uid, FirebaseAuth.getInstance().signInWithEmailAndPassword("ana.silva@example.net", "lagoon2&z").getResult().getUser().getUid());
    }

    @Test
    public void settingsRefusesAnEmptyEmail() throws Exception {
        BackendServer.start();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rui.costa@example.com", "delta4!w");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "rui.costa@example.com");

        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.settings_tv_email_value)).setText("");
        // Submitting an empty e-mail goes to the account service, which rejects it with its own
        // wording rather than a message from the app.
        settings.findViewById(R.id.settings_toggle_button).performClick();
        // Waiting on a short fragment only detects that the dialog has appeared; the full sentence
        // is checked after the screenshot.
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().contains("improperly formatted"));
        drawDialog("settings-email-refused");
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains("The email address is improperly formatted."));
        // The stored e-mail is still the original one, so the refused change wrote nothing to the
        // profile.
        assertEquals("rui.costa@example.com", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/email").get().getResult().getValue());
        // Sign out and back in with the original credentials, which proves the auth account kept
        // its e-mail and password.
        FirebaseAuth.getInstance().signOut();
        assertEquals(uid, FirebaseAuth.getInstance().signInWithEmailAndPassword("rui.costa@example.com", "delta4!w").getResult().getUser().getUid());
    }

    @Test
    public void settingsDeleteAccountRecordsTheRequestAndLogsOut() throws Exception {
        BackendServer.start();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ines.park@example.com", "harbor5#k");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "ines.park@example.com");

        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class).setup().get();
        // Saves the settings screen as an image before anything is pressed, as the first of three
        // numbered pictures of the flow.
        HomeScreenTest.draw(settings, "settings-delete-0-settings");
        // The view with id settings_btn_save_phone is the one that opens the delete-account dialog
        // here.
        settings.findViewById(R.id.settings_btn_save_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete dialog is an androidx AlertDialog, not a platform one, so it is fetched
        // through ShadowDialog and cast, not through ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(settings.getString(R.string.delete_account_message)));
        ((CheckBox) ask.findViewById(R.id.delete_account_confirm_box)).performClick();
        drawDialog("settings-delete-1-dialog");
        // The box is ticked before the positive button is pressed, and the account service call
        // depends on that tap.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().contains(settings.getString(R.string.account_deletion_requested_title)));
        drawDialog("settings-delete-2-deleted");
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains("We received your request"));
        // The deletion request is recorded under deleteAccountRequests keyed by the uid, and it
        // carries the account's e-mail.
        assertEquals("ines.park@example.com", FirebaseDatabase.getInstance().getReference("deleteAccountRequests/" + uid + "/email").get().getResult().getValue());

        // Dismissing the "request received" message is what triggers the log-out checked below.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginSignUp.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Settings opened once signed out (the session ended): the login screen opens and settings closes, with nothing left running on its unbound rows. */
    @Test
    public void settingsSignedOutOpensTheLogin() {
        // Signing out first makes sure no session is left from an earlier test in the shared
        // FirebaseAuth instance.
        FirebaseAuth.getInstance().signOut();
        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class).setup().get();
        // Runs queued main-looper work so that whatever settings posts in response to the missing
        // user runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(LoginSignUp.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** Draws the dialog on top as a person sees it to target/<name>.png. */
    static void drawDialog(String name) throws Exception {
        // The latest dialog's decor view includes the window frame, so the picture shows the whole
        // dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The width is fixed at exactly 960 pixels, and the height is UNSPECIFIED so the dialog
        // takes its natural height; for example, content that needs 700 px yields a 960×700 image.
        root.measure(View.MeasureSpec.makeMeasureSpec(320 * 3, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laying out at the measured size is needed before draw, or views that have not been laid
        // out draw with zero size.
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getMeasuredWidth(), root.getMeasuredHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // The target directory must already exist, or FileOutputStream throws; try-with-resources
        // closes the file even if compress fails.
        try (java.io.FileOutputStream png = new java.io.FileOutputStream("target/" + name + ".png")) {
            shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
