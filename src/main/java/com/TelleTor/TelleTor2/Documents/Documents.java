/*
 * Lists a renter's uploaded documents for the selected rental, backed by the Firebase Realtime
 * Database. onResume checks for a signed-in user, binds the views and listeners, and starts
 * loading the renter's rented apartments, either through ApartmentViewModel or by one read of
 * apartmentsRented, as a feature flag chooses. loadDefaultProperty uses the size of apartments
 * either to disable the property selector or to keep a single live listener on the renter's
 * defaultProperty node, which onPause detaches. loadDocuments turns a documents snapshot into
 * sorted UploadedFile rows, and documentsPath builds the database path for the current apartment's
 * documents.
 */
package com.TelleTor.TelleTor2.Documents;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import callbacks.DocumentCallback;

import app.callbacks.PdfDocumentHelper;

import app.listeners.PropertyAddress;
import app.listeners.AppLogger;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;


import intents.PendingIntentFactory;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;


import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.capture3.NavigationBaseFragment;
import app.capture3.TouchHideListener;
import app.capture3.UploadedFile;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.DataListener;
import app.clicks.FirebaseValueListener;

import app.list.ListItemClickHandler;
import app.list.ObjectListAdapter;

import app.parsing.SortComparator;

import app.chat3.ResultObserver;

import views.ViewUtils;

import app.flags.FeatureFlags;

import tasks2.TaskRunnable;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;

import siftscience.android.Sift;

public class Documents extends NavigationBaseFragment implements DocumentCallback{

    public RelativeLayout rootLayout;
    public EditText propertySelect;
    public ListView documentsList;
    public ListView renterList;
    public ArrayList documents = new ArrayList();
    public ObjectListAdapter documentsAdapter;
    public String renterUID;
    public Button backBtn;
    public static final int MODE_DEFAULT = 0;

    public ImageView emptyImage;

    /**
     * Root reference, reassigned on every onResume; loadDefaultProperty builds its child path from
     * it, so it must run after onResume has set it.
     */
    public DatabaseReference databaseRef;

