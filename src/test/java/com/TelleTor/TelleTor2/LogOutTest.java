package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job: a signed-in person starts the app and lands on HomeScreen; log out there returns to
 * LoginSignUp, and the next start routes there too.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

    @Test
    public void logOutReturnsToLoginSignUp() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lee.chen@example.com", "maple3$q");
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "lee.chen@example.com"); // as sign-up does

        Activity launch = Robolectric.buildActivity(LaunchPage.class).setup().get();
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        HomeScreen homeScreen = Robolectric.buildActivity(HomeScreen.class, home).setup().get();

        homeScreen.findViewById(R.id.logout_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginSignUp.class.getName(), shadowOf(homeScreen).getNextStartedActivity().getComponent().getClassName());

        Activity again = Robolectric.buildActivity(LaunchPage.class).setup().get();
        assertEquals(LoginSignUp.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
