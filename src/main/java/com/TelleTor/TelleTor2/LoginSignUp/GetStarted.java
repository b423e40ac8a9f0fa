/*
 * Seeds local storage for a signed-in user and then sends them to the login screen when they tap
 * anywhere. onCreate reads the "email" extra and gets the current auth user; if there is none, it
 * redirects to login and stops early. Otherwise the uid tags crash reports and the Sift session,
 * and onCreate starts a user reload that it does not wait for. It then marks the uid in the
 * realtime database and inserts one blank row per form table, keyed by that uid, along with
 * placeholder document images and an empty image row. The lifecycle overrides pause, resume and
 * close the Sift session, and onDestroy closes the three database helpers.
 */
package com.TelleTor.TelleTor2.LoginSignUp;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.database.ProfileDatabaseHelper;
import app.database.ReminderDatabaseHelper;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.ByteArrayOutputStream;

import fonts.FontApplier;

import app.listeners.AppLogger;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import siftscience.android.Sift;

public class GetStarted extends AppCompatActivity {

    /**
     * Comes from the launching intent's "email" extra and is written to the profile row's EMAIL
     * column. If the extra is missing, the column receives null.
     */
    public String email;
    public FirebaseUser currentUser;
    /**
     * Filled only when a user is signed in. It is the key for the realtime database flag and for
     * every local row created in onCreate.
     */
    public String userId;
    public Button tapAnywhereButton;

    public ProfileDatabaseHelper userDatabase;

    public AppLogger loginNavigator;

    /**
     * Root reference of the default Firebase Realtime Database. It is obtained in the field
     * initializer, so it exists as soon as the activity object is constructed, before onCreate
     * runs.
     */
    public DatabaseReference eventTracker = FirebaseDatabase.getInstance().getReference();

    /**
     * Built with a different constructor from documentStore: this helper names "imageTest.db" and
     * holds the imagetemp row, while documentStore receives the placeholder documents.
     */
    public ReminderDatabaseHelper imageDatabase;
    public ReminderDatabaseHelper documentStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Heap is initialised before super.onCreate, so it is in place before the activity's own
        // setup begins.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);

        FontApplier fontStyler = new FontApplier(this);
        fontStyler.apply(this, "helvetica_neue_light.ttf", true);

        userDatabase = new ProfileDatabaseHelper(this);
        loginNavigator = new AppLogger();

