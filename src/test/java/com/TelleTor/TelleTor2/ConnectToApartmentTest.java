/*
 * Robolectric tests of ConnectToApartment against the Firebase Realtime Database. twoApartments
 * signs a tenant in and seeds two unit codes with their landlords' property details. enterCode
 * opens the screen and submits a typed code with Enter, and each test then reads the views or the
 * database. Typed codes are lowercase with a dash while the stored keys are uppercase without one,
 * so each lookup test expects the screen to match across that difference.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: a tenant types a unit code into ConnectToApartment and presses Enter. Two landlords' units have
 * codes: the code of one shows that unit's address; a code no unit has gets the screen's not-found
 * message and no owner details show. Connect, with the renter's own details filled in, sends the
 * request, links the unit under the renter and keeps the details in the renter's profile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ConnectToApartmentTest {

    /**
     * Runs before every test, so each test starts with AB12C and CD34E seeded and a tenant signed
     * in.
     */
    @Before
    public void twoApartments() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ivy.tenant@example.com", "secret12");
        // Uses the same e-mail and password right after creating the account; neither call's task
        // is awaited here.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("ivy.tenant@example.com", "secret12");
        unit("AB12C", "owner-7", "prop-3", "4B", "12 Elm St", "Springfield");
        unit("CD34E", "owner-9", "prop-1", "2A", "80 Oak Ave", "Shelbyville");
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Seeds one unit. unitCodes/<code> points at the owner, property and unit, and the owner's
     * propertyDetails hold the address shown after lookup. For example, unit("CD34E", ...) stores
     * unitID 2A and address 80 Oak Ave, which the screen shows as "80 Oak Ave (2A)".
     */
    private static void unit(String code, String owner, String property, String unit, String address, String city) {
        FirebaseDatabase.getInstance().getReference("unitCodes/" + code).setValue(Map.of("ownerID", owner, "propertyID", property, "unitID", unit));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/" + owner + "/profile/properties/" + property + "/propertyDetails")
                .setValue(Map.of("address", address, "city", city, "state", "IL", "zipCode", "62704"));
    }

    /**
     * Builds the activity through setup(), types the code into unit_code and presses Enter, then
     * drains the main looper before returning the screen.
     */
    private static ConnectToApartment enterCode(String typed) {
        ConnectToApartment screen = Robolectric.buildActivity(ConnectToApartment.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectToApartment.class)).setup().get();
        EditText code = screen.findViewById(R.id.unit_code);
        code.requestFocus();
        // Marks the field as the activity's current focus in the shadow, matching the requestFocus
        // above.
        shadowOf(screen).setCurrentFocus(code);
        code.setText(typed);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Runs the tasks queued on the main looper, so work posted by the key handling is done
        // before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void unitCodeShowsItsApartment() throws Exception {
        // Lowercase with a dash, yet expected to find the unit stored under CD34E.
        ConnectToApartment screen = enterCode("cd-34e");
        TextView address = screen.findViewById(R.id.nameOfApartmentButton);
        HomeScreenTest.waitFor(() -> address.getText().length() > 0);
        assertEquals("80 Oak Ave (2A)", address.getText().toString());
        // The second line joins city, state and zip with ", " to give Shelbyville, IL, 62704.
        assertEquals("Shelbyville, IL, 62704", ((TextView) screen.findViewById(R.id.selectedPropertyName)).getText().toString());
    }

    /** A property with no zip code stored: its unit still shows, with the city and state. */
    @Test
    public void unitWithoutZipCodeShowsItsApartment() throws Exception {
        // Seeded directly instead of through unit(), because that helper always writes a zipCode.
        FirebaseDatabase.getInstance().getReference("unitCodes/EF56G").setValue(Map.of("ownerID", "owner-5", "propertyID", "prop-8", "unitID", "1C"));
        FirebaseDatabase.getInstance().getReference("allUsers/ownerProfiles/owner-5/profile/properties/prop-8/propertyDetails")
                .setValue(Map.of("address", "5 Birch Rd", "city", "Ogden", "state", "IL"));
        ConnectToApartment screen = enterCode("ef-56g");
        TextView address = screen.findViewById(R.id.nameOfApartmentButton);
        HomeScreenTest.waitFor(() -> address.getText().length() > 0);
        assertEquals("5 Birch Rd (1C)", address.getText().toString());
        // With no zipCode the line ends after the state, with no trailing separator.
        assertEquals("Ogden, IL", ((TextView) screen.findViewById(R.id.selectedPropertyName)).getText().toString());
    }

    @Test
    public void connectLinksTheUnit() throws Exception {
        // Only this test starts BackendServer, and it is the only one that presses Connect.
        BackendServer.start();
        ConnectToApartment screen = enterCode("ab-12c");
        TextView address = screen.findViewById(R.id.nameOfApartmentButton);
        HomeScreenTest.waitFor(() -> address.getText().length() > 0);
        // the renter's own details: they go with the request and into the renter's profile (the fields asked for the landlord's)
        assertEquals("Your first name", ((EditText) screen.findViewById(R.id.owner_first_name)).getHint().toString());
        // and the found unit's dialog asks for what those fields ask (it asked for the landlord's details)
        HomeScreenTest.draw(screen, "connect-found-unit");
        LogOutTest.drawDialog("connect-confirm-unit");
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains("Is this your unit?\nCheck the address shown, then enter your own name, e-mail and phone"));
        ((EditText) screen.findViewById(R.id.owner_first_name)).setText("Ivy");
        ((EditText) screen.findViewById(R.id.owner_last_name)).setText("Tenant");
        ((EditText) screen.findViewById(R.id.owner_email)).setText("ivy.tenant@example.com");
        ((EditText) screen.findViewById(R.id.owner_phone)).setText("555-0100");
        // Connect is pressed only after all four renter fields are filled.
        screen.findViewById(R.id.connect_button).performClick();
        HomeScreenTest.waitFor(() -> HomeScreenTest.dialogText().contains(screen.getString(R.string.connect_request_sent)));
        // Repeats the waited-for condition with the dialog text as the failure message, so a
        // failure shows what the dialog said.
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().contains(screen.getString(R.string.connect_request_sent)));

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The rented unit's key is ownerID, propertyID and unitID joined with no separator:
        // owner-7 + prop-3 + 4B gives owner-7prop-34B.
        Map<?, ?> rented = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/apartmentsRented/owner-7prop-34B").get().getResult().getValue();
        assertEquals("Current Tenant", rented.get("status"));
        assertEquals("12 Elm St", rented.get("address"));
        // The first name typed into the form is also stored in the renter's own profile.
        assertEquals("Ivy", FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").get().getResult().getValue());
    }

    @Test
    public void unknownUnitCodeShowsNotFound() {
        // No seeded unit has this code in any form.
        ConnectToApartment screen = enterCode("zz-999");
        String shown = HomeScreenTest.dialogText();
        assertTrue(shown, shown.contains(screen.getString(R.string.error_property_not_found)));
        // The owner-details form stays hidden when nothing is found.
        assertEquals(View.GONE, screen.findViewById(R.id.owner_first_name).getVisibility());
    }
}
