/*
 * Shows a signed-in user's payment history next to a property selector. onCreate sends a user who
 * is not signed in to login and finishes. Otherwise it wires views, listeners and a
 * PaymentHistoryAdapter, and sets the empty-state views from the adapter's count. Each onResume
 * resets the four parallel selector lists to a single prompt entry, shows a progress dialog, and
 * loads apartments by one of two routes, chosen by feature flag 8. loadDefaultProperty reads those
 * lists, and requestProfile checks ownerID, propertyID and unitID before requesting a fresh
 * Firebase ID token. Sift is opened, resumed and paused alongside the activity lifecycle.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import firebase.database.FirebaseDatabaseUtils;

import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import intents.PendingIntentFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentHistoryAdapter;
import com.google.firebase.auth.FirebaseAuth;

import app.callbacks2.ActionClickListener;
import app.callbacks2.ClickHandler;

import java.util.ArrayList;

import siftscience.android.Sift;

import app.clicks.HistoryTouchListener;
import app.clicks.ScreenDataListener;
import app.clicks.ScreenDataListener2;
import app.clicks.TaskCompleteListener;

import app.chat3.ResultObserver;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import app.flags.FeatureFlags;

/**
 * Shows the payment history with a property selector.
 */
public class History extends BaseActivity {

    public RelativeLayout rootLayout;
    public String baseUrl;
    public ListView listView;
    public ImageView iconView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public Button actionButton;
    public EditText selectorField;
    public DatabaseReference firestore;
    public FirebaseUser user;
    public PaymentHistoryAdapter adapter;
    public final FirebaseDatabaseUtils analytics = new FirebaseDatabaseUtils();
    public ApartmentViewModel apartmentFetcher;
    public AppLogger progressHelper;

    public String label;
    public String ownerID;
    public String propertyID;
    public String userId;
    public String unitID;

    /**
     * Four parallel lists: entry i in each one describes the same selector item. After onResume,
     * index 0 is the create-new-property prompt, with an empty id, subtitle and extra.
     */
    public ArrayList userNames = new ArrayList<>();
    public ArrayList userIds = new ArrayList<>();
    public ArrayList subtitles = new ArrayList<>();
    public ArrayList extras = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        String SCREEN_NAME = this.getClass().getSimpleName();

        // Initialize database reference
        firestore = FirebaseDatabase.getInstance().getReference();
        apartmentFetcher = new ApartmentViewModel();
        
        Boolean isDebug = BaseApplication.DEBUG;
        baseUrl = BaseApplication.API_URL;

        // Initialize user
        user = FirebaseAuth.getInstance().getCurrentUser();
        progressHelper = new AppLogger();

        // Check if there is a currently signed in user
        if (user == null) {
            // Returning early skips all view wiring, so the remaining code of onCreate, and the
            // methods that use userId and user, rely on a signed-in user.
            AppLogger.logWarning("getUser: No user is signed in on " + SCREEN_NAME);
            progressHelper.redirectToLogin(this);
            finish();
            Toast.makeText(History.this, getString(R.string.CredentialsRejected), Toast.LENGTH_LONG).show();
            return;
        } else {
            // userId goes into the database references built in onResume and loadDefaultProperty.
            userId = user.getUid();
        }

        // Initialize views
        rootLayout = findViewById(R.id.activity_history);
        listView = findViewById(R.id.property_listview);
        iconView = findViewById(R.id.bulb);
        actionButton = findViewById(R.id.button_add_payment_method);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyText = findViewById(R.id.empty_text_imtes);
        selectorField = findViewById(R.id.selectorField);
        // The selector uses ClickHandler index 14, and the action button uses ActionClickListener
        // index 17.
        selectorField.setOnClickListener(new ClickHandler(this, 14));

        // Index 0 is for the list and index 1 is for the root layout, both through the same touch
        // listener type.
        listView.setOnTouchListener(new HistoryTouchListener(this, 0));
        rootLayout.setOnTouchListener(new HistoryTouchListener(this, 1));

