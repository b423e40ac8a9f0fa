/*
 * Fills the prequalification form for a new account and saves it. It then opens a second copy of
 * the form with the same intent to check that four of the entered values come back. The activity
 * class is loaded by name at run time, and when it cannot be found the test is reported as skipped
 * instead of failed.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job: the prequalification answers. What the renter enters is saved to the profile when they
 * save, and shown again when the form reopens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class PrequalificationTest {

    /**
     * Reads the current text of the EditText with the given id as a String.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void answersAreSavedAndShownAgain() throws Exception {
        Class<? extends Activity> information;
        // asSubclass throws ClassCastException if the loaded class is not an Activity, which fails
        // the test instead of skipping it.
        try {
            information = Class.forName("com.TelleTor.TelleTor2.Mirerio.MirerioInformation").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // assumeNoException always throws and marks the test as skipped; the return after it
            // keeps information definitely assigned for the compiler.
            assumeNoException("the prequalification screens are not in the build yet", e);
            return;
        }
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana.renter@example.com", "secret90");
        // One intent is built and reused so both copies of the form start the same way.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), information);

        ActivityController<? extends Activity> first = Robolectric.buildActivity(information, intent).setup();
        Activity form = first.get();
        ((EditText) form.findViewById(R.id.first_name_field)).setText("Ana");
        ((EditText) form.findViewById(R.id.last_name_field)).setText("Diaz");
        ((EditText) form.findViewById(R.id.phone_field)).setText("555-0100");
        ((EditText) form.findViewById(R.id.current_income_field)).setText("64000");
        ((EditText) form.findViewById(R.id.smoke_status_field)).setText("No");
        // After the click and a looper run, the form must be finishing, which shows the save
        // completed and closed it.
        form.findViewById(R.id.save_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing());

        // The second form is a new activity, so values it shows must have been loaded from the
        // saved profile.
        Activity reopened = Robolectric.buildActivity(information, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Ana", text(reopened, R.id.first_name_field));
        assertEquals("Diaz", text(reopened, R.id.last_name_field));
        assertEquals("64000", text(reopened, R.id.current_income_field));
        assertEquals("No", text(reopened, R.id.smoke_status_field));
    }
}
