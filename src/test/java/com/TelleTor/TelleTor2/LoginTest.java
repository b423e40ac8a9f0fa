package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Job: a person with an account logs in from the first screen; a wrong password and an unknown
 * e-mail get the code's messages, the right password opens HomeScreen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginOpensHomeAndTellsMistakes() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword("sam.okafor@example.com", "harbor5#");
        SignUp.updateRenterEmail(auth.getCurrentUser(), "sam.okafor@example.com"); // as sign-up does
        // the person has followed the link in the verification mail
        auth.getCurrentUser().b.verified = true;
        auth.signOut();

        Activity launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
        Activity first = Robolectric.buildActivity(LoginSignUp.class, shadowOf(launch).getNextStartedActivity()).setup().get();
        first.findViewById(R.id.login_sign_up_login_button).performClick();
        Login login = Robolectric.buildActivity(Login.class, shadowOf(first).getNextStartedActivity()).setup().get();

        logIn(login, "sam.okafor@example.com", "harbor6#");
        assertEquals(login.getString(R.string.login_wrong_password), ShadowToast.getTextOfLatestToast());
        logIn(login, "sam.okafor@example.org", "harbor5#");
        assertEquals(login.getString(R.string.login_no_account), ShadowToast.getTextOfLatestToast());
        logIn(login, "sam.okafor@example.com", "harbor5#");
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(HomeScreen.class, home).setup().get().isFinishing());
    }

    private static void logIn(Login login, String email, String password) {
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
