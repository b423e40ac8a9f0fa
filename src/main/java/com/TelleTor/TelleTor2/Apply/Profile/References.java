/*
 * Shows and saves the references step of a renter profile: name, phone and relationship for two
 * references. onCreate checks for a signed-in user, binds the views and gives each of the six
 * inputs a visibility watcher and a focus listener. It also wires the two relationship info
 * buttons and the submit, help and navigation buttons to listener classes that receive this
 * activity and a case number, then requests the stored profile once through ScreenDataListener2.
 * updateCompletionIcon requires all six fields. loadReferences writes all six under the user's
 * profile keys, so both methods rely on the views and userId that onCreate sets.
 */
package com.TelleTor.TelleTor2.Apply.Profile;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import views.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.profile.listeners.DialogDismissListener;
import app.profile.listeners.ReferencesFocusListener;
import app.profile.listeners.ReferencesTouchListener;
import app.profile.listeners.ReferencesVisibilityWatcher;

import intents.PendingIntentFactory;

import siftscience.android.Sift;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;
import app.clicks.ScreenDataListener2;
import app.clicks.ActionClickListener3;
import app.clicks.ClickDispatcher3;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The view fields are public so the listener classes handed this activity can read and update
 * them; they stay null when onCreate returns early.
 */
public class References extends BaseActivity {

	public static final int DEFAULT_INDEX = 0;
	public static final int STABLE = 0;
	public RelativeLayout rootLayout;
	public LinearLayout contentLayout;
	public ScrollView scrollView;
	public DatabaseReference database;
	public FirebaseUser currentUser;
	public EditText firstReferenceNameInput, firstReferencePhoneInput, firstReferenceRelationInput, secondReferenceNameInput, secondReferencePhoneInput, secondReferenceRelationInput;
	public Button submitButton;
	public Button firstReferenceNameClearButton, firstReferencePhoneClearButton, firstReferenceRelationClearButton, secondReferenceNameClearButton, secondReferencePhoneClearButton, secondReferenceRelationClearButton;
	public Button secondReferenceRelationInfoButton, firstReferenceRelationInfoButton;
	public Button navigationButton;
	public String userId;
	public ImageView completionIcon;

	public AppLogger helper;
	public Button helpButton;

	/**
	 Save the current field values into the database.
	 */
	public final void loadReferences() {

		// Save new parameters
		DatabaseReference firstRefNameRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "firstReferenceName");
		// Six keys are written in a fixed order: the first reference's name, phone and
		// relationship, then the second's. For each key, a_2.h receives the renterProfiles
		// reference, userId and "profile", and the result goes to a_2.y along with the matching
		// input. Empty fields are written as well.
		a_2.y(firstReferenceNameInput, firstRefNameRef);

