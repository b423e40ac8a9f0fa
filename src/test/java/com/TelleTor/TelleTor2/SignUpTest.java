/*
 * Robolectric tests for signing up with Firebase auth, each starting signed out. The first test
 * goes from LaunchPage to LoginSignUp to SignUp, following each queued intent. On SignUp an empty
 * form gives the no-email toast, a filled form leads to UserTypeOldActivity, and picking tenant
 * there leads to HomeScreen. A second SignUp built from the same intent, with the same e-mail,
 * must then show the account-exists dialog. The second test starts a Facebook login from SignUp
 * and answers it through facebookAnswers, after which a user is signed in and UserTypeOldActivity
 * is started.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.google.firebase.auth.FirebaseAuth;

import login.LoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: from the first screen a person signs up (an empty e-mail first gets the code's message),
 * picks tenant and goes home; a second sign-up with the same e-mail is told the account exists.
 * Another person signs up with Facebook and goes on to the user type screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void signUpCreatesTheAccount() {
        FirebaseAuth.getInstance().signOut();
        // the phone starts the providers of the manifest (Robolectric does not)
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.TelleTor.TelleTor2.FacebookInitProvider");
        // LaunchPage's queued intent is used as it is to build LoginSignUp, so the test follows
        // the screens' own navigation.
        Activity launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
        Activity first = Robolectric.buildActivity(LoginSignUp.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        first.findViewById(R.id.login_sign_up_sign_up_button).performClick();
        // Kept so SignUp can be built a second time from the same intent at the end of the test.
        Intent toSignUp = shadowOf(first).getNextStartedActivity();

        SignUp signUp = Robolectric.buildActivity(SignUp.class, toSignUp).setup().get();
        // With every field empty the click stops at the e-mail check and shows a toast instead of
        // creating anything.
        signUp.findViewById(R.id.Sign_Up_Button).performClick();
        assertEquals(signUp.getString(R.string.no_email), ShadowToast.getTextOfLatestToast());
        fillIn(signUp, "maria.lopez@example.com", "garden7!");
        // Idling lets the sign-up's completion run on the main looper before the next started
        // screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent toUserType = shadowOf(signUp).getNextStartedActivity();
        assertEquals(UserTypeOldActivity.class.getName(), toUserType.getComponent().getClassName());

        Activity userType = Robolectric.buildActivity(UserTypeOldActivity.class, toUserType).setup().get();
        userType.findViewById(R.id.user_Tenant_Button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeScreen.class.getName(), shadowOf(userType).getNextStartedActivity().getComponent().getClassName());

        // The account from the first sign-up still exists and the test never signs out in between,
        // so this second attempt with the same e-mail is refused.
        SignUp again = Robolectric.buildActivity(SignUp.class, toSignUp).setup().get();
        fillIn(again, "maria.lopez@example.com", "other8?x");
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal comes as a dialog; its text is read from the platform's android.R.id.message
        // view.
        Dialog told = ShadowDialog.getLatestDialog();
        assertEquals(again.getString(R.string.email_exist_message),
                ((TextView) told.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void facebookSignUpGoesOnToUserType() {
        FirebaseAuth.getInstance().signOut();
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.TelleTor.TelleTor2.FacebookInitProvider");
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        // This click starts the Facebook login as an activity for a result, which facebookAnswers
        // then reads and answers.
        signUp.findViewById(R.id.sign_up_help_button).performClick();
        facebookAnswers(signUp, "fb-token-jonas");
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(UserTypeOldActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
    }

    /** Facebook answers the screen's own login request with the person's token. */
    static void facebookAnswers(Activity screen, String accessToken) {
        // Takes the intent the screen started for a result and the LoginRequest it packed into the
        // LoginFragment request bundle.
        Intent toFacebook = shadowOf(screen).getNextStartedActivityForResult().intent;
        LoginRequest sent = toFacebook.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // The request is rebuilt from the sent permissions, application id and auth id, so the
        // result matches the one the screen is waiting for.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, sent.permissions, DefaultAudience.FRIENDS,
                "rerequest", sent.applicationId, sent.authId);
        // The token uses the given token string, the same application id and the user id
        // "fb-4410".
        AccessToken token = new AccessToken(accessToken, sent.applicationId, "fb-4410", sent.permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.Companion.createTokenResult(request, token));
        // The result is delivered as RESULT_OK for the very intent the screen started, then the
        // main looper runs the screen's handling of it.
        shadowOf(screen).receiveResult(toFacebook, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillIn(SignUp signUp, String email, String password) {
        ((EditText) signUp.findViewById(R.id.emailAddress)).setText(email);
        ((EditText) signUp.findViewById(R.id.sign_up_pass)).setText(password);
        ((EditText) signUp.findViewById(R.id.sign_up_c_pass)).setText(password);
        // Both password fields get the same value so the confirm check passes; this click then
        // submits the form.
        signUp.findViewById(R.id.Sign_Up_Button).performClick();
    }
}
