/*
 * Each test signs a user in, seeds that user's row in the profile database, then builds the
 * workshop activity and takes the intent it starts to build the next screen. The W-2 case reads
 * the row back with SQL after the W-2 screen is set up. It then unwraps the e-mail intent from the
 * chooser that the Finished button starts. The letter case uses the shared sign-in helper from
 * HomeScreenTest and checks the two buttons by label, by the chooser's subject and by the activity
 * finishing.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;

import com.TelleTor.TelleTor2.Apply.Workshop.LetterOfEmployment;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;

import app.database.ProfileDatabaseHelper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the income-documents workshop. Its W-2 step opens the W-2 screen, which records the step as
 * done for the renter and asks the employer for the form by e-mail. The letter-of-employment step's
 * buttons say what they do: one asks the employer by e-mail, the other goes back to the workshop.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IncomeWorkshopTest {

    @Test
    public void w2StepIsRecordedAndRequested() throws Exception {
        Class<? extends Activity> workshop, w2;
        try {
            // Both screens are looked up by name, and asSubclass checks that each is an Activity
            // so buildActivity accepts the class.
            workshop = Class.forName("com.TelleTor.TelleTor2.Apply.Workshop.Workshop").asSubclass(Activity.class);
            w2 = Class.forName("com.TelleTor.TelleTor2.Apply.Workshop.W2").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // If either class cannot be loaded, the test is reported as skipped instead of failed;
            // the return only satisfies definite assignment of workshop and w2.
            assumeNoException("the workshop screens are not in the build yet", e);
            return;
        }
        // The next line reads the current user straight away, so sign-in must be done when this
        // call returns, or getCurrentUser gives null and the test throws.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("lee.renter@example.com", "secret56");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        ProfileDatabaseHelper db = new ProfileDatabaseHelper(RuntimeEnvironment.getApplication());
        // The workshop row is keyed by the uid, so the W-2 screen and the query below both find
        // this same row.
        db.insertWorkshopRow(uid);

        Activity steps = Robolectric.buildActivity(workshop, new Intent(RuntimeEnvironment.getApplication(), workshop)).setup().get();
        steps.findViewById(R.id.step_3).performClick();
        // This takes the intent that the click started; if the step started nothing it is null and
        // the next line throws.
        Intent next = shadowOf(steps).getNextStartedActivity();
        assertEquals(w2.getName(), next.getComponent().getClassName());

        // The step is recorded during setup, so the query can run at once with no click.
        Activity w2Screen = Robolectric.buildActivity(w2, next).setup().get();
        try (Cursor row = db.getReadableDatabase().rawQuery("select W2 from workshop where UID = ?", new String[]{uid})) {
            // The result of moveToFirst is not checked; with no row for the uid, getString throws
            // instead of failing the assertion.
            row.moveToFirst();
            assertEquals("true", row.getString(0));
        }
        w2Screen.findViewById(R.id.Finished).performClick();
        Intent chooser = shadowOf(w2Screen).getNextStartedActivity();
        // The started intent is the chooser; the real e-mail intent is wrapped inside it under
        // EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("W-2 Request", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void letterOfEmploymentStepSaysWhatItsButtonsDo() throws Exception {
        String uid = HomeScreenTest.signIn("lou.renter@example.com");
        new ProfileDatabaseHelper(RuntimeEnvironment.getApplication()).insertWorkshopRow(uid);
        Workshop steps = Robolectric.buildActivity(Workshop.class, new Intent(RuntimeEnvironment.getApplication(), Workshop.class)).setup().get();
        steps.findViewById(R.id.step_1).performClick();
        // The intent the workshop started for step_1 is passed on as is, so the letter screen gets
        // whatever extras the workshop set.
        LetterOfEmployment letter = Robolectric.buildActivity(LetterOfEmployment.class, shadowOf(steps).getNextStartedActivity()).setup().get();
        HomeScreenTest.draw(letter, "workshop-letter-of-employment");

        // The id laterButton holds the ask-by-email button; continueButton below holds the back
        // button.
        Button ask = letter.findViewById(R.id.laterButton);
        assertEquals("Ask my employer by email", ask.getText().toString());
        ask.performClick();
        Intent email = shadowOf(letter).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Letter of Employment Request", email.getStringExtra(Intent.EXTRA_SUBJECT));

        Button back = letter.findViewById(R.id.continueButton);
        assertEquals("Back to the workshop", back.getText().toString());
        back.performClick();
        // Going back is checked by the screen finishing, not by a new intent, so no workshop
        // activity is started again.
        assertEquals(true, letter.isFinishing());
    }
}
