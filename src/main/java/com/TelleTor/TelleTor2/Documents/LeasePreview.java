/*
 * Previews a lease document and lets the renter capture and upload an identification photo.
 * onCreate requires an UploadedFile in the "document" extra; without one it logs the problem,
 * shows an error dialog and returns before any layout is set. With one, it binds the views, loads
 * the document through PdfDocumentHelper from temp.pdf, wires the buttons and records the
 * signed-in user. Capture is a chain: checkCameraPermission asks for the camera (request 9), then
 * for storage (request 6), then openCamera writes into photoFile (request 1), and onActivityResult
 * shows the upright photo for uploadIdentification.
 */
package com.TelleTor.TelleTor2.Documents;

import app.callbacks.BaseApplication;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;
import app.listeners.LeasePreviewClickListener;


import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ScreenClickListener;
import app.ui.listeners.ViewClickListener;
import app.ui.listeners.ActionClickListener;

import app.callbacks2.ClickHandler;
import app.callbacks2.ForwardingListener;

import app.clicks.ActionClickListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher2;
import app.clicks.ClickListener;
import app.clicks.ProfileClickDispatcher;

import app.network.callbacks.ScreeningClickListener;

import app.list.CheckBoxClickListener;

import app.capture3.LeaseSigningCompleteListener;
import app.capture3.NavigationBaseFragment;
import app.capture3.UploadedFile;

import app.core5.MultiTypeHolder;

import analytics.IntercomService;


import prompts.PermissionDialogs;


import views.ViewUtils;

import intents.PendingIntentFactory;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;

public class LeasePreview extends NavigationBaseFragment  {

    public static final int MODE_DEFAULT = 0;
    public final AppLogger logger = new AppLogger();
    public final FirebaseDatabaseUtils storageHelper = new FirebaseDatabaseUtils();
    public UploadedFile document;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout toolbarLayout;
    public LinearLayout photoLayout;
    public LinearLayout emptyLayout;
    public LinearLayout contentLayout;
    public LinearLayout footerLayout;
    public LinearLayout bottomBar;
    public ImageView previewImage;
    public File photoFile;
    public ImageButton photoButton;
    public Button primaryButton;
    /**
     * needsCamera decides where a granted storage request 6 leads: true goes on to the camera
     * check, false downloads the document.
     */
    public Boolean needsCamera = false, cameraFlagValue = false;
    public Button closeButton;
    public Button nextButton2;
    public Button prevButton2;
    public Button printButton;
    public Button signButton;
    public Button cameraButton;
    public Button saveButton;
    public Button deleteButton;
    public Button rotateButton;
    public Button emailButton;
    public final FirebaseStorage storage = FirebaseStorage.getInstance();
    public DatabaseReference databaseRef;
    public GifImageView loadingGif;
    /**
     * renterId and currentUser are set only when a user is signed in; uploadIdentification and
     * sendRequest depend on them.
     */
    public String renterId;
    public String apiBaseUrl;
    public FirebaseUser currentUser;
    public final DialogHelper errorDialogs = new DialogHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        Intent intent = getIntent();
        // A missing extra is logged with all the intent's extras attached and reported in a
        // dialog; document then stays null, and the check below ends onCreate.
        if (!intent.hasExtra("document")) {
            final Map<String, Object> data = new HashMap();
            data.put("Intent Extra",intent.getExtras());
            final String message = getString(R.string.error_intent_extra_message);
            logger.logError(message,data);
            errorDialogs.showMessageDialogWithDefaultCallback(this.getString(R.string.error_dialog_title),this.getString(R.string.error_invalid_document_message),this);
        } else {
            document = (UploadedFile)intent.getSerializableExtra("document");
        }

