/*
 * Builds and submits a tenant's maintenance request: address, description, category, notes and an
 * optional photo or video, stored in the Firebase Realtime Database. onCreate needs a signed-in
 * user, restores form text and the selected unit IDs from intent extras, starts the apartment load
 * through ApartmentViewModel and attaches the listeners. Camera permission results branch either
 * to a still photo or to CameraActivity. A still photo is captured through ACTION_IMAGE_CAPTURE
 * into a FileProvider file and shown in onActivityResult. CameraActivity is handed the current
 * form and the apartment list. postMaintenanceRequest writes the request under the renter's
 * outboundRequests node, then shows a dialog chosen by selectedCategory.
 */
package com.TelleTor.TelleTor2.Repair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import views.ViewUtils;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.stripe.android.a_2;

import app.list.CheckBoxClickListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.capture3.NavigationBaseFragment;

import siftscience.android.Sift;

import app.camera.IssueCategory;
import app.camera.MaintenanceClickListener;
import app.camera.MaintenanceTouchListener;
import app.camera.VisibilityTextWatcher;

import apartments.ApartmentStore;

public class Maintenance extends NavigationBaseFragment {
    private static final String TAG = "Maintenance";

    public Button photoButton, submitButton, videoButton, clearDescriptionButton, clearCategoryButton;
    public EditText addressField, descriptionField, categoryField, notesField;
    public TextView statusText;
    public VideoView videoView;
    public ImageView photoImage;
    public DatabaseReference database;
    public PdfDocumentHelper imageHelper;
    /**
     * Set by dispatchTakePictureIntent and read back in onActivityResult, which decodes this same
     * file once the camera app has written to it.
     */
    public File photoFile;
    public static final int INITIAL_STATE = 0;
    public Uri photoUri;
    public AppLogger helper;
    public DialogHelper utility;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout, containerLayout;
    public StorageReference storage;
    public StorageReference storageRef;
    public UploadTask uploadTask;
    /**
     * postMaintenanceRequest shows the no-provider message while this still equals none, and the
     * saved message otherwise.
     */
    public String selectedCategory = "none";
    /**
     * Display strings in the order of IssueCategory.values(). Index 0 is the select prompt.
     */
    public String[] categoryOptions;
    /**
     * Unit IDs and address come from intent extras. loadMaintenanceProviderSettings needs ownerId,
     * propertyId and unitId non-null, and postMaintenanceRequest stores all three in the request.
     */
    public String propertyId, userId, unitId, ownerId, videoUri, selectedAddress;
    public ApartmentViewModel apartmentViewModel;
    public ScrollView scrollView;
    /**
     * Maps a category's display text to its IssueCategory, so the stored request uses the enum's
     * label rather than the resource string.
     */
    public HashMap categoryMap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintenance);
        apartmentViewModel = new ApartmentViewModel();
        database = FirebaseDatabase.getInstance().getReference();
        storage = FirebaseStorage.getInstance().getReference();

        helper = new AppLogger();

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a user there is no UID to key the request path. The screen therefore redirects
        // to login, finishes and returns before any view is bound.
        if (user == null) {
            AppLogger.logDebug("getUser: No user is signed in on " + this.getClass().getSimpleName());
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.error_getUser), Toast.LENGTH_LONG).show();
            return;
        }

        userId = user.getUid();
        imageHelper = new PdfDocumentHelper(this);
        utility = new DialogHelper();

        // Initialize category options from resources with safe fallbacks
        categoryOptions = new String[]{
            getStringOrFallback(R.string.maintenance_category_select, "Category of Issue"),
            getStringOrFallback(R.string.maintenance_category_water, "Water"),
            getStringOrFallback(R.string.maintenance_category_electricity, "Electricity"),
            getStringOrFallback(R.string.maintenance_category_property, "Property"),
            getStringOrFallback(R.string.maintenance_category_heat_ac, "Heat/AC"),
            getStringOrFallback(R.string.maintenance_category_sidewalk_parking, "Sidewalk/Parking"),
            getStringOrFallback(R.string.maintenance_category_appliance, "Appliance"),
            getStringOrFallback(R.string.maintenance_category_security, "Security"),
            getStringOrFallback(R.string.maintenance_category_other, "Other")
        };

        // Initialize categoryMap before the loop and handle null categoryOptions
        categoryMap = new HashMap();
        if (categoryOptions != null) {
            IssueCategory[] categories = IssueCategory.values();
            // Get categories from the IssueCategory enum
            for (int i = 0; i < categoryOptions.length && i < categories.length; i++) {
                if (categoryOptions[i] != null) { // Null check before accessing string
                    categoryMap.put(categoryOptions[i], categories[i]);
                }
            }
        }

        rootLayout = findViewById(R.id.layoutMaintenance);
        containerLayout = findViewById(R.id.container2);
        scrollView = findViewById(R.id.mainPage);
        photoButton = findViewById(R.id.buttonTakePhoto);
        submitButton = findViewById(R.id.btnSubmit);
        videoButton = findViewById(R.id.buttonAddVideo);
        contentLayout = findViewById(R.id.linearLayoutContent);
        statusText = findViewById(R.id.textStatus);
        TextView textView = findViewById(2131364281);
        videoView = findViewById(R.id.video);
        photoImage = findViewById(R.id.imageView);

        addressField = findViewById(R.id.addressField);
        descriptionField = findViewById(R.id.descriptionField);
        categoryField = findViewById(R.id.categoryField);
        notesField = findViewById(R.id.notesField);
        clearDescriptionButton = findViewById(R.id.clearDescriptionButton);
        clearCategoryButton = findViewById(R.id.clearCategoryButton);

        Intent intent = getIntent();
        // Without extras the fields keep their layout text and the four IDs stay null, which makes
        // loadMaintenanceProviderSettings return at once.
        if (intent.getExtras() != null) {
            String maintenanceAddress, maintenanceDescription, maintenanceCategory, maintenanceNotes;
            AppLogger.logDebug("onCreate: intent.getExtras() = " + intent.getExtras());

            // A videoUri extra swaps the photo button for the video view and starts playback of
            // that URI, with a MediaController supplying the controls.
            if (intent.hasExtra("videoUri")) {
                photoButton.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);

                videoUri = intent.getExtras().getString("videoUri");
                MediaController mediaController = new MediaController(this);

                videoView.setVideoURI(Uri.parse(videoUri));
                videoView.setMediaController(mediaController);
                videoView.requestFocus();
                videoView.start();
            }

            maintenanceAddress = helper.orDefault(intent.getStringExtra("maintenanceAddress"), "");
            maintenanceDescription = helper.orDefault(intent.getStringExtra("maintenanceDescription"), "");
            maintenanceCategory = helper.orDefault(intent.getStringExtra("maintenanceCategory"), "");
            maintenanceNotes = helper.orDefault(intent.getStringExtra("maintenanceNotes"), "");

            ViewUtils.setText(addressField, maintenanceAddress);
            ViewUtils.setText(descriptionField, maintenanceDescription);
            ViewUtils.setText(categoryField, maintenanceCategory);
            ViewUtils.setText(notesField, maintenanceNotes);

            selectedAddress = helper.orDefault(intent.getStringExtra("addressSelected"), "");
            propertyId = helper.orDefault(intent.getStringExtra("propertyIDSelected"), "");
            ownerId = helper.orDefault(intent.getStringExtra("ownerIDSelected"), "");
            unitId = helper.orDefault(intent.getStringExtra("unitIDSelected"), "");
        }

        // Load apartment info into global singleton and update dropdown
        a_2.z("triggering getApartmentInfo...");
        // The loading dialog and the disabled address field stay until the
        // fetchAndFillApartmentsStore LiveData emits. The observer then closes the dialog and
        // enables the field whatever the result is.
        helper.showDialog(this, true, true, getString(R.string.text_apartment), getString(R.string.text_loading), null);
        addressField.setEnabled(false);
        // This replaces any address restored from extras with the dropdown hint.
        ViewUtils.setText(addressField, getString(R.string.maintenance_dropdown_hint));

        // Use ViewModel to fetch apartments and fill ApartmentsStore
        apartmentViewModel.fetchAndFillApartmentsStore(this).observe(this, result -> {
            helper.showDialog(this, false, false, getString(R.string.text_apartment), getString(R.string.text_loading), null);
            addressField.setEnabled(true);
        });

        containerLayout.setOnTouchListener(new MaintenanceTouchListener(this, 0));
        scrollView.setOnTouchListener(new MaintenanceTouchListener(this, 1));
        submitButton = findViewById(R.id.btnSubmit);
        rootLayout.setOnTouchListener(new MaintenanceTouchListener(this, 2));

        scrollView.smoothScrollTo(0, 0);

        ViewUtils.addTextWatcher(descriptionField, new VisibilityTextWatcher(this, 0));
        ViewUtils.addTextWatcher(categoryField, new VisibilityTextWatcher(this, 1));

        addressField.setOnClickListener(new MaintenanceClickListener(this, 0));
        categoryField.setOnClickListener(new MaintenanceClickListener(this, 1));
        photoButton.setOnClickListener(new MaintenanceClickListener(this, 2));
        submitButton.setOnClickListener(new MaintenanceClickListener(this, 4));
        videoButton.setOnClickListener(new MaintenanceClickListener(this, 3));
    }

    // press the 'x' button to clear the 'Description' field
    public void clearTextDescription(View view){
        ViewUtils.setText(descriptionField, "");
        clearDescriptionButton.setVisibility(View.GONE);
    }

    // press the 'x' button to clear the 'Category' field
    public void clearTextCategory(View view){
        ViewUtils.setText(categoryField, "");
        clearCategoryButton.setVisibility(View.GONE);
    }

    /**
     * Attaches ProfileDataListener(this, 9) to a node derived from ownerId, propertyId and unitId.
     * addValueEventListener fires once with the current data and again on every later change until
     * the listener is removed. Any null ID returns before the path is built.
     */
    public final void loadMaintenanceProviderSettings() {
        if(ownerId == null || propertyId == null || unitId == null) return;
        DatabaseReference databaseReference = a_2
                .h(a_2.h(database.child("allUsers").child("ownerProfiles"),
                        ownerId, "profile", "properties").child(propertyId).child("units"),
                        unitId, "maintenanceProviderSettings", "plan");
        databaseReference.addValueEventListener(new ProfileDataListener(this, 9));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one dispatchTakePictureIntent uses. With EXTRA_OUTPUT the camera
        // writes the picture into photoFile rather than returning it in data, so the image is read
        // from that file.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (photoFile != null) {
                // Get the bitmap for the photo we just took and display it.
                Bitmap imageBitmap = imageHelper.decodeOrientedBitmap(photoFile.getAbsolutePath());
                //set photo to imageView
                photoImage.setVisibility(View.VISIBLE);
                photoImage.setImageBitmap(imageBitmap);
                // Once a photo is shown the photo button is hidden, so the button cannot start
                // another capture.
                photoButton.setVisibility(View.GONE);
                return;
            }
        }
        // Reached for any other outcome: a cancelled capture, a different request code or a null
        // photoFile all show the same error toast.
        Toast.makeText(this, getString(R.string.error_pdfCreateImage), Toast.LENGTH_LONG).show();
    }

    /**
     * Sift collection follows the lifecycle: open and collect on start, resume on resume, and
     * pause on pause.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are keyed by permission name, so the checks below do not depend on the order of
        // the request. If the request is interrupted, Android may deliver empty arrays. The map
        // then stays empty, containsKey fails and the denial toast shows.
        HashMap<String, Integer> perms = new HashMap<String, Integer>();
        boolean allGranted = false;

        for(int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        // Code 9 needs only CAMERA and leads to a still photo. Code 10 needs both CAMERA and
        // RECORD_AUDIO and opens CameraActivity for video.
        if(requestCode == 9){
            if (perms.containsKey(android.Manifest.permission.CAMERA) && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                dispatchTakePictureIntent();
            } else {
                Toast.makeText(this, getString(R.string.error_perms_camera), Toast.LENGTH_LONG).show();
            }
        }

        if(requestCode == 10){
            // Both permissions must be present and granted, and a single denial is enough to fail.
            allGranted = perms.containsKey(android.Manifest.permission.CAMERA) && perms.get(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && perms.containsKey(android.Manifest.permission.RECORD_AUDIO) && perms.get(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
            if (allGranted) {
                openCameraActivity();
            } else {
               Toast.makeText(this, getString(R.string.error_perms_camera_audio), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the selected unit, the current text of the four form fields and the apartment list as
     * four parallel lists, so that CameraActivity can pass them on to its fragment unchanged.
     */
    public final void openCameraActivity(){
        Intent cameraIntent = new Intent(this, CameraActivity.class);

        cameraIntent.putExtra("addressSelected", selectedAddress);
        cameraIntent.putExtra("propertyIDSelected", propertyId);
        cameraIntent.putExtra("ownerIDSelected", ownerId);
        cameraIntent.putExtra("unitIDSelected", unitId);


        cameraIntent.putExtra("maintenanceAddress", addressField.getText().toString());
        cameraIntent.putExtra("maintenanceDescription", descriptionField.getText().toString());
        cameraIntent.putExtra("maintenanceCategory", categoryField.getText().toString());
        cameraIntent.putExtra("maintenanceNotes", notesField.getText().toString());

        // Build unit options from the apartment store
        ArrayList<String> unitIdArray = new ArrayList<String>();
        ArrayList<String> ownerIdArray = new ArrayList<String>();
        ArrayList<String> propertyIdArray = new ArrayList<String>();
        ArrayList<String> addressArray = new ArrayList<String>();
        
        // Copy the stored apartments
        ApartmentStore apartmentsStore = getApartmentStore();
        // The loop iterates a copy, so changes made to the store's own list while it runs do not
        // affect it.
        ArrayList<ApartmentInfo> apartmentsSnapshot = new ArrayList<>(apartmentsStore.apartments);
        
        // Add empty option first
        addressArray.add(getString(2131886316));
        // Index 0 is a placeholder row with empty IDs, and apartment k lands at index k+1 in all
        // four lists. With two apartments, each list has three entries.
        ownerIdArray.add("");
        propertyIdArray.add("");
        unitIdArray.add("");
        
        // Add units from snapshot
        for (ApartmentInfo apt : apartmentsSnapshot) {
            addressArray.add(apt.getAddress());
            ownerIdArray.add(apt.getOwnerID());
            propertyIdArray.add(apt.getPropertyID());
            unitIdArray.add(apt.getUnitID());
        }

        cameraIntent.putStringArrayListExtra("addressArray", addressArray);
        cameraIntent.putStringArrayListExtra("ownerIDArray", ownerIdArray);
        cameraIntent.putStringArrayListExtra("propertyIDArray", propertyIdArray);
        cameraIntent.putStringArrayListExtra("unitIDArray", unitIdArray);

        new AppLogger().logDebug("onClick: cameraIntent = " + cameraIntent.toString());

        startActivity(cameraIntent);
    }

    /**
     * Creates the target file first so the camera app writes its full-size output there through a
     * content URI. The FileProvider authority is the package name plus .provider, and it must
     * match a declared provider.
     */
    public final void dispatchTakePictureIntent(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            photoFile = imageHelper.createImageFile();
        } catch (IOException ex) {
            // Log any exceptions from the creation of our file so that we can know if any failed in log.
            helper.logDebug(ex.getMessage());
            // After logging, a CheckBoxClickListener task is posted to the UI thread.
            helper.logException(ex);
            runOnUiThread(new CheckBoxClickListener(this, 19));
        }

        // Launch the camera only if an image file is available.
        if (photoFile != null) {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile));
            // Request code 1 ties the result to the matching branch in onActivityResult.
            startActivityForResult(takePictureIntent, 1);
        }
    }

    /**
     * Switches addressField between an editable state with the set_text_background drawable and a
     * bare, non-clickable, disabled state. A null argument throws a NullPointerException when it
     * is unboxed.
     */
    public final void setPhotoButtonEnabled(Boolean enabled){
        if(enabled) {
            addressField.setBackground(getDrawable(R.drawable.set_text_background));
            addressField.setClickable(true);
            addressField.setEnabled(true);
        } else {
            addressField.setBackground(null);
            addressField.setClickable(false);
            addressField.setEnabled(false);
        }

    }

    /**
     * Returns the resource string, or logs a warning through SentryLogcatAdapter and returns
     * fallback when the ID has no resource, so building categoryOptions cannot fail on a missing
     * string.
     */
    public final String getStringOrFallback(int stringId, String fallback) {
        try {
            return getString(stringId);
        } catch (Resources.NotFoundException e) {
            SentryLogcatAdapter.w(TAG, "String resource not found for ID " + stringId + ", using fallback: " + fallback);
            return fallback;
        }
    }

    /**
     * Writes one request and reports the outcome in a dialog. The other fields come from the form
     * and the unit IDs.
     */
    public final void postMaintenanceRequest(Uri video){
        a_2.z("triggering postMaintenanceRequestDataToFirebase...");
        helper.showDialog(this, true, true, getString(R.string.text_maintenance), getString(2131887789), null);

        // push() creates a new unique key on the client, so each submission gets its own child
        // under outboundRequests instead of overwriting an earlier one.
        DatabaseReference maintenanceRequestRef = database.child("allUsers")
                .child("renterProfiles").child(userId).child("outboundRequests");

        // Push a new child node to maintenanceRequests and get the key.
        String maintenanceRequestRefKey = maintenanceRequestRef.push().getKey();

        // The timestamp is 14 digits, year through second, in the device's default time zone.
        // Because the digits are fixed-width, these strings sort in time order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String currentDate = (formatter.format(date));
        SentryLogcatAdapter.e(TAG, "This is the current time = " + currentDate);

        HashMap<String, Object> maintenanceRequestMap = new HashMap<>();
        maintenanceRequestMap.put("typeOfOutboundRequest", "maintenanceRequest");
        maintenanceRequestMap.put("description", descriptionField.getText().toString());

        // The stored category is IssueCategory.label when the field text matches a key in
        // categoryMap. Text that matches no key is stored as it is, and empty text stays empty.
        String categoryFieldText = "";
        if(categoryField.getText() != null)
        {
            categoryFieldText = categoryField.getText().toString();
        }
        // Ensure categoryMap is initialized before using it
        if(categoryMap != null && categoryFieldText != null && !categoryFieldText.isEmpty()) {
            IssueCategory category = (IssueCategory) categoryMap.get(categoryFieldText);
            if(category != null)
            {
                categoryFieldText = category.label;
            }
        } else if(categoryFieldText == null) {
            categoryFieldText = "";
        }

        maintenanceRequestMap.put("category", categoryFieldText);
        maintenanceRequestMap.put("notes", notesField.getText().toString());

        maintenanceRequestMap.put("ownerID", ownerId);
        maintenanceRequestMap.put("propertyID", propertyId);
        maintenanceRequestMap.put("unitID", unitId);

        maintenanceRequestMap.put("timestamp", currentDate);

        // downloadURL is added only when a video URI is passed, so requests without video have no
        // such key.
        if(video!= null) {
            maintenanceRequestMap.put("downloadURL", String.valueOf(video));
        }

        // Use the generated key as the child node name.
        maintenanceRequestRef.child(maintenanceRequestRefKey).setValue(maintenanceRequestMap);

        // setValue is issued without waiting for its completion, so this dialog appears before the
        // write is confirmed.
        if (selectedCategory.equals("none")){
            helper.showDialog(this, true, false, getString(R.string.text_maintenance), getString(R.string.error_maintenance_no_provider),null);
        } else {
            helper.showDialog(this, true, false, getString(R.string.text_maintenance), getString(R.string.error_maintenance_saved), null);
        }
    }
}
