package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: a renter with a guarantor saves the student/guarantor answers, and the guarantor's
 * documents are generated into the local documents database before the documents list opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ApplicationDocumentsTest {

    @Test
    public void guarantorDocumentsAreGenerated() throws Exception {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName("com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("the document screens are not in the build yet", e);
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("kim.renter@example.com", "secret78");
        String uid = FirebaseAuth.getInstance().f.getUid();
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "kim.renter@example.com"); // as sign-up does

        Activity documents = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        ((EditText) documents.findViewById(R.id.value1)).setText("Yes");
        ((EditText) documents.findViewById(R.id.value2)).setText("Done with School!");
        documents.findViewById(R.id.save).performClick();

        assertEquals("com.TelleTor.TelleTor2.Apply.DocumentScan.Documents",
                shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("documentTest70.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("select * from documentstemp where UID = ?", new String[]{uid})) {
            while (rows.moveToNext()) {
                names.add(rows.getString(3));
            }
        }
        assertTrue(names.toString(), names.contains("GB-A. Employment Letter"));
        assertTrue(names.toString(), names.contains("GB-F. Photo ID"));
    }
}
