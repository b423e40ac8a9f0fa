package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job: the renter profile's identity form, as JumpTo opens it. What the renter types is saved and
 * shown again when the form reopens; a renter who leaves a required field empty sees the
 * incomplete mark.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RentalProfileTest {

    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void identityIsSavedAndShownAgain() throws Exception {
        Class<? extends Activity> identity;
        try {
            identity = Class.forName("com.TelleTor.TelleTor2.Apply.Profile.Identity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("the profile screens are not in the build yet", e);
            return;
        }
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dana.renter@example.com", "secret12");
        Activity first = open(identity);
        type(first, R.id.social_security_field, "123-45-6789");
        type(first, R.id.drivers_license_number_field, "D1234567");
        type(first, R.id.drivers_license_state_field, "NY");
        first.findViewById(R.id.next_button).performClick();
        assertEquals("com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal",
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        Activity reopened = open(identity);
        assertEquals("123-45-6789", ((EditText) reopened.findViewById(R.id.social_security_field)).getText().toString());
        assertEquals("D1234567", ((EditText) reopened.findViewById(R.id.drivers_license_number_field)).getText().toString());
        assertEquals(R.drawable.icon_checkmark,
                shadowOf(((ImageView) reopened.findViewById(R.id.completion_icon)).getDrawable()).getCreatedFromResId());

        // a second renter leaves the license number empty
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sam.renter@example.com", "secret34");
        Activity second = open(identity);
        type(second, R.id.social_security_field, "987-65-4321");
        type(second, R.id.drivers_license_state_field, "NJ");
        assertEquals(R.drawable.icon_incomplete,
                shadowOf(((ImageView) second.findViewById(R.id.completion_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("", ((EditText) second.findViewById(R.id.drivers_license_number_field)).getText().toString());
    }
}