        // If the extra is missing, getStringExtra returns null; that null then flows into the
        // profile insert.
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        // finish() does not end onCreate, so the return is what stops the code below from running.
        // Every later step uses currentUser or userId. On this path documentStore and
        // imageDatabase stay null, which is why onDestroy checks them.
        if(currentUser ==null){
            loginNavigator.logMessage("getUser: No user is signed in on " + getClass().getSimpleName());
            loginNavigator.redirectToLogin(this);
            finish();
            // The toast is shown after finish(); it still appears because a Toast is not tied to
            // the finishing activity's window.
            Toast.makeText(GetStarted.this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }else{
            userId = currentUser.getUid();
            // Crash reports and Sift events from this point on carry the uid, which also keys the
            // local rows below.
            FirebaseCrashlytics.getInstance().setUserId(userId);
            Sift.setUserId(userId);
        }

        // The reload is asynchronous and onCreate continues immediately. None of the inserts below
        // depend on its result, and only a failure is acted on, by logging and showing a toast.
        currentUser.reload()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                            loginNavigator.logMessage("Verification request failed on " + GetStarted.this.getClass().getSimpleName());
                            Toast.makeText(GetStarted.this, "The verification request could not be sent. Please try again later.", Toast.LENGTH_LONG).show();
                        }
                    }
                });


        tapAnywhereButton = findViewById(R.id.tapAnywhere);


        // Writes the string "yes" at the node named by the uid under the database root. Any
        // existing value at that path is replaced. The write completes asynchronously and is not
        // observed.
        eventTracker.child(userId).setValue("yes");

        // userDatabase is reassigned here to a new helper. The helpers assigned in these three
        // lines are the ones onDestroy closes.
        userDatabase = new ProfileDatabaseHelper(this);
        documentStore = new ReminderDatabaseHelper(this, 0);
        imageDatabase = new ReminderDatabaseHelper(this, "imageTest.db", null, 1, 2);

        // Create empty local rows for the new user
        SQLiteDatabase profileDb = userDatabase.getWritableDatabase();
        // Only UID and EMAIL carry data; every other profile column starts as an empty string so
        // later screens find a row to update. If the schema rejects the row, insert returns -1
        // instead of throwing, and that result is not checked.
        ContentValues profileValues = new ContentValues();
        profileValues.put("UID", userId);
        profileValues.put("FIRSTNAME", "");
        profileValues.put("LASTNAME", "");
        profileValues.put("EMAIL", email);
        profileValues.put("PHONE", "");
        profileValues.put("STREETADDRESS", "");
        profileValues.put("APTNUMBER", "");
        profileValues.put("CITYADDRESS", "");
        profileValues.put("STATEADDRESS", "");
        profileValues.put("ZIPADDRESS", "");
        profileValues.put("ADDRESSSTART", "");
        profileValues.put("ADDRESSEND", "");
        profileValues.put("BUILDINGCONTACTNAME", "");
        profileValues.put("BUILDINGCONTACTPHONE", "");
        profileValues.put("RENTOWN", "");
        profileValues.put("CURRENTMONTHLYRENT", "");
        profileValues.put("DOB", "");
        profileValues.put("SCHOOL", "");
        profileValues.put("SCHOOLSTART", "");
        profileValues.put("SCHOOLEND", "");
        profileValues.put("DEGREE", "");
        profileValues.put("SSN", "");
        profileValues.put("DLN", "");
        profileValues.put("DLS", "");
        profileValues.put("REASONFORLEAVING", "");
        profileDb.insert("profileinfotemp", null, profileValues);

        SQLiteDatabase additionalDb = userDatabase.getWritableDatabase();
        // Blank additional-information row keyed by the same uid. Every field, including the
        // reference and occupant columns, starts as an empty string.
        ContentValues additionalValues = new ContentValues();
        additionalValues.put("UID", userId);
        additionalValues.put("PETS", "");
        additionalValues.put("PETSDESCRIPTION", "");
        additionalValues.put("SMOKE", "");
        additionalValues.put("LAWSUIT", "");
        additionalValues.put("FELONY", "");
        additionalValues.put("FELONYDES", "");
        additionalValues.put("ECFNAME", "");
        additionalValues.put("ECLNAME", "");
        additionalValues.put("ECCELLPHONE", "");
        additionalValues.put("SECONDARYPHONE", "");
        additionalValues.put("FIRSTREFNAME", "");
        additionalValues.put("FIRSTREFPHONE", "");
        additionalValues.put("FIRSTREFRELATION", "");
        additionalValues.put("SECONDREFNAME", "");
        additionalValues.put("SECONDREFPHONE", "");
        additionalValues.put("SECONDREFRELATION", "");
        additionalValues.put("FIRSTPROOCCNAME", "");
        additionalValues.put("FIRSTPROOCCDOB", "");
        additionalValues.put("FIRSTPROOCCRELATION", "");
        additionalValues.put("SECONDPROOCCNAME", "");
        additionalValues.put("SECONDPROOCCDOB", "");
        additionalValues.put("SECONDPROOCCRELATION", "");
        additionalValues.put("THIRDPROOCCNAME", "");
        additionalValues.put("THIRDPROOCCDOB", "");
        additionalValues.put("THIRDPROOCCRELATION", "");
        additionalValues.put("ADDOCCUPANTS", "");
        additionalDb.insert("addinfotemp", null, additionalValues);

        SQLiteDatabase financialDb = userDatabase.getWritableDatabase();
        // Blank bank and employment row, covering both current and previous employer fields, with
        // empty strings throughout.
        ContentValues financialValues = new ContentValues();
        financialValues.put("UID", userId);
        financialValues.put("CHECKINGACCOUNTBANK", "");
        financialValues.put("CHECKINGACCOUNTNUMBER", "");
        financialValues.put("CHECKINGACCOUNTBALANCE", "");
        financialValues.put("SAVINGSACCOUNTBANK", "");
        financialValues.put("SAVINGSACCOUNTNUMBER", "");
        financialValues.put("SAVINGSACCOUNTBALANCE", "");
        financialValues.put("OCCUPATION", "");
        financialValues.put("EMPLOYERNAME", "");
        financialValues.put("BUSINESSADDRESSSTREET", "");
        financialValues.put("BUSINESSADDRESSCITY", "");
        financialValues.put("BUSINESSADDRESSSTATE", "");
        financialValues.put("BUSINESSADDRESSZIP", "");
        financialValues.put("SUPERVISORSNAME", "");
        financialValues.put("SUPERVISORSPHONE", "");
        financialValues.put("STARTDATE", "");
        financialValues.put("PREOCCUPATION", "");
        financialValues.put("PREEMPLOYERSNAME", "");
        financialValues.put("PREBUSINESSADDRESSSTREET", "");
        financialValues.put("PREBUSINESSADDRESSCITY", "");
        financialValues.put("PREBUSINESSADDRESSSTATE", "");
        financialValues.put("PREBUSINESSADDRESSZIP", "");
        financialValues.put("PRESUPERVISORSNAME", "");
        financialValues.put("PRESUPERVISORSPHONE", "");
        financialValues.put("PRESTARTDATE", "");
        financialValues.put("PREANNUALINCOME", "");
        financialValues.put("CURRENTLYEMPLOYED", "");
        financialValues.put("PREVIOUSLYEMPLOYED", "");
        financialDb.insert("bankandemp", null, financialValues);

        SQLiteDatabase guarantorDb = userDatabase.getWritableDatabase();
        // Blank guarantor row; every column except UID is an empty string.
        ContentValues guarantorValues = new ContentValues();
        guarantorValues.put("UID", userId);
        guarantorValues.put("GNAME", "");
        guarantorValues.put("GEMAIL", "");
        guarantorValues.put("GPHONE", "");
        guarantorValues.put("GDOB", "");
        guarantorValues.put("GADDRESSSTREET", "");
        guarantorValues.put("GUNITNUMBER", "");
        guarantorValues.put("GADDRESSCITY", "");
        guarantorValues.put("GADDRESSSTATE", "");
        guarantorValues.put("GADDRESSZIP", "");
        guarantorValues.put("GADDRESSSTARTDATE", "");
        guarantorValues.put("GRENTOWN", "");
        guarantorValues.put("GCURRENTMONTHLYRENT", "");
        guarantorValues.put("GOCCUPATION", "");
        guarantorValues.put("GEMPLOYERNAME", "");
        guarantorValues.put("GBUSINESSADDRESSSTREET", "");
        guarantorValues.put("GBUSINESSADDRESSCITY", "");
        guarantorValues.put("GBUSINESSADDRESSSTATE", "");
        guarantorValues.put("GBUSINESSADDRESSZIP", "");
        guarantorValues.put("GSTARTDATE", "");
        guarantorValues.put("GSUPERVISORNAME", "");
        guarantorValues.put("GSUPERVISORPHONE", "");
        guarantorValues.put("GANNUALINCOME", "");
        guarantorValues.put("GCHECKINGACCOUNTBANK", "");
        guarantorValues.put("GCHECKINGACCOUNTNUMBER", "");
        guarantorValues.put("GSAVINGSACCOUNTBANK", "");
        guarantorValues.put("GSAVINGSACCOUNTNUMBER", "");
        guarantorValues.put("GSSN", "");
        guarantorValues.put("GDLN", "");
        guarantorValues.put("GDLS", "");
        guarantorDb.insert("guarantor", null, guarantorValues);

        SQLiteDatabase packetDb = userDatabase.getWritableDatabase();
        // Blank packet row for the agent, move-in and fee fields, keyed by the uid.
        ContentValues packetValues = new ContentValues();
        packetValues.put("UID", userId);
        packetValues.put("AGENTNAME", "");
        packetValues.put("AGENTEMAIL", "");
        packetValues.put("MOVEINDATE", "");
        packetValues.put("LEASELENGTH", "");
        packetValues.put("DESIREDRENT", "");
        packetValues.put("MOVEINADDRESSSTREET", "");
        packetValues.put("MOVEINUNITNUMBER", "");
        packetValues.put("MOVEINADDRESSCITY", "");
        packetValues.put("MOVEINADDRESSSTATE", "");
        packetValues.put("MOVEINADDRESSZIP", "");
        packetValues.put("TENANTAPPFEE", "");
        packetValues.put("GUARANTORAPPFEE", "");
        packetValues.put("NAMEONCARD", "");
        packetValues.put("CARDNUMBER", "");
        packetValues.put("CARDEXPIRATIONDATE", "");
        packetDb.insert("sendpacket", null, packetValues);

        SQLiteDatabase aboutYouDb = userDatabase.getWritableDatabase();
        // Six empty answers keyed by the uid, inserted into the abitaboutyou table.
        ContentValues aboutYouValues = new ContentValues();
        aboutYouValues.put("UID", userId);
        aboutYouValues.put("AREYOUASTUDENT", "");
        aboutYouValues.put("ANNUALINC", "");
        aboutYouValues.put("NUMBERSHARINGRENT", "");
        aboutYouValues.put("CREDITSCORE", "");
        aboutYouValues.put("MINIMUMNUMBEROFROOMS", "");
        aboutYouValues.put("MAXIMUMMONTHLYRENT", "");
        aboutYouDb.insert("abitaboutyou", null, aboutYouValues);

        SQLiteDatabase documentExplainerDb = userDatabase.getWritableDatabase();
        // Two empty explanation fields keyed by the uid, inserted into the docexp table.
        ContentValues documentExplainerValues = new ContentValues();
        documentExplainerValues.put("UID", userId);
        documentExplainerValues.put("AREYOUASTUDENTEXP", "");
        documentExplainerValues.put("HAVEAGUARANTOR", "");
        documentExplainerDb.insert("docexp", null, documentExplainerValues);

        // Unlike the blocks above, this row goes through a helper method. Its six flags are passed
        // as the string "false", not as booleans.
        userDatabase.insertWorkshopRow(userId, "false", "false", "false", "false", "false", "false");

        ContentValues inboxValues = new ContentValues();
        inboxValues.put("UID", userId);
        inboxValues.put("INBOX", "false");
        // The inbox flag is stored as the text "false".
        userDatabase.getWritableDatabase().insert("inbox", null, inboxValues);

        ContentValues rediPlusValues = new ContentValues();
        rediPlusValues.put("UID", userId);
        rediPlusValues.put("RENTREDIPLUS", "false");
        // Likewise, the RENTREDIPLUS flag starts as the text "false".
        userDatabase.getWritableDatabase().insert("rentrediplus", null, rediPlusValues);

        // The drawable is decoded once and compressed to JPEG at quality 30. The resulting byte
        // array is shared by every saveDocument call below.
        Bitmap noImage = BitmapFactory.decodeResource(GetStarted.this.getResources(), R.drawable.bg_noimage);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        noImage.compress(Bitmap.CompressFormat.JPEG,30,stream);
        byte[] placeholderImage = stream.toByteArray();
        // Twelve calls cover ten titles. Only the two tax-return titles are saved twice, once with
        // first argument 1 and once with 2; all the others use 1.
        documentStore.saveDocument(1, userId, "A. Employment Letter", placeholderImage);
        documentStore.saveDocument(1, userId, "B. Most Recent Paystub", placeholderImage);
        documentStore.saveDocument(1, userId, "B. Prior Paystub - 1", placeholderImage);
        documentStore.saveDocument(1, userId, "C. Bank Statement: Most Recent", placeholderImage);
        documentStore.saveDocument(1, userId, "C. Bank Statement: Prior - 1", placeholderImage);
        documentStore.saveDocument(1, userId, "D. W-2: Most Recent Year", placeholderImage);
        documentStore.saveDocument(1, userId, "D. W-2: Prior Year", placeholderImage);
        documentStore.saveDocument(1, userId, "E. Tax Return: Most Recent Year", placeholderImage);
        documentStore.saveDocument(2, userId, "E. Tax Return: Most Recent Year", placeholderImage);
        documentStore.saveDocument(1, userId, "E. Tax Return: Prior Year", placeholderImage);
        documentStore.saveDocument(2, userId, "E. Tax Return: Prior Year", placeholderImage);
        documentStore.saveDocument(1, userId, "F. Photo ID", placeholderImage);

        SQLiteDatabase imageDb = imageDatabase.getWritableDatabase();
        ContentValues imageValues = new ContentValues();
        imageValues.put("UID", userId);
        // The (byte[]) cast selects ContentValues.put(String, byte[]) for the null value. An
        // uncast null would match several put overloads and fail to compile.
        imageValues.put("IMAGE", (byte[]) null);
        imageDb.insert("imagetemp", null, imageValues);


        // Tapping sends the user to login and finishes this activity, so Back does not return here
        // and repeat the inserts.
        tapAnywhereButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                loginNavigator.redirectToLogin(GetStarted.this);
                finish();
            }
        });



        // Sift is opened with location collection disabled, and collection starts once every local
        // row has been queued.
        Sift.open(this, new Sift.Config.Builder()
                .withAccountId("YOUR_SIFT_ACCOUNT_ID")
                .withBeaconKey("YOUR_SIFT_BEACON_KEY")
                .withDisallowLocationCollection(true)
                .build());
        Sift.collect();

    }


    /**
     * The null checks matter because the no-user path returns before documentStore and
     * imageDatabase are assigned. userDatabase is always set, since it is created before that
     * check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Sift.close();
        if (userDatabase != null) userDatabase.close();
        if (documentStore != null) documentStore.close();
        if (imageDatabase != null) imageDatabase.close();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with Sift.resume in onResume.
        Sift.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Sift.resume(this);
        // Adds a breadcrumb to Crashlytics logs naming this activity each time it resumes.
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }
}
