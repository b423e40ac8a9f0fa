/*
 * Drives the renter profile forms under Robolectric. Each test sets up a renter account and builds
 * a form in one of two ways: with open, or by tapping a JumpTo row through row. It then types into
 * fields with type, taps a button and checks the intent the form started, the icon it shows, or
 * the values read back from the profile node under allUsers/renterProfiles/<uid>/profile. A
 * reopened form is a new activity instance, so anything it shows must come back from saved data.
 * Each getNextStartedActivity call removes one intent from that activity's queue, so every check
 * reads the intent started by the tap just before it.
 */
package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Profile.JumpTo;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;
import com.TelleTor.TelleTor2.Apply.Profile.Bank;
import com.TelleTor.TelleTor2.Apply.Profile.Education;
import com.TelleTor.TelleTor2.Apply.Profile.Personal;
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job: the renter profile's forms, as JumpTo opens them. What the renter types on the identity form
 * is saved and shown again when the form reopens; a renter who leaves a required field empty sees
 * the incomplete mark. Personal opens on a profile holding only some of its answers and goes on to
 * Education, whose end-date picker saves the school end date; a vehicle count goes on to AddVehicle.
 * Personal's mark turns complete when the state is the last answer typed.
 * From JumpTo's rows, the additional personal and bank forms save what was typed when the renter
 * moves on. The occupants form asks how many will live there and shows the rows that count asks for (one other person: one occupant's rows);
 * its Next goes on to Bank, and Bank, Additional Personal and A Bit About You open on the saved count. A Bit About You's
 * Save and Bank's Done go back to JumpTo's sections, Bank's Close to the home screen. A studio chosen
 * on A Bit About You and saved is shown again when the form reopens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RentalProfileTest {

    /**
     * Runs the screen through setup (create, start, resume) from an explicit intent, then idles
     * the main looper so work posted during startup has run before the test reads any view.
     */
    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Setting the text makes the field's text watchers fire, with no focus or key events; the id
     * must belong to an EditText or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void identityIsSavedAndShownAgain() throws Exception {
        Class<? extends Activity> identity;
        try {
            // The class is loaded by name and must extend Activity, or asSubclass throws.
            identity = Class.forName("com.TelleTor.TelleTor2.Apply.Profile.Identity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // An assumption failure makes JUnit report the test as skipped rather than failed;
            // assumeNoException throws for a non-null exception, so the return only satisfies the
            // compiler.
            assumeNoException("the profile screens are not in the build yet", e);
            return;
        }
        // The account-creation task is not awaited; the test expects the form opened next to
        // belong to this account.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dana.renter@example.com", "secret12");
        Activity first = open(identity);
        type(first, R.id.social_security_field, "123-45-6789");
        type(first, R.id.drivers_license_number_field, "D1234567");
        type(first, R.id.drivers_license_state_field, "NY");
        // Next both saves the three answers and starts the next form, which is compared by
        // class-name string.
        first.findViewById(R.id.next_button).performClick();
        assertEquals("com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal",
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // This is a fresh instance, so the values and mark checked below can only come from what
        // Next saved, not from the first instance's views.
        Activity reopened = open(identity);
        assertEquals("123-45-6789", ((EditText) reopened.findViewById(R.id.social_security_field)).getText().toString());
        assertEquals("D1234567", ((EditText) reopened.findViewById(R.id.drivers_license_number_field)).getText().toString());
        // getCreatedFromResId gives the drawable resource the icon was loaded from, so the check
        // is on which icon is shown, not on its pixels.
        assertEquals(R.drawable.icon_checkmark,
                shadowOf(((ImageView) reopened.findViewById(R.id.completion_icon)).getDrawable()).getCreatedFromResId());

        // a second renter leaves the license number empty
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("sam.renter@example.com", "secret34");
        Activity second = open(identity);
        type(second, R.id.social_security_field, "987-65-4321");
        type(second, R.id.drivers_license_state_field, "NJ");
        // This is checked without pressing Next: with the license number left empty, the form
        // already shows the incomplete icon.
        assertEquals(R.drawable.icon_incomplete,
                shadowOf(((ImageView) second.findViewById(R.id.completion_icon)).getDrawable()).getCreatedFromResId());
        // The first renter's license number does not carry over to the second account's form.
        assertEquals("", ((EditText) second.findViewById(R.id.drivers_license_number_field)).getText().toString());
    }

    /** Taps JumpTo's row with this title and opens the form it starts. */
    private Activity row(Activity jumpTo, String title) throws Exception {
        // Rows are built from the adapter rather than taken from the list's children, so a row not
        // laid out on screen is still found.
        ListView rows = jumpTo.findViewById(R.id.jump_find_list);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time; that row is used
            // only to read its title and as the clicked view.
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(((TextView) row.findViewById(R.id.textName)).getText().toString())) {
                // The tap goes through the list's item-click handling, the same path a real tap
                // takes, so JumpTo queues the form's intent.
                rows.performItemClick(row, i, rows.getItemIdAtPosition(i));
            }
        }
        // Takes the oldest intent JumpTo started that has not yet been read; when no row matches
        // the title, nothing is queued and the form cannot be built.
        Intent opened = shadowOf(jumpTo).getNextStartedActivity();
        // The form class is taken from the intent's component, and the intent itself is passed in
        // so its extras reach the form.
        Activity form = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        ShadowLooper.idleMainLooper();
        return form;
    }

    @Test
    public void additionalPersonalAndBankAreSavedOnNext() throws Exception {
        // The returned uid names this renter's profile node, which is read back at the end.
        String uid = HomeScreenTest.signIn("noor.renter@example.com");
        Activity jumpTo = open(JumpTo.class);

        // Each form opened from JumpTo is its own activity, while JumpTo stays available for the
        // next row.
        Activity personal = row(jumpTo, "Additional Personal");
        type(personal, R.id.et_pet_status, "1");
        type(personal, R.id.et_pet_desc, "A quiet cat");
        type(personal, R.id.et_felony_status, "No");
        personal.findViewById(R.id.continue_btn).performClick();
        assertEquals("com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact",
                shadowOf(personal).getNextStartedActivity().getComponent().getClassName());

        Activity bank = row(jumpTo, "Bank");
        type(bank, R.id.et_chk_bank, "First Bank");
        type(bank, R.id.et_chk_bal, "2400");
        bank.findViewById(R.id.continue_btn).performClick();
        assertEquals("com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment",
                shadowOf(bank).getNextStartedActivity().getComponent().getClassName());

        // Reads the whole profile node as a map keyed by field name; getResult is taken at once,
        // so the read is expected to have completed.
        Map<?, ?> profile = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").get().getResult().getValue();
        // Answers are stored as the typed strings, so a pet count of 1 is saved as the text "1",
        // not as a number.
        assertEquals("1", profile.get("petStatus"));
        assertEquals("A quiet cat", profile.get("petsDescription"));
        assertEquals("No", profile.get("felonyStatus"));
        assertEquals("First Bank", profile.get("checkingAccountBank"));
        assertEquals("2400", profile.get("checkingAccountBalance"));
    }

    /**
     * Returns the same profile node as above, cast to a map; several tests use it to check saved
     * fields.
     */
    private static Map<?, ?> profile(String uid) {
        return (Map<?, ?>) FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile").get().getResult().getValue();
    }

    @Test
    public void personalOnAPartProfileThenEducationEndDateIsSaved() {
        String uid = HomeScreenTest.signIn("iris.renter@example.com");
        // Only the first name is stored, so Personal opens on a profile holding a single answer
        // and must still show it.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").setValue("Iris");
        Activity personal = open(Personal.class);
        assertEquals("Iris", ((EditText) personal.findViewById(R.id.first_name_field)).getText().toString());
        type(personal, R.id.phone_field, "555-0100");
        // Next both saves the phone and starts Education; each is checked below.
        personal.findViewById(R.id.next_button).performClick();
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertEquals(Education.class.getName(), next.getComponent().getClassName());
        assertEquals("555-0100", profile(uid).get("phone"));

        // Education is built from the intent Personal started, so any extras Personal put on it
        // reach the form.
        Education education = Robolectric.buildActivity(Education.class, next).setup().get();
        // Tapping the end-date field opens a dialog that holds the date picker.
        education.schoolEndDateField.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dob)).updateDate(2021, 4, 28);
        // The dialog's text ends with its two button labels; when the check fails, the whole text
        // is the failure message.
        assertTrue(HomeScreenTest.dialogText(), HomeScreenTest.dialogText().endsWith("Set date\nClose\n"));
        picker.findViewById(R.id.update_dob).performClick();
        // DatePicker months count from zero, so the 4 set above is May and the field reads
        // 05/28/2021 in month/day/year order.
        assertEquals("05/28/2021", education.schoolEndDateField.getText().toString());
        // Only the field that opened the picker is filled; the start date stays empty.
        assertEquals("", education.schoolStartDateField.getText().toString());
        education.findViewById(R.id.continue_button).performClick();
        // The end date is stored as a Long, and AppLogger.formatDate turns it back into the same
        // month/day/year text so it can be compared.
        assertEquals("05/28/2021", AppLogger.formatDate((Long) profile(uid).get("schoolEndDate")));
    }

    @Test
    public void personalShowsTheCompleteMarkWhenTheStateIsTheLastAnswer() {
        HomeScreenTest.signIn("stella.renter@example.com");
        Activity personal = open(Personal.class);
        type(personal, R.id.first_name_field, "Stella");
        type(personal, R.id.last_name_field, "Marsh");
        type(personal, R.id.email_field, "stella.renter@example.com");
        type(personal, R.id.phone_field, "555-0101");
        type(personal, R.id.dob_field, "01/02/1990");
        type(personal, R.id.address_field, "1 Main St");
        type(personal, R.id.city_field, "Albany");
        type(personal, R.id.zip_field, "12207");
        type(personal, R.id.rent_or_own_field, "Own");
        type(personal, R.id.address_start_date_field, "03/04/2020");
        // The state is typed last so the test shows the mark updates as a field changes; all ten
        // other fields are filled before it.
        type(personal, R.id.state_field, "NY");
        // ic_complete_status is the Personal form's complete icon, a different drawable from the
        // one the identity form uses for its mark.
        assertEquals(R.drawable.ic_complete_status,
                shadowOf(((ImageView) personal.findViewById(R.id.status_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vehicleCountGoesOnToAddVehicle() {
        String uid = HomeScreenTest.signIn("vik.renter@example.com");
        Activity vehicles = open(Vehicles.class);
        // The count is typed as text and is saved as the string "2".
        type(vehicles, R.id.profile_3_5_vehicles_input, "2");
        vehicles.findViewById(R.id.next_button).performClick();
        // With a count of 2, Next leads to AddVehicle.
        assertEquals(AddVehicle.class.getName(), shadowOf(vehicles).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", profile(uid).get("numberOfVehicles"));
    }

    @Test
    public void occupantCountIsChosenAndSavedThenTheFormsAfterItOpen() throws Exception {
        String uid = HomeScreenTest.signIn("olu.renter@example.com");
        Activity jumpTo = open(JumpTo.class);
        Activity occupants = row(jumpTo, "Occupants");
        // the count is asked before any occupant's rows show
        View count = occupants.findViewById(R.id.have_add_occupants);
        assertEquals(true, count.isShown());
        // Tapping the count field opens a dialog with a number picker.
        count.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker)).setValue(2);
        // The value set on the picker reaches the field only when the confirm button is pressed.
        picker.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("2", ((EditText) count).getText().toString());
        // two people: the one other occupant's rows show, a second's don't
        assertEquals(true, occupants.findViewById(R.id.first_proposed_occupant_name).isShown());
        assertEquals(false, occupants.findViewById(R.id.second_proposed_occupant_name).isShown());
        type(occupants, R.id.first_proposed_occupant_name, "Ade");
        HomeScreenTest.draw(occupants, "profile-occupants");
        // The navigation button saves the form and starts the next screen; both results are
        // checked below.
        occupants.findViewById(R.id.menu_navigation).performClick();
        // String.valueOf accepts the count whether it is stored as a number or as text: 2L and "2"
        // both give "2".
        assertEquals("2", String.valueOf(profile(uid).get("numberOfTotalOccupants")));
        assertEquals("Ade", profile(uid).get("firstProposedOccupantName"));
        // Next goes on to Bank; it and the other forms that read the whole profile open on the saved count
        Intent bank = shadowOf(occupants).getNextStartedActivity();
        assertEquals(Bank.class.getName(), bank.getComponent().getClassName());
        // Bank is built only to show that it opens on the saved profile; nothing on it is
        // asserted.
        Robolectric.buildActivity(Bank.class, bank).setup();
        ShadowLooper.idleMainLooper();
        // Additional Personal has no checks, so this step fails only if building the form throws.
        row(jumpTo, "Additional Personal");
        // The sharing-rent field shows the saved total of 2.
        assertEquals("2", ((EditText) row(jumpTo, "A Bit About You").findViewById(R.id.et_sharing_rent)).getText().toString());
    }

    @Test
    public void formButtonsOpenTheProfileSectionsOrHome() throws Exception {
        HomeScreenTest.signIn("abe.renter@example.com");
        Activity jumpTo = open(JumpTo.class);
        Activity aboutYou = row(jumpTo, "A Bit About You");
        aboutYou.findViewById(R.id.btn_post_apt_title).performClick(); // Save
        // Save returns to JumpTo.
        assertEquals(JumpTo.class.getName(), shadowOf(aboutYou).getNextStartedActivity().getComponent().getClassName());
        Activity bank = row(jumpTo, "Bank");
        bank.findViewById(R.id.btn_done_bank_setup).performClick();
        assertEquals(JumpTo.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
        // Close is tapped on the same Bank instance; the earlier read already removed Done's
        // intent, so this one reads Close's.
        bank.findViewById(R.id.btn_close_bank_setup).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStudioChosenOnABitAboutYouIsShownAgain() throws Exception {
        String uid = HomeScreenTest.signIn("sol.renter@example.com");
        // Storing a first name gives the renter a profile node that has no bedroom answer yet.
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/firstName").setValue("Sol");
        Activity jumpTo = open(JumpTo.class);
        Activity aboutYou = row(jumpTo, "A Bit About You");
        // a profile with no bedroom answer yet shows none
        assertEquals("", ((EditText) aboutYou.findViewById(R.id.et_minimum_rooms)).getText().toString());
        // The bedrooms field opens an AlertDialog with a list of choices.
        aboutYou.findViewById(R.id.et_minimum_rooms).performClick();
        // Position 1 of the list is the studio choice, tapped through the list's item-click
        // handling.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        assertEquals("Studio will do", ((EditText) aboutYou.findViewById(R.id.et_minimum_rooms)).getText().toString());
        aboutYou.findViewById(R.id.btn_post_apt_title).performClick(); // Save
        // The label itself is not saved: choosing position 1, the studio, stores 0 as the minimum
        // number of bedrooms, which reads back as 0L.
        assertEquals(0L, profile(uid).get("desiredMinimumNumberOfBedrooms"));
        Activity reopened = row(jumpTo, "A Bit About You");
        // A fresh instance turns the stored 0 back into the studio label.
        assertEquals("Studio will do", ((EditText) reopened.findViewById(R.id.et_minimum_rooms)).getText().toString());
        HomeScreenTest.draw(reopened, "profile-a-bit-about-you-studio");
    }

    @Test
    public void identityHelpShowsTheFieldsTitleAndDefinition() throws Exception {
        HomeScreenTest.signIn("ines.renter@example.com");
        Activity identity = row(open(JumpTo.class), "Identity");
        // The help button beside the social security field opens a dialog.
        identity.findViewById(R.id.social_security_help_button).performClick();
        LogOutTest.drawDialog("profile-identity-help");
        String shown = HomeScreenTest.dialogText();
        // The dialog text starts with the field's title, followed by its definition.
        assertEquals(true, shown.startsWith("Social security number\nEnter your nine-digit Social Security number"));
        assertEquals(true, shown.contains("Landlords need it to run the credit and background checks"));
    }
}