        adapter = new PaymentHistoryAdapter(getApplicationContext(), R.layout.payment_history_templete_item);
        actionButton.setOnClickListener(new ActionClickListener(this, 17));
        // The empty-state check runs only once, against the adapter right after it is built; no
        // other method here re-evaluates it.
        if (adapter.getCount() != 0) {
            emptyIcon.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        } else {
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        // Disabled while user loads list.
        selectorField.setEnabled(false);
        // The prompt text shows while the field stays disabled during loading.
        ViewUtils.setText(selectorField, getString(R.string.HistoryScreenFragment_GrayPromptUserName));

        String SCREEN_NAME = this.getClass().getSimpleName();

        // Show loading progress
        progressHelper.showDialog(History.this, true, true, "", getString(R.string.PullingDataFailed), null);

        // Create empty list items
        userNames = new ArrayList<>();
        userIds = new ArrayList<>();
        subtitles = new ArrayList<>();
        extras = new ArrayList<>();
        userNames.add((getString(R.string.FragmentMaster_CreateNewProperty)));
        userIds.add("");
        subtitles.add("");
        extras.add("");

        // Feature flag 8 picks the loader. When it is on, ApartmentViewModel's result is observed
        // with ResultObserver index 17. When it is off, a single-value listener
        // (ScreenDataListener index 0) goes on the reference built from "allUsers",
        // "renterProfiles", the user id and "apartmentsRented".
        if (FeatureFlags.isEnabled(8)) {
            apartmentFetcher.fetchAndFillApartments(this, this).observe(this, new ResultObserver(this, 17));
        } else {
            firestore.C("allUsers").C("renterProfiles").C(userId).C("apartmentsRented").addListenerForSingleValueEvent(new ScreenDataListener(this, 0));
        }
        FirebaseCrashlytics.getInstance().log("Resumed " + SCREEN_NAME);

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Sift.pause here pairs with Sift.resume in onResume.
        Sift.pause();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift is opened and then collect is called each time the activity starts.
        Sift.open(this);
        Sift.collect();
    }

    /**
     * Shows an error when there is nothing to choose, otherwise loads the default property.
     */
    public final void loadDefaultProperty() {
        // Only the prompt item is in the list.
        if (userNames.size() < 2) {
            // With userNames = [prompt], the size is 1, so the selector becomes a red,
            // non-clickable, disabled label and an error dialog is shown. With the prompt plus two
            // properties, the size is 3 and the defaultProperty value is read instead.
            ViewUtils.setText(selectorField, getString(R.string.FragmentMaster_NoItemToChoose));
            selectorField.setTextColor(getResources().getColor(R.color.colorPinkError));
            selectorField.setBackground(null);
            selectorField.setClickable(false);
            selectorField.setEnabled(false);
            progressHelper.showDialog(History.this, false, false, getString(R.string.failectl),
                    getString(R.string.ScreenErrorDetails), null);
        } else {
            // The reference is built from "allUsers", "renterProfiles", the user id and
            // "defaultProperty", and ScreenDataListener2 index 0 handles the single read.
            firestore.C("allUsers").C("renterProfiles").C(userId).C("defaultProperty").addListenerForSingleValueEvent(new ScreenDataListener2(this, 0));
        }
    }

    // Checks that the profile fields are filled in before requesting the user's token.
    public final void requestProfile() {
        // Null and "" are both treated as missing. Any one missing field shows a toast and an
        // error dialog, then returns before user is touched.
        if (ownerID == null || ownerID.equals("") || propertyID == null || propertyID.equals("") ||
                unitID == null || unitID.equals("")) {
            Toast.makeText(History.this, getString(R.string.veriff_unexpectedfailure_incompleteprofile), Toast.LENGTH_LONG).show();
            progressHelper.showDialog(History.this, false, false, getString(R.string.failectl), getString(R.string.veriff_unexpectedfailure_invokingflow), null);
            return;
        }

        progressHelper.showDialog(History.this, true, true, "", getString(R.string.veriff_pleasewait_connection), null);
        // Passing true forces Firebase to refresh the ID token rather than reuse a cached one. The
        // result is handled by TaskCompleteListener index 0, and the wait dialog stays up until
        // that listener acts.
        user.getIdToken(true).addOnCompleteListener(new TaskCompleteListener(this, 0));
    }

    public static final int INITIAL_FLAGS = 0;
}