		DatabaseReference firstRefPhoneRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "firstReferencePhone");
		a_2.y(firstReferencePhoneInput, firstRefPhoneRef);

		DatabaseReference firstRefRelRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "firstReferenceRelationship");
		a_2.y(firstReferenceRelationInput, firstRefRelRef);

		DatabaseReference secondRefNameRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "secondReferenceName");
		a_2.y(secondReferenceNameInput, secondRefNameRef);

		DatabaseReference secondRefPhoneRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "secondReferencePhone");
		a_2.y(secondReferencePhoneInput, secondRefPhoneRef);

		DatabaseReference secondRefRelRef = a_2.h(database.C("allUsers")
				.C("renterProfiles"), userId, "profile", "secondReferenceRelationship");
		a_2.y(secondReferenceRelationInput, secondRefRelRef);
	}

	/**
	 * Sift.open and Sift.collect run on each start, matched by Sift.resume in onResume and
	 * Sift.pause in onPause.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		// Register with Sift Science
		Sift.open(this);
		Sift.collect();
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Register with Sift Science
		Sift.resume(this);

		// Crashlytics breadcrumb naming this screen ("Resumed References").
		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Resumed " + this.getClass().getSimpleName());
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Register with Sift Science
		Sift.pause();
	}

	/**
	 * Each clear method takes a View so it can serve as an onClick handler named in the layout. It
	 * empties one input and hides that input's clear button.
	 */
	public void clearFirstRefName(View view) {
		ViewUtils.setText(firstReferenceNameInput, "");
		firstReferenceNameClearButton.setVisibility(View.GONE);
	}

	public void clearFirstRefPhone(View view) {
		ViewUtils.setText(firstReferencePhoneInput, "");
		firstReferencePhoneClearButton.setVisibility(View.GONE);
	}

	public void clearFirstRefRelation(View view) {
		ViewUtils.setText(firstReferenceRelationInput, "");
		firstReferenceRelationClearButton.setVisibility(View.GONE);
	}

	public void clearSecondRefName(View view) {
		ViewUtils.setText(secondReferenceNameInput, "");
		secondReferenceNameClearButton.setVisibility(View.GONE);
	}

	public void clearSecondRefPhone(View view) {
		ViewUtils.setText(secondReferencePhoneInput, "");
		secondReferencePhoneClearButton.setVisibility(View.GONE);
	}

	public void clearSecondRefRelation(View view) {
		ViewUtils.setText(secondReferenceRelationInput, "");
		secondReferenceRelationClearButton.setVisibility(View.GONE);
	}

	// Check for fields
	public final void updateCompletionIcon() {
		// Unlike the occupants screen, no field is optional here. If a_2.A returns true for any
		// one of the six inputs, the incomplete icon shows, and the checkmark needs it to be false
		// for all six.
		if (a_2.A(firstReferenceNameInput, "") || a_2.A(firstReferencePhoneInput, "") || a_2.A(firstReferenceRelationInput, "") || a_2.A(secondReferenceNameInput, "") || a_2.A(secondReferencePhoneInput, "") || a_2.A(secondReferenceRelationInput, "")) {
			completionIcon.setImageResource(R.drawable.icon_incomplete);
		} else {
			completionIcon.setImageResource(R.drawable.icon_checkmark);
		}
	}

	// Show a popup with the relation title and definition from remote config
	public final void showRelationInfoDialog() {
		// A new Dialog is built on every call, so each info button press opens a fresh popup from
		// info_popup.
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.info_popup);
		// Because the dialog is not cancelable, back presses and outside touches leave it open.
		// Only the close button, wired to DialogDismissListener case 4, dismisses it.
		dialog.setCancelable(false);
		TextView title = dialog.findViewById(R.id.info_title);
		TextView definition = dialog.findViewById(R.id.info_principle);
		Button close = dialog.findViewById(R.id.inside);

		// Define text
		ViewUtils.setText(title, remoteConfig.getString("relationTitle"));
		// Both texts are read from the relationTitle and relationDefinition keys each time the
		// dialog is built, so both info buttons show the same content.
		ViewUtils.setText(definition, remoteConfig.getString("relationDefinition"));

		close.setOnClickListener(new DialogDismissListener(dialog, 4));
		dialog.show();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// PendingIntentFactory.init runs before super.onCreate, and setContentView must come
		// before the findViewById calls below.
		PendingIntentFactory.init(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_references);

		database = FirebaseDatabase.getInstance().getReference();
		helper = new AppLogger();

		// Getting current user
		currentUser = FirebaseAuth.getInstance().getCurrentUser();
		// Without a signed-in user, the method logs the error, redirects to login, finishes, shows
		// a Toast and returns. The views, listeners and profile read below are then never set up.
		if (currentUser == null) {
			helper.logError("getUser: No user is signed in on " + this.getClass().getSimpleName());
			helper.redirectToLogin(this);
			finish();
			Toast.makeText(this, "hmm, it looks like the current user couldn\'t be accessed.. Please login again", Toast.LENGTH_LONG).show();
			return;
		}
		// Id of the signed-in user
		userId = currentUser.getUid();

		// Assign views
		scrollView = findViewById(R.id.scrollView);
		contentLayout = findViewById(R.id.content_layout);
		rootLayout = findViewById(R.id.root_profile_layout);
		firstReferenceNameInput = findViewById(R.id.first_reference_name);
		firstReferencePhoneInput = findViewById(R.id.first_reference_phone);
		firstReferenceRelationInput = findViewById(R.id.first_reference_relationship);
		firstReferenceNameClearButton = findViewById(R.id.clear_first_reference_name);
		firstReferencePhoneClearButton = findViewById(R.id.clear_first_reference_phone);
		firstReferenceRelationClearButton = findViewById(R.id.clear_first_reference_relationship);
		firstReferenceRelationInfoButton = findViewById(R.id.first_relationship_help_button);
		secondReferenceRelationInfoButton = findViewById(R.id.second_relationship_help_button);
		secondReferenceNameInput = findViewById(R.id.second_reference_name);
		secondReferencePhoneInput = findViewById(R.id.second_reference_phone);
		secondReferenceRelationInput = findViewById(R.id.second_reference_relationship);
		secondReferenceNameClearButton = findViewById(R.id.clear_second_reference_name);
		secondReferencePhoneClearButton = findViewById(R.id.clear_second_reference_phone);
		secondReferenceRelationClearButton = findViewById(R.id.clear_second_reference_relationship);
		completionIcon = findViewById(R.id.completion_icon);
		submitButton = findViewById(R.id.submit_button);
		helpButton = findViewById(R.id.help_button);
		navigationButton = findViewById(R.id.menu_navigation);


		userId = currentUser.getUid();

		// Content, scroll view and root each get a ReferencesTouchListener with case 0, 1 or 2.
		contentLayout.setOnTouchListener(new ReferencesTouchListener(this, 0));
		scrollView.setOnTouchListener(new ReferencesTouchListener(this, 1));
		rootLayout.setOnTouchListener(new ReferencesTouchListener(this, 2));

		// On text change
		ViewUtils.addTextWatcher(secondReferenceRelationInput, new ReferencesVisibilityWatcher(this, 0));
		// The visibility watchers are numbered 0 to 5 in reverse field order, from the second
		// relationship back to the first name, each case used once.
		ViewUtils.addTextWatcher(secondReferencePhoneInput, new ReferencesVisibilityWatcher(this, 1));
		ViewUtils.addTextWatcher(secondReferenceNameInput, new ReferencesVisibilityWatcher(this, 2));
		ViewUtils.addTextWatcher(firstReferenceRelationInput, new ReferencesVisibilityWatcher(this, 3));
		ViewUtils.addTextWatcher(firstReferencePhoneInput, new ReferencesVisibilityWatcher(this, 4));
		ViewUtils.addTextWatcher(firstReferenceNameInput, new ReferencesVisibilityWatcher(this, 5));

		// On focus change
		firstReferenceNameInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 0));
		// The focus listeners are numbered 0 to 5 in forward field order, so one input's watcher
		// case and focus case differ, apart from the second reference's phone (watcher 1, focus 4)
		// and the first reference's phone (watcher 4, focus 1), whose two numbers swap.
		firstReferencePhoneInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 1));
		firstReferenceRelationInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 2));
		secondReferenceNameInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 3));
		secondReferencePhoneInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 4));
		secondReferenceRelationInput.setOnFocusChangeListener(new ReferencesFocusListener(this, 5));

		// The two info buttons go to different listener classes and cases, so changing what they
		// open means changing both.
		firstReferenceRelationInfoButton.setOnClickListener(new ActionClickListener3(this, 12));
		secondReferenceRelationInfoButton.setOnClickListener(new ClickDispatcher3(this, 10));

		submitButton.setOnClickListener(new ActionClickListener(this, 10));

		helpButton.setOnClickListener(new ClickDispatcher(this, 13));

		navigationButton.setOnClickListener(new ActionClickListener2(this, 10));

		// Read in data from Firebase
		ScreenDataListener2 postListener = new ScreenDataListener2(this, 6);
		// The profile is read once via addListenerForSingleValueEvent and is not updated
		// afterwards while the screen is open.
		database.C("allUsers").C("renterProfiles").C(userId).C("profile").addListenerForSingleValueEvent(postListener);

	}

	// Hide the keyboard if the user clicks on the screen
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Hides the soft keyboard when a view has focus, and returns true so every touch reaching
		// the activity counts as handled.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (this.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		return true;
	}
}