        // Returning here leaves every view field null, which is why the instance-state methods
        // test webView before using it.
        if(document == null){
            return;
        }
        setContentView(R.layout.activity_lease_preview);
        IntercomService.setBottomPadding2(9);
        this.webView = (WebView)findViewById(R.id.webview_component);
        this.closeButton = (Button)findViewById(R.id.btnBack);
        this.prevButton = (Button)findViewById(R.id.prev_btn);
        this.nextButton = (Button)findViewById(R.id.next_btn);
        this.saveButton = (Button)findViewById(R.id.save_button);
        this.progressBar = (ProgressBar)findViewById(R.id.progress_loader);
        this.pageImage = (ImageView)findViewById(R.id.body_image);
        this.nextButton2 = (Button)findViewById(R.id.next_btn2);
        this.prevButton2 = (Button)findViewById(R.id.prev_btn2);
        this.printButton = (Button)findViewById(R.id.print_button);
        this.deleteButton = (Button)findViewById(R.id.delete_button);
        this.rotateButton = (Button)findViewById(R.id.rotate_button);
        this.emailButton = (Button)findViewById(R.id.email_button);
        this.signButton = (Button)findViewById(R.id.sign_button);
        this.cameraButton = (Button)findViewById(R.id.camera_button);
        TextView textView = (TextView)findViewById(R.id.preview_title_text);
        this.toolbarLayout = (LinearLayout)findViewById(R.id.action_toolbar);
        this.contentLayout = (LinearLayout)findViewById(R.id.content_layout);
        this.photoLayout = (LinearLayout)findViewById(R.id.photo_preview);
        this.emptyLayout = (LinearLayout)findViewById(R.id.empty_preview);
        this.footerLayout = (LinearLayout)findViewById(R.id.footer_layout);
        this.photoButton = (ImageButton)findViewById(R.id.identification_photo);
        this.previewImage = (ImageView)findViewById(R.id.identification_preview);
        this.bottomBar = (LinearLayout)findViewById(R.id.preview_footer);
        this.primaryButton = (Button)findViewById(R.id.primary_button);
        this.loadingGif = (GifImageView)findViewById(R.id.loading_gif);
        this.pageState = new PdfDocumentHelper(this);
        databaseRef = FirebaseDatabase.getInstance().getReference();
        // The document is loaded from temp.pdf in the app files directory. Any failure is logged
        // and shown in a dialog, and setup continues so the buttons still get their listeners.
        File fileURL = new File(getFilesDir(), "temp.pdf");
        try {
            this.pageState.loadDocument(this.webView, this.pageImage, this.progressBar,document,fileURL);
        } catch (Exception e) {
            e.printStackTrace();
            logger.logException(e);
            errorDialogs.showMessageDialogWithDefaultCallback(this.getString(R.string.document_load_title),this.getString(R.string.document_load_message),this);
        }

        this.closeButton.setOnClickListener(new ClickHandler(this,11));

        this.saveButton.setOnClickListener(new app.callbacks2.ActionClickListener(this,14));

        cameraButton.setOnClickListener(new ScreenClickListener(this,12));

        this.nextButton2.setOnClickListener(new ActionClickListener(this,13));

        this.photoButton.setOnClickListener(new ClickDispatcher(this,15));

        this.prevButton2.setOnClickListener(new ViewClickListener(this,20));

        this.printButton.setOnClickListener(new ProfileClickDispatcher(this,19));

        deleteButton.setOnClickListener(new ClickListener(this,17));

        rotateButton.setOnClickListener(new ActionClickListener3(this,16));

        this.emailButton.setOnClickListener(new ActionClickListener2(this,15));

        this.signButton.setOnClickListener(new ClickDispatcher2(this,16));

        primaryButton.setOnClickListener(new ScreeningClickListener(this,14));

        // Example: for a one-page document, currentPage 0 and pageCount 1 give 1 >= 1, so
        // nextButton2 is enabled.
        if(pageState.currentPage + 1 >= pageState.pageCount) {
            this.nextButton2.setEnabled(true);
        }

