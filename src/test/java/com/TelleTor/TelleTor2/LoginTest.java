/*
 * Checks logging in through the Login screen: by e-mail and password, with a remembered log-in,
 * with Facebook and Google credentials, the password-reset error, and the profile's edit form.
 * openLogin reaches Login the way a person does, building LaunchPage, then LoginSignUp, then Login
 * from each started intent, and logIn fills the two fields, taps log-in and runs the main looper.
 * Tests set up accounts directly through the shared FirebaseAuth singleton, then sign out so Login
 * opens with no session. Navigation is checked by reading the intent the Login activity started,
 * and messages by reading the latest toast or dialog.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import android.widget.EditText;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.TelleTor.TelleTor2.ui.profile.activities.ProfileActivity;

import app.sso.GoogleCredentialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: a person with an account logs in from the first screen; a wrong password and an unknown
 * e-mail get the code's messages, the right password opens HomeScreen. Remember me keeps the log-in
 * for the next visit only while ticked. Facebook and Google log a person in (Google signs up on
 * SignUp first; with no Google account on the phone SignUp and Login say there are no saved credentials).
 * The profile's Edit profile opens the form with the renter's name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginOpensHomeAndTellsMistakes() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("sam.okafor@example.com", "harbor5#");
        // Writes the renter's e-mail to the database as sign-up does, so the login finds a renter
        // behind the account.
        SignUp.updateRenterEmail(auth.getCurrentUser(), "sam.okafor@example.com"); // as sign-up does
        // the person has followed the link in the verification mail
        auth.getCurrentUser().info.verified = true;
        // Signs out so Login opens to a signed-out session and LaunchPage routes to LoginSignUp.
        auth.signOut();

        Login login = openLogin();
        // A correct e-mail with a wrong password must produce the app's wrong-password string, not
        // the account service's raw error.
        logIn(login, "sam.okafor@example.com", "harbor6#");
        assertEquals(login.getString(R.string.login_wrong_password), ShadowToast.getTextOfLatestToast());
        // Only the domain differs from the real account, so there is no user for this address and
        // the no-account string is expected.
        logIn(login, "sam.okafor@example.org", "harbor5#");
        assertEquals(login.getString(R.string.login_no_account), ShadowToast.getTextOfLatestToast());
        // The third attempt reuses the same Login instance, so the earlier failures must not leave
        // it unable to log in.
        logIn(login, "sam.okafor@example.com", "harbor5#");
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // HomeScreen built from Login's intent does not finish itself at once, so it accepts the
        // new session.
        assertFalse(Robolectric.buildActivity(HomeScreen.class, home).setup().get().isFinishing());
    }

    @Test
    public void rememberMeRefillsOnlyWhenTicked() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("kofi.mensah@example.com", "cedar4%k");
        // Marks the account as verified directly on the user object, as in the test above.
        auth.getCurrentUser().info.verified = true;
        auth.signOut();

        // Logs in once with the remember-me box left as it opens, to show that an unticked box
        // stores nothing.
        logIn(openLogin(), "kofi.mensah@example.com", "cedar4%k"); // the box left blank
        auth.signOut();
        // Each openLogin builds new activities, so any values refilled here come from what Login
        // kept between instances, not from old views.
        Login again = openLogin();
        assertEquals("", again.emailField.getText().toString());
        // One click ticks the box, since the blank-field check above shows it starts unticked.
        again.findViewById(R.id.login_remember_me).performClick(); // ticked
        logIn(again, "kofi.mensah@example.com", "cedar4%k");
        auth.signOut();
        Login refilled = openLogin();
        assertEquals("kofi.mensah@example.com", refilled.emailField.getText().toString());
        // Both the e-mail and the password are restored when the box was ticked at the last
        // log-in.
        assertEquals("cedar4%k", refilled.passwordField.getText().toString());
        // Clicking the box again unticks it, and the next log-in must clear what was stored
        // before.
        refilled.findViewById(R.id.login_remember_me).performClick(); // blank again
        logIn(refilled, "kofi.mensah@example.com", "cedar4%k");
        auth.signOut();
        assertEquals("", openLogin().emailField.getText().toString());
    }

    @Test
    public void facebookLogInOpensHome() {
        // The Facebook init provider is registered under the app's authority before Login is
        // built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.TelleTor.TelleTor2.FacebookInitProvider");
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // the person signed up with Facebook before, as SignUp's Facebook answer does
        String uid = auth.signInWithCredential(FacebookAuthProvider.getCredential("fb-token-ines")).getResult().getUser().getUid();
        auth.signOut();

        Login login = openLogin();
        login.findViewById(R.id.login_facebook_button).performClick();
        // SignUpTest.facebookAnswers feeds Login the same token string used for the earlier
        // sign-in.
        SignUpTest.facebookAnswers(login, "fb-token-ines");
        assertEquals(HomeScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Same uid means Login found the existing account and did not create a second one.
        assertEquals(uid, auth.getCurrentUser().getUid());
    }

    @Test
    public void googleSignsUpThenLogsIn() throws Exception {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Starts from no session so that the Google sign-up makes a new account.
        auth.signOut();
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        // No credential has been handed to GoogleCredentialManager yet, so sign-up finds no Google
        // account and shows a dialog.
        signUp.findViewById(R.id.SocialMediaLoginButton).performClick(); // no Google account on the phone
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(signUp.getString(R.string.no_saved_credentials_message)));
        LogOutTest.drawDialog("google-no-credentials");
        // The no-credentials dialog is closed before Login's own dialog is checked.
        ShadowDialog.getLatestDialog().dismiss();
        Login noAccount = openLogin();
        noAccount.findViewById(R.id.login_google_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title string is read through the SignUp activity; both screens use the same app
        // resources.
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(signUp.getString(R.string.no_saved_credentials_title)));

        // Handing an account and an ID token makes the next Google request find a credential.
        GoogleCredentialManager.hand("ravi.shah@gmail.com", "google-id-token-ravi");
        signUp.findViewById(R.id.SocialMediaLoginButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A first Google sign-up goes to UserTypeOldActivity so the person can pick a user type,
        // not to HomeScreen.
        assertEquals(UserTypeOldActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        String uid = auth.getCurrentUser().getUid();
        auth.signOut();

        Login login = openLogin();
        login.findViewById(R.id.login_google_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeScreen.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Same uid as the sign-up, so Google log-in reuses the account that was created above.
        assertEquals(uid, auth.getCurrentUser().getUid());
        // Clears the handed credential back to null, so later Google requests again find no
        // account.
        GoogleCredentialManager.hand(null, null);
    }

    @Test
    public void editProfileOpensWithTheRentersName() throws Exception {
        // Starts BackendServer before signing in, as the other profile test does.
        backend.BackendServer.start();
        String uid = HomeScreenTest.signIn("maya.lind@example.com");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").setValue("Maya");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/lastName").setValue("Lind");
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        View screen = profile.getWindow().getDecorView();
        // Waits for the name to appear in Compose text before tapping, because the profile loads
        // asynchronously.
        HomeScreenTest.waitFor(() -> InvitationFlowTest.composeText(screen).contains("Maya Lind"));
        InvitationFlowTest.tap(screen, "Edit profile");
        HomeScreenTest.draw(profile, "edit-profile");
        // the form's fields, as the person reads them
        RootForTest root = (RootForTest) ((ViewGroup) ((ViewGroup) profile.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String fields = "";
        // getAllSemanticsNodes with merging on and deactivated nodes skipped lists the nodes in
        // traversal order.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
            // Nodes without editable text add "null|", so the result reads like
            // "null|First|Last|email|" and field values become separated by bars.
            fields += node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null) + "|";
        }
        // The "|First|Last|" check needs the two name fields next to each other and at least one
        // node before them, because the string starts with no bar.
        assertTrue(fields, fields.contains("|Maya|Lind|") && fields.contains("|maya.lind@example.com|"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void passwordResetForAnUnknownEmailSaysSo() {
        // The Facebook init provider is set up here too, before Login is built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.TelleTor.TelleTor2.FacebookInitProvider");
        Login login = openLogin();
        ((EditText) login.findViewById(R.id.login_email)).setText("nadia.unknown@example.com");
        login.findViewById(R.id.login_forgot_password).performClick();
        // android.R.id.button1 confirms the reset dialog and sends the reset request for the typed
        // e-mail.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is the account service's own wording for an unknown user, shown in a
        // dialog.
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains("There is no user record"));
    }

    /**
     * Leaves the LaunchPage and LoginSignUp activities running; only the Login instance is
     * returned.
     */
    private static Login openLogin() {
        Activity launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
        // With no one signed in, LaunchPage starts LoginSignUp, and that intent builds the next
        // screen.
        Activity first = Robolectric.buildActivity(LoginSignUp.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        first.findViewById(R.id.login_sign_up_login_button).performClick();
        // Each started intent is consumed here, so the caller's first getNextStartedActivity on
        // Login sees only Login's own starts.
        return Robolectric.buildActivity(Login.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    private static void logIn(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Runs the queued main-looper work so the sign-in result, toast or navigation exists
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
