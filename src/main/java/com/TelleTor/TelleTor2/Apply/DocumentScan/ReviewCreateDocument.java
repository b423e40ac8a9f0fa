/*
 * Shows a page image passed in as bytes in a crop view, lets the user rotate and crop it, then
 * saves the cropped result as PNG with its description, page number and user ID in the
 * "documentstemp" table and opens UploadTakePhoto. onCreate needs a signed-in Firebase user;
 * without one it redirects to login and finishes before any view is set up. The decoded bitmap is
 * kept in a field so onResume can put it back after onPause empties the view, and each time it is
 * shown it starts turned 90 degrees.
 */
package com.TelleTor.TelleTor2.Apply.DocumentScan;

import androidx.appcompat.app.AppCompatActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.database.ReminderDatabaseHelper;
import fonts.FontApplier;
import app.listeners.AppLogger;

import java.io.ByteArrayOutputStream;

public class ReviewCreateDocument extends AppCompatActivity {

    public static final String TAG = ReviewCreateDocument.class.getSimpleName();
    public Button cropButton, rotateButton;
    public CropImageView cropImageView;
    public String description, pageNumberText, userId, idKey;
    public int page, documentId;
    public AppLogger exitHandler;
    public ReminderDatabaseHelper dbHelper;
    public FirebaseUser currentUser;
    private Bitmap reviewBitmap;
    /**
     * Set only by onPause and cleared by onResume, so the first onResume after onCreate does not
     * set and rotate the image a second time.
     */
    private boolean imageCleared;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_create_document);
        new FontApplier(this).apply(this, "helvetica_neue_light.ttf", true);

        dbHelper = new ReminderDatabaseHelper(this, 0);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser==null){
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        } else {
            userId = currentUser.getUid();
        }


        rotateButton = findViewById(R.id.rotateButton);
        cropButton = findViewById(R.id.cropImage);
        cropImageView = findViewById(R.id.cropImageView);

        // Nothing else in this class assigns documentId, so every temporary row written here
        // carries this fixed ID.
        documentId = -99;
        Intent intent = getIntent();
        byte[] byteArray = intent.getExtras().getByteArray("imageForCropping");
        description = intent.getExtras().getString("description");
        pageNumberText = intent.getExtras().getString("pgnumber");

        // An empty page field becomes -1; otherwise the text is parsed, so "3" gives page 3, while
        // non-numeric text would make parseInt throw NumberFormatException.
        if (pageNumberText.equals("")){
            page = -1;
        } else {
            page = Integer.parseInt(pageNumberText);
        }

        idKey = intent.getExtras().getString("idKey");
        // The decoded bitmap goes both into the view and into reviewBitmap, because onPause later
        // empties the view and onResume needs a copy to restore.
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        reviewBitmap = bmp;
        cropImageView.setImageBitmap(bmp);
        cropImageView.rotateImage(90);

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the bitmap inside the current crop window, after any rotations the user
                // applied with the rotate button.
                Bitmap cropped = cropImageView.getCroppedImage();
                //Populate temporary table
                if (cropped != null){
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the stored
                    // bytes.
                    cropped.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();

                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String.valueOf(documentId);
                    ContentValues values = new ContentValues();
                    values.put("ID", Integer.valueOf(documentId));
                    values.put("UID", userId);
                    values.put("DOCIMAGE", byteArray);
                    values.put("DESCRIPTION", description);
                    values.put("PAGE", Integer.valueOf(page));
                    // The print flag is stored as the text "false", not as a number or boolean.
                    values.put("PRINT", "false");
                    db.insert("documentstemp", null, values);

                    Intent intent = new Intent(ReviewCreateDocument.this, UploadTakePhoto.class);
                    intent.putExtra("fromTest", "true");
                    // The idKey received in the launching intent is passed on unchanged to the
                    // upload screen.
                    intent.putExtra("idKey", idKey);
                    startActivity(intent);
                } else {
                    // When the view gives back no cropped bitmap, nothing is saved; the user is
                    // sent to the login screen and this screen closes.
                    AppLogger.redirectToLogin(ReviewCreateDocument.this);
                    finish();
                }



            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is emptied while paused; onResume sets the bitmap again.
        cropImageView.setImageBitmap(null);
        imageCleared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A restored image gets only the single 90-degree turn from onCreate, so any extra turns
        // the user made before the pause are not kept.
        if (imageCleared && reviewBitmap != null) {
            cropImageView.setImageBitmap(reviewBitmap);
            cropImageView.rotateImage(90);
            imageCleared = false;
        }
    }
}
