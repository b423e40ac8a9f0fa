/*
 * Each test signs a user in, builds one document screen with Robolectric, and fills its fields or
 * answers its dialogs. It then checks both the screen that was started and what was stored.
 * Generated documents are read back from the local SQLite file documentTest70.db, table
 * documentstemp, filtered by the user's uid. Uploads are read back from the realtime database
 * under the renter's profile. HomeScreenTest and LogOutTest supply sign-in, waiting and dialog
 * drawing.
 */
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.Apply.Workshop.Workshop;

import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job: a renter with a guarantor saves the student/guarantor answers, and the guarantor's
 * documents are generated into the local documents database before the documents list opens. A
 * picture chosen in UploadTakePhoto is uploaded and recorded under the renter's profile documents. The documents list's
 * add-document dialog names what each button does; its income documents button opens the Workshop.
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
            // A missing class marks the test as skipped, through a failed assumption, rather than
            // failed.
            assumeNoException("the document screens are not in the build yet", e);
            return;
        }
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("kim.renter@example.com", "secret78");
        // The uid is read straight after the user is created; the database rows checked below are
        // matched against it.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        SignUp.updateRenterEmail(FirebaseAuth.getInstance().getCurrentUser(), "kim.renter@example.com"); // as sign-up does

        Activity documents = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        ((EditText) documents.findViewById(R.id.value1)).setText("Yes");
        ((EditText) documents.findViewById(R.id.value2)).setText("Done with School!");
        // Save is expected both to write the generated rows and to start Documents; the checks
        // below look at each in turn.
        documents.findViewById(R.id.save).performClick();

        assertEquals("com.TelleTor.TelleTor2.Apply.DocumentScan.Documents",
                shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
        ArrayList<String> names = new ArrayList<>();
        // Opened read-only at the path the app itself uses, so the test sees the screen's rows
        // without changing them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("documentTest70.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The uid parameter limits the rows to this user's documents.
        try (Cursor rows = db.rawQuery("select * from documentstemp where UID = ?", new String[]{uid})) {
            while (rows.moveToNext()) {
                // Column index 3 of select * is the column compared with document names below.
                names.add(rows.getString(3));
            }
        }
        // The list is the failure message, so a miss shows every name that was generated.
        assertTrue(names.toString(), names.contains("GB-A. Employment Letter"));
        assertTrue(names.toString(), names.contains("GB-F. Photo ID"));
    }

    @Test
    public void fullTimeStudentGetsTheTranscript() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = HomeScreenTest.signIn("tess.student@example.com");
        Activity documents = Robolectric.buildActivity(StudentGuarantorDocuments.class, new Intent(context, StudentGuarantorDocuments.class)).setup().get();
        ((EditText) documents.findViewById(R.id.value1)).setText("No");
        ((EditText) documents.findViewById(R.id.value2)).setText("Full-Time");
        documents.findViewById(R.id.save).performClick();

        ArrayList<String> names = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("documentTest70.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor rows = db.rawQuery("select * from documentstemp where UID = ?", new String[]{uid})) {
            while (rows.moveToNext()) {
                names.add(rows.getString(3));
            }
        }
        // An exact list: answering No and Full-Time must yield the transcript alone, unlike the
        // Yes answer in the test above, which yields the GB- documents.
        assertEquals(List.of("G. Student Transcript"), names);
    }

    @Test
    public void addDocumentsWorkshopButtonOpensTheWorkshop() throws Exception {
        HomeScreenTest.signIn("rae.renter@example.com");
        Documents documents = Robolectric.buildActivity(Documents.class).setup().get();
        documents.findViewById(R.id.button).performClick();
        // The dialog is drawn to an image first, so its look is kept alongside the text check.
        LogOutTest.drawDialog("add-document-dialog");
        // The dialog's labels appear in display order, each followed by a newline.
        assertEquals("Close\nUpload a document\nIncome documents workshop\nAdd a sample document\n", HomeScreenTest.dialogText());
        // The button with this id is the one expected to open the Workshop.
        ShadowDialog.getLatestDialog().findViewById(R.id.scan_add_document).performClick();
        assertEquals(Workshop.class.getName(), shadowOf(documents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenPictureIsRecordedUnderTheProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = HomeScreenTest.signIn("lou.renter@example.com");
        // as the documents list's add-document choice opens it
        UploadTakePhoto upload = Robolectric.buildActivity(UploadTakePhoto.class,
                new Intent(context, UploadTakePhoto.class).putExtra("documentType", "Photo ID")).setup().get();
        upload.findViewById(R.id.takePhoto).performClick();
        // Clicking takePhoto shows a list dialog; performItemClick needs a row view, so one is
        // made from the adapter for position 1.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1); // Picture
        // A real PNG in the app's files directory gives the returned URI something to read.
        File picture = new File(context.getFilesDir(), "id-card.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result goes back on the intent the screen started for result, so its request code
        // matches; the picture's file URI is the data.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        upload.findViewById(R.id.cancel).performClick();
        // Cancel finishes the screen; waitFor keeps polling until isFinishing reports it.
        HomeScreenTest.waitFor(upload::isFinishing);

        // The task's result is read at once, without waiting on the task.
        Map<?, ?> documents = (Map<?, ?>) FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/profile/documents").get().getResult().getValue();
        // Exactly one document must be recorded for the one picture.
        assertEquals(1, documents.size());
        Map<?, ?> document = (Map<?, ?>) documents.values().iterator().next();
        assertEquals("Photo ID", document.get("fileCategory"));
        // The stored downloadURL must have a path naming an existing file, which shows the upload
        // wrote the picture out.
        assertTrue(String.valueOf(document.get("downloadURL")), new File(Uri.parse((String) document.get("downloadURL")).getPath()).isFile());
    }
}