        // The user check runs after the views are set up. With no signed-in user the screen logs
        // the error, redirects to login, finishes and shows a toast.
        final FirebaseAuth mAuth = FirebaseAuth.getInstance();
        final Boolean DEBUG = BaseApplication.DEBUG;
        apiBaseUrl = BaseApplication.API_URL;
        currentUser = mAuth.getCurrentUser();
        if (currentUser == null) {
            final String errorMessage = "getUser: No user is signed in on " + this.getClass().getSimpleName();
            logger.logError(errorMessage);
            logger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.user_not_found_message), Toast.LENGTH_LONG).show();
        } else {
            renterId = currentUser.getUid();
        }
    }


    /**
     * From Android 6.0 (M), storage access needs a runtime request, whose answer goes to
     * ForwardingListener. Earlier versions grant it at install, so the download starts at once.
     */
    public static void downloadLease(LeasePreview leasePreview){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionDialogs.requestStorage(leasePreview, new ForwardingListener(leasePreview,16));
        } else {
            leasePreview.pageState.downloadFile(leasePreview.document.url, leasePreview.document.getBaseName());
        }
    }

    public final void openCamera(){
        // This checks whether any installed activity can take a picture; if none can, the app's
        // own CameraDocumentsActivity starts instead, with no extras, so its fragment gets null
        // strings and empty lists.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go

            try {
                // The capture app writes the full-size photo into this file. If creating the file
                // throws, the error is logged and a runnable is posted to the UI thread.
                photoFile = this.pageState.createImageFile();
            } catch (IOException ex) {
                logger.logError(ex.getMessage());
                logger.logException(ex);
                this.runOnUiThread(new CheckBoxClickListener(this,10));
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // A FileProvider content URI, with authority package name plus ".provider", lets
                // the camera app write into this app's private file; request code 1 is matched in
                // onActivityResult.
                Uri photoURI = androidx.core.content.FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }
        } else {
            Intent captureDocument = new Intent(this,CameraDocumentsActivity.class);
            startActivity(captureDocument);
        }
    }

    /**
     * Rotates about the origin with filtering. Bitmap.createBitmap sizes the result to the rotated
     * bounds, so a 4000x3000 photo turned 90 degrees comes back 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful capture with request code 1 is handled; a cancelled capture leaves the
        // screen unchanged.
        if (requestCode == 1 && resultCode ==RESULT_OK) {
            if(photoFile != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
                // If the EXIF data can't be read, the orientation falls back to undefined and the
                // photo is shown as decoded.
                ExifInterface ei = null;
                try {
                    ei = new ExifInterface(photoFile.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    logger.logException(e);
                }
                int orientation = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;

                // The EXIF tag says how far the stored pixels must turn to stand upright. Only 90,
                // 180 and 270 are corrected; normal, undefined and mirrored values pass through
                // unrotated.
                switch (orientation) {

                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = rotateBitmap(bitmap, 90);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = rotateBitmap(bitmap, 180);
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = rotateBitmap(bitmap, 270);
                        break;
                }
                // The photo is scaled to the preview view's current width and height without
                // filtering, so it fills the view exactly and does not keep its aspect ratio.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, previewImage.getWidth(), previewImage.getHeight(), false);
                previewImage.setImageBitmap(resizedBitmap);
                photoLayout.setVisibility(View.VISIBLE);
                IntercomService.setBottomPadding2(21);

            } else {
                // Reached when no image file was created before the capture. The dialog can't be
                // dismissed by touching outside it, so the user must press OK.
                final AlertDialog imageFileDialog = new AlertDialog.Builder(LeasePreview.this)
                        .setTitle(this.getString(R.string.image_generation_error_title))
                        .setMessage(this.getString(R.string.image_generation_error_message))
                        .setPositiveButton(this.getString(R.string.ok_button_title), new LeasePreviewClickListener(this,6)).create();

                imageFileDialog.setCanceledOnTouchOutside(false);
                imageFileDialog.show();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        IntercomService.resetLauncher(this.showIntercom());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 9 is the camera request from checkCameraPermission; once it is granted, running
        // that check again moves on to the storage step.
        if (requestCode == 9) {
            // An empty grantResults, as when the request is interrupted, counts as denied; only
            // the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkCameraPermission();
            } else { // permission denied
                final String title = getString(R.string.camera_permission_denied_title);
                final String message = getString(R.string.camera_permission_denied_message);
                DialogHelper.showFinishableDialog(this, title, message);
            }

        } else if(requestCode == 6) {
            // For storage request 6, needsCamera picks between continuing toward openCamera and
            // downloading the document's file under its base name.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(needsCamera){
                    checkCameraPermission();
                } else {
                    pageState.downloadFile(document.url, document.getBaseName());
                }

            } else {
                final String title = getString(R.string.write_permission_denied_title);
                final String message = getString(R.string.write_permission_denied_message);
                DialogHelper.showFinishableDialog(this, title, message);
            }
        }
    }

    public static void showConfirmDialog(LeasePreview leasePreview){
        new AlertDialog.Builder(leasePreview)
                .setTitle(leasePreview.getString(R.string.confirmed_button_title))
                .setMessage(leasePreview.getString(R.string.thank_you_upload_id_message))
                .setPositiveButton(leasePreview.getString(R.string.perfect_message), new LeasePreviewClickListener(leasePreview,4))
                .setNegativeButton(leasePreview.getString(R.string.cancel_button_title), new DialogActionClickListener(8))
                .create()
                .show();
    }

    /**
     * Each missing permission is requested, and the method runs again from
     * onRequestPermissionsResult. On Android 6.0 and later, openCamera is reached only after
     * camera and then storage are both granted; earlier versions open the camera directly.
     */
    public final void checkCameraPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasPermission == PackageManager.PERMISSION_GRANTED ) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(this.checkSelfPermission(PermissionDialogs.storagePermission()) == PackageManager.PERMISSION_GRANTED){
                        openCamera();
                    } else {
                        requestPermissions(new String[]{(PermissionDialogs.storagePermission())}, 6);
                    }
                } else {
                    openCamera();
                }
            } else {
                // permission not granted
                LeasePreview.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 9);
            }
        } else {
            openCamera();
        }
    }


    public final void uploadIdentification() {

        // The folder path is allUsers/ownerProfiles/<apartment
        // city>/profile/renters/<renterId>/identification; photoFile, document and renterId must
        // all be set first.
        final StorageReference imageFolderRef = storage.getReference()
                .child("allUsers")
                .child("ownerProfiles")
                .child(document.apartment.city)
                .child("profile")
                .child("renters")
                .child(renterId)
                .child("identification");

        // Base name, document id and suffix are joined with no separator. For example, base name
        // "lease" and id "d42" give leased42identification.jpg, so each document gets its own
        // image name.
        String identificationUploadPath = document.getBaseName() + document.documentId + "identification.jpg";
        final StorageReference identificationImage = imageFolderRef.child(identificationUploadPath);
        final Uri identificationFile = Uri.fromFile(photoFile);
        // The content type comes from the content resolver for the file URI and travels with the
        // upload as metadata.
        final String contentType = this.getContentResolver().getType(identificationFile);
        final StorageMetadata imageMetadata = new StorageMetadata.Builder().setContentType(contentType).build();
        // The email button's label switches to an uploading message before the upload begins.
        ViewUtils.setText(emailButton, getString(R.string.uploading_id_message));
        // continueWithTask chains the next step, so it runs only after putFile's task completes
        // and it receives that task.
        identificationImage
                .putFile(identificationFile, imageMetadata)
                .continueWithTask(new MultiTypeHolder(17,this, identificationImage));

    }

    /**
     * getIdToken(true) forces a fresh ID token before the listener gets the request type and image
     * path; currentUser is non-null only when onCreate found a signed-in user.
     */
    public final void sendRequest(String requestType, String imagePath){
        currentUser.getIdToken(true)
                .addOnCompleteListener(new LeaseSigningCompleteListener(this, requestType, imagePath));
    }


    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // webView is null when onCreate returned early for a missing document, so both state
        // methods skip it then.
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (webView != null) {
            webView.saveState(savedInstanceState);
        }
    }

    public static final int INITIAL_STATE = 0;

    /** The primary button: a taken ID photo is uploaded; without one the camera is asked for first. */
    public static void proceed(LeasePreview leasePreview) {
        if (leasePreview.photoFile != null) {
            leasePreview.uploadIdentification();
        } else {
            leasePreview.checkCameraPermission();
        }
    }
}