    public AppLogger logger;
    public PdfDocumentHelper storageHelper;
    /**
     * The file that a granted storage request downloads; it must be non-null by the time request
     * code 6 is answered, because its url and base name are read directly.
     */
    public UploadedFile uploadedFileGlobal;
    /**
     * Its unitCode selects each document's status in loadDocuments, and its city, state and zip
     * form the path in documentsPath.
     */
    public PropertyAddress apt;
    public ApartmentViewModel apartmentRepository;
    public ArrayList apartments = new ArrayList();
    /**
     * Paired with defaultPropertyListener: whenever the listener is non-null, this holds the
     * reference it is attached to, so onPause and loadDefaultProperty can detach it.
     */
    private DatabaseReference defaultPropertyRef;
    private DataListener defaultPropertyListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        setContentView(R.layout.activity_documents);
        apartmentRepository = new ApartmentViewModel();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
        // Detaching stops updates while the screen is in the background; nulling the field stops a
        // later onPause or loadDefaultProperty from removing the same listener again.
        if (defaultPropertyListener != null) {
            defaultPropertyRef.removeEventListener(defaultPropertyListener);
            defaultPropertyListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    public final void loadDefaultProperty(){
        // With fewer than two apartments (0 or 1) there is nothing to choose between, so the
        // selector becomes a red, non-clickable, disabled notice instead of listening for a
        // default.
        if(apartments.size() < 2) {
            ViewUtils.setText(propertySelect, getString(R.string.no_property_selected));
            propertySelect.setTextColor(getResources().getColor(R.color.colorRedButton));
            propertySelect.setBackground(null);
            propertySelect.setClickable(false);
            propertySelect.setEnabled(false);
        } else {
            // The previous listener is removed first, so repeated calls leave only one listener on
            // defaultProperty; the new one receives the current value and then every change.
            if (defaultPropertyListener != null) {
                defaultPropertyRef.removeEventListener(defaultPropertyListener);
            }
            defaultPropertyRef = databaseRef.child("allUsers").child("renterProfiles").child(renterUID).child("defaultProperty");
            defaultPropertyListener = new DataListener(this,7);
            defaultPropertyRef.addValueEventListener(defaultPropertyListener);
        }
    }

    @Override
    public final void loadDocuments(DataSnapshot dataSnapshot) {
        // The empty-state image is hidden before the children are read, even when the snapshot has
        // none.
        emptyImage.setVisibility(View.INVISIBLE);
        SentryLogcatAdapter.i("Documents", "getting documents data");
        // A new adapter on each call drops the old rows, so a repeated snapshot does not duplicate
        // entries.
        documentsAdapter = new ObjectListAdapter(getApplicationContext(), 5);
        documentsList.setAdapter(documentsAdapter);
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // Each document's own reference, so the UploadedFile carries that document's key.
            DatabaseReference dbRef = snapshot.getRef();

            Map<String, Object> doc = (Map<String, Object>) snapshot.getValue();
            String title = logger.getString("title", doc);
            String url = logger.getString("downloadURL", doc);
            long timestamp = logger.getLong("timestamp", doc);

            String fileCategory = logger.getString("fileCategory", doc);
            DataSnapshot renterSnapshot = snapshot.child("renterIDs");
            // Status is stored under renterIDs, keyed by the apartment's unit code; a document
            // without an entry for this unit gets a null status.
            String status = (String) renterSnapshot.child(apt.unitCode).child("status").getValue();

            UploadedFile documentObj = new UploadedFile(dbRef.getKey(), apt, title, url, timestamp, status, fileCategory);
            ((ArrayList) documentsAdapter.items).add(documentObj);
            documentsAdapter.notifyDataSetChanged();
            // temp.pdf in the app files directory is the file the preview screens load from; a
            // background task with this document's url is started only while that file is absent.
            File file = new File(getFilesDir(), "temp.pdf");
            if(!file.exists()) {
                AsyncTask.execute(new TaskRunnable(6, this, url));
            }

        }
        // Sorting runs once, after all rows are added, and setting the adapter again makes the
        // list redraw in sorted order.
        Collections.sort((ArrayList) documentsAdapter.items, new SortComparator(21));
        documentsList.setAdapter(documentsAdapter);
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Check which request we're responding to
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 6) {

            // Each requested permission is paired with the result at the same index, and a
            // permission listed twice keeps its last result. For example, [WRITE_EXTERNAL_STORAGE,
            // CAMERA] with [PERMISSION_GRANTED, PERMISSION_DENIED] starts the download.
            HashMap<String, Integer> permissionAllows = new HashMap<>();
            int i =0;
            for(String permission:permissions){
                permissionAllows.put(permission,grantResults[i]);
                i++;
            }
            if (permissionAllows.containsKey(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) && permissionAllows.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                storageHelper.downloadFile(uploadedFileGlobal.url, uploadedFileGlobal.getBaseName());
            }


        }

    }



    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        // The database root, storage helper and logger are recreated on each resume, before
        // anything below uses them.
        databaseRef = FirebaseDatabase.getInstance().getReference();
        storageHelper = new PdfDocumentHelper(this);
        logger = new AppLogger();

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user the screen logs the error, sends the user to login and finishes,
        // and the view fields are never bound.
        if (firebaseUser == null) {
            final String errorMessage = "getUser: No user is signed in on " + this.getClass().getSimpleName();
            logger.logError(errorMessage);
            logger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.error_getting_user_message), Toast.LENGTH_LONG).show();
        } else {
            renterUID = firebaseUser.getUid();
            rootLayout = (RelativeLayout)findViewById(R.id.activity_documents);
            documentsList = (ListView)findViewById(R.id.documentsListView);
            renterList = (ListView)findViewById(R.id.secondaryListView);
            emptyImage = (ImageView)findViewById(R.id.empty_documents_image);
            backBtn = (Button) findViewById(R.id.btnBack);
            propertySelect = (EditText)findViewById(R.id.property_spinner);


            documentsList.setOnTouchListener(new TouchHideListener(Documents.this, 0));

            rootLayout.setOnTouchListener(new TouchHideListener(Documents.this, 1));
            
            propertySelect.setOnClickListener(new ActionClickListener(this,15));

            // A fresh empty adapter clears rows left from an earlier resume until documents load
            // again.
            documentsAdapter = new ObjectListAdapter(getApplicationContext(), 5);
            documentsList.setAdapter(documentsAdapter);


            backBtn.setOnClickListener(new ClickDispatcher(this,18));

            documentsList.setOnItemClickListener(new ListItemClickHandler(this,7));
            // The selector stays disabled and shows a loading text until the apartments arrive.
            propertySelect.setEnabled(false);
            ViewUtils.setText(propertySelect, this.getString(R.string.loading_string));
            // The list is reset so that apartments from an earlier resume are not counted again by
            // loadDefaultProperty.
            apartments = new ArrayList();
            // The flag picks the source: either a view-model fetch observed with this screen's
            // lifecycle, or one read of apartmentsRented per load.
            if(FeatureFlags.isEnabled(8)) {
                apartmentRepository.fetchAndFillApartments(this,this).observe(this, new ResultObserver(this,14));
            } else {
                databaseRef.child("allUsers").child("renterProfiles").child(renterUID).child("apartmentsRented").addListenerForSingleValueEvent(new FirebaseValueListener(this,7));
            }

        }
        // This breadcrumb is logged whether or not a user was found.
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    /**
     * Joins city, state and zip with no separator. For example, renterUID "u1", city
     * "Springfield", state "IL" and zip "62701" give
     * allUsers/renterProfiles/u1/apartmentsRented/SpringfieldIL62701/documents. Both renterUID and
     * apt must be set before this is called.
     */
    public static String documentsPath(Documents documents){
        String documentsRef = "allUsers/renterProfiles/" +
                documents.renterUID +
                "/apartmentsRented/" +
                documents.apt.city +
                documents.apt.state +
                documents.apt.zip +
                "/documents";
        return documentsRef;
    }

}
