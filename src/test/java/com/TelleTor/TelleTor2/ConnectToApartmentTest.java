package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: a tenant types a unit code into ConnectToApartment and presses Enter; a code no unit has
 * gets the screen's not-found message and no owner details show.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectToApartmentTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void unknownUnitCodeShowsNotFound() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ivy.tenant@example.com", "secret12");
        FirebaseDatabase.getInstance().getReference("unitCodes/AB12C").setValue(Map.of("ownerID", "owner-7", "propertyID", "prop-3", "unitID", "4B"));

        ConnectToApartment screen = Robolectric.buildActivity(ConnectToApartment.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectToApartment.class)).setup().get();
        EditText code = screen.findViewById(R.id.unit_code);
        code.requestFocus();
        shadowOf(screen).setCurrentFocus(code);
        code.setText("zz-999");
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();

        String shown = HomeScreenTest.dialogText();
        assertTrue(shown, shown.contains(screen.getString(R.string.error_property_not_found)));
        assertEquals(View.GONE, screen.findViewById(R.id.owner_first_name).getVisibility());
    }
}
