/*
 * Screen for a signed-in renter's first name, last name and email. On creation it sends users
 * without a session to login. Otherwise it wires focus, back and save listeners, fills the email
 * from the current user, and hands a ProfileListener to the profile reference under that user's
 * id. Each listener is built with the activity itself, and updateSaveButton switches the save
 * button between its unsaved and saved looks.
 */
package com.TelleTor.TelleTor2.Home;

import app.callbacks.BaseApplication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.heapanalytics.android.internal.HeapInternal;

import f7.TokenVerifier;

import com.google.firebase.auth.FirebaseUser;

import pl.droidsonroids.gif.GifImageView;

import app.listeners.AppLogger;

import r6.FieldFocusListener;
import r6.ProfileListener;
import r6.SaveChangesListener;
import r6.SettingsBackListener;

public class Settings extends AppCompatActivity {
    // instantiate database
    public fd.c_2 database;
    // instantiate dialog helper
    public AppLogger helper;
    // hooks
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText emailEdit;
    public Button saveChangesButton;
    public Button backButton;
    public String userId;
    public FirebaseUser currentUser;
    public String apiUrl;
    public static final int NONE = 0;
    public GifImageView loadingImage;


    public TokenVerifier formState = new TokenVerifier();

    /**
     * False gives the blue "Save Changes" look and true the gray "Changes Saved!" look. A null
     * flag throws NullPointerException when it is unboxed.
     */
    public static void updateSaveButton(Settings settings, Boolean isSaved) {
        if (!isSaved) {
            HeapInternal.suppress_android_widget_TextView_setText(settings.saveChangesButton, "Save Changes");
            settings.saveChangesButton.setBackground(settings.getDrawable(R.drawable.button_rounded_light_blue));
        } else {
            HeapInternal.suppress_android_widget_TextView_setText(settings.saveChangesButton, "Changes Saved!");
            settings.saveChangesButton.setBackground(settings.getDrawable(R.drawable.button_rounded_rent_report_gray));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        this.helper = new AppLogger();
        this.database = fd.e_2.b().c();
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a session the activity goes to login, finishes, and returns before any view
        // lookup, leaving every view field null.
        if (currentUser == null) {
            this.helper.redirectToLogin(this);
            finish();
            Toast.makeText(this, "hmm, it looks like the current user couldn't be accessed.. Please login again", Toast.LENGTH_LONG).show();
            return;
        }

        // Read only after the null check; it becomes the path key for the profile lookup at the
        // end of this method.
        this.userId = currentUser.g0();
        Boolean isProduction = BaseApplication.DEBUG;
        apiUrl = BaseApplication.API_URL;

        this.firstNameEdit = findViewById(R.id.firstNameEditText);
        this.lastNameEdit = findViewById(R.id.lastNameEditText);
        this.emailEdit = findViewById(R.id.emailEditText);
        this.backButton = findViewById(R.id.backButton);
        this.saveChangesButton = findViewById(R.id.saveChangesButton);
        this.loadingImage = (GifImageView) findViewById(R.id.loadingImage);

        // One FieldFocusListener instance, holding this activity, is shared by all three text
        // fields.
        View.OnFocusChangeListener onNameFocusChange = new FieldFocusListener(this);
        this.firstNameEdit.setOnFocusChangeListener(onNameFocusChange);
        lastNameEdit.setOnFocusChangeListener(onNameFocusChange);
        this.emailEdit.setOnFocusChangeListener(onNameFocusChange);
        this.backButton.setOnClickListener(new SettingsBackListener(this));
        this.saveChangesButton.setOnClickListener(new SaveChangesListener(this));


        // The email field is filled directly from the current user's b0 value, before the profile
        // listener is attached.
        String email = currentUser.b0();
        HeapInternal.suppress_android_widget_TextView_setText(emailEdit, email);
        //get user profile
        ProfileListener valueEventListener = new ProfileListener(this);


        // userId must already be set because it is a key in this chain; the listener, built with
        // this activity, is passed to b on the resulting reference.
        this.database.o("allUsers").o("renterProfiles").o(this.userId).o("profile").b(valueEventListener);
    }

}
