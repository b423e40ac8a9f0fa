/*
 * Robolectric tests, with native graphics, that build two screens through their real flows and
 * check they open and lay out. In the first, HomeScreen is opened for a signed-in renter whose
 * default property is set, and it starts CurrentTenantSetup. The test then checks that the setup
 * screen's subtitle fills in with the unit's address and that its insurance text ends left of the
 * opt-out button. In the second, the Workshop screen is reopened after its W2 step was opened, and
 * its step 4 bar must show full progress. Firebase auth is signed out after each test, so the next
 * one starts with no user.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.ProfileDatabaseHelper;
import backend.BackendServer;

import com.TelleTor.TelleTor2.Apply.Workshop.W2;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;
import com.TelleTor.TelleTor2.Home.CurrentTenantSetup;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Screens whose layout made them crash as they opened: the onboarding screen HomeScreen opens for a
 * current tenant with nothing set up, and the income workshop reopened after a step is done.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ScreensLayoutTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void homeOpensOnboardingForACurrentTenant() throws Exception {
        BackendServer.start();
        String uid = HomeScreenTest.signIn("petra.tenant@example.com");
        // The arguments name the owner, property, unit, address and a role; the address and unit
        // come back together as "12 Elm St, 4B" in the subtitle expected below.
        HomeScreenTest.rents(uid, "owner-17", "prop-13", "4B", "12 Elm St", "Current Tenant");
        // Points the renter's default property at the same prop-13 written just above.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/defaultProperty").setValue("prop-13");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class)).setup().get();
        // A one-element array lets the lambda store the intent it finds, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from Robolectric's queue, so the first
        // non-null one is kept in next[0] rather than read a second time.
        HomeScreenTest.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(CurrentTenantSetup.class.getName(), next[0].getComponent().getClassName());

        // The setup screen is built from the exact intent HomeScreen sent, so whatever extras it
        // carried reach it.
        Activity setup = Robolectric.buildActivity(CurrentTenantSetup.class, next[0]).setup().get();
        String expected = setup.getString(R.string.please_complete_the_following_steps_to_add_your_rental_to_your_account_at, "12 Elm St, 4B");
        TextView subTitle = setup.findViewById(R.id.sub_title);
        HomeScreenTest.waitFor(() -> expected.equals(subTitle.getText().toString())); // the address is read from the database
        assertEquals(expected, subTitle.getText().toString());
        // Drawing first gives the views real bounds; the check then needs the text's right edge at
        // or left of the button's left edge.
        HomeScreenTest.draw(setup, "onboarding"); // the insurance line wraps before its skip button, not under it
        assertTrue(setup.findViewById(R.id.setup_insurance_text).getRight() <= setup.findViewById(R.id.insurance_opt_out).getLeft());
    }

    @Test
    public void workshopReopensWithItsStepDone() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("otto.renter@example.com", "secret78");
        // The workshop row is stored for this user's uid before Workshop is opened.
        new ProfileDatabaseHelper(RuntimeEnvironment.getApplication()).insertWorkshopRow(FirebaseAuth.getInstance().getCurrentUser().getUid());
        Activity steps = Robolectric.buildActivity(Workshop.class, new Intent(RuntimeEnvironment.getApplication(), Workshop.class)).setup().get();
        // Clicking step 3 queues the W2 intent; building W2 from it with setup runs that screen's
        // create, start and resume.
        steps.findViewById(R.id.step_3).performClick();
        Robolectric.buildActivity(W2.class, shadowOf(steps).getNextStartedActivity()).setup();

        // A second, fresh Workshop is built; 100 is the ProgressBar's default maximum unless the
        // layout sets another.
        Activity reopened = Robolectric.buildActivity(Workshop.class, new Intent(RuntimeEnvironment.getApplication(), Workshop.class)).setup().get();
        assertEquals(100, ((ProgressBar) reopened.findViewById(R.id.step_4_progress)).getProgress());
    }
}
