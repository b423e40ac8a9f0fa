/*
 * Android activity that shows the rows of a renter's application for one TenantCardSubmission,
 * each with a completion icon. onCreate first requires a signed-in Firebase user, otherwise it
 * redirects to login and finishes. It then binds the views, wires a click listener to each row,
 * listens to the user's profile in Firebase, takes the submission from the launching intent and
 * asks ApplicationManager for the application template. updateCheckmarks redraws the icons and row
 * states from the submission and the three Boolean flags. onNewIntent and onActivityResult change
 * those inputs and then call it. Sift collection is opened, resumed and paused along with the
 * activity lifecycle.
 */
package com.TelleTor.TelleTor2.Apply;

import app.applications.ApplicationManager;
import app.apply.tasks.ApplyHomeNavTask;
import app.apply.tasks.ApplyHomeTask;
import app.apply.tasks.IntercomClickListener;
import app.callbacks.AlertCallback;
import app.callbacks.DialogHelper;
import app.callbacks2.ClickHandler;
import app.clicks.ActionClickListener;
import app.clicks.ActionClickListener2;
import app.clicks.ClickDispatcher;
import app.clicks.ClickDispatcher2;
import app.core2.DialogAction;
import app.core3.DispatchHolder;
import app.core5.MultiTypeHolder;
import app.database.ProfileDatabaseHelper;
import app.database.ReminderDatabaseHelper;
import app.listeners.AppLogger;
import app.listeners.ProfileDataListener;
import app.network.callbacks.IncomeVerificationHelper;
import app.network.callbacks.PlaidLinkManager;
import app.network.callbacks.ScreeningClickListener;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import views.ViewUtils;

import analytics.IntercomService;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import intents.PendingIntentFactory;


import app.queue.ReminderHelper;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.CustomApplication.CustomApplicationActivity;
import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.HashMap;

import siftscience.android.Sift;

public class ApplyHomeScreen extends BaseActivity implements Serializable {
    public static final int DEFAULT_FLAG = 0;
    public String address = "";
    public TextView addressText;
    public String propertyId = "";
    public RelativeLayout guarantorLayout;
    /**
     * The isEligible, hasScreening and incomeDeclined flags are Boolean objects that
     * updateCheckmarks unboxes, so they must never be null.
     */
    public Boolean isEligible;
    public Boolean hasScreening;
    public Boolean incomeDeclined;

    public ImageView incomeCheck;
    public ImageView screeningCheck;

    public Button saveButton;
    public RelativeLayout employmentLayout;
    public ImageView employmentCheck;
    public RelativeLayout contentLayout;
    public AppLogger logger;
    public RelativeLayout incomeLayout;
    public RelativeLayout screeningLayout;
    public Button backButton;
    public Button nextButton;
    public ApartmentViewModel homeHelper;
    public DatabaseReference reference;
    public ImageView personalCheck;
    /**
     * Starts empty; when non-empty, showAddress prefers it to the submission's unit code, and it
     * is passed on to SendRentalPacket.
     */
    public String unitName = "";
    /**
     * Comes from the launching intent and is replaced by the result of request code 0.
     * updateCheckmarks and onNewIntent read it unguarded, so it must be set before they run.
     */
    public TenantCardSubmission submission;
    public RelativeLayout personalLayout;
    public String userId;
    public String userEmail = "";
    public final ApplicationManager applicationManager;
    public final DialogHelper dialogHelper;
    public final PlaidLinkManager linkHandler;

    public ApplyHomeScreen() {
        // All three flags start false, so the first updateCheckmarks call can unbox them safely.
        Boolean falseValue = Boolean.valueOf(false);
        this.isEligible = falseValue;
        this.hasScreening = falseValue;
        this.incomeDeclined = falseValue;
        new HashMap<>();
        // Shared manager from getInstance; onCreate fetches the template through the same
        // singleton.
        this.applicationManager = ApplicationManager.getInstance();
        this.dialogHelper = new DialogHelper();
        this.linkHandler = new PlaidLinkManager();
    }

    public final void updateCheckmarks() {
        // The personal row turns green exactly when applicationManager.hasPendingItems() returns
        // true.
        this.personalCheck.setImageResource(this.applicationManager.hasPendingItems() ? R.drawable.ic_check_circle_green : R.drawable.ic_incomplete_no_border);
        this.incomeCheck.setImageResource(this.submission.completedDocuments ? R.drawable.ic_check_circle_green : R.drawable.ic_incomplete_no_border);
        // Once screening is complete, the employment row is disabled and its icon turns green.
        boolean screeningComplete = this.submission.screeningComplete.booleanValue();
        this.employmentLayout.setEnabled(!screeningComplete);
        this.employmentCheck.setImageResource(screeningComplete ? R.drawable.ic_check_circle_green : R.drawable.ic_incomplete_no_border);
        // Once income verification is complete, the screening row is disabled.
        boolean incomeVerificationComplete = this.submission.incomeVerificationComplete.booleanValue();
        this.screeningLayout.setEnabled(!incomeVerificationComplete);
        ImageView checkView = this.screeningCheck;
        // The icon also turns green when income verification was declined. For example,
        // incomeDeclined true with incomeVerificationComplete false still gives
        // ic_check_circle_green.
        int screeningIcon = incomeVerificationComplete || this.incomeDeclined.booleanValue() ? R.drawable.ic_check_circle_green : R.drawable.ic_incomplete_no_border;
        checkView.setImageResource(screeningIcon);
        // The row is hidden when the user is not eligible or
        // already has a screening.
        this.screeningLayout.setVisibility((!this.isEligible.booleanValue() || this.hasScreening.booleanValue()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_apply_home_screen);
        this.reference = FirebaseDatabase.getInstance().getReference();
        this.logger = new AppLogger();
        this.homeHelper = new ApartmentViewModel();
        // Without a signed-in user, the screen logs the problem, redirects to login, finishes and
        // shows a toast. The return stops e.getUid() from being called on null.
        FirebaseUser e = FirebaseAuth.getInstance().getCurrentUser();
        if (e == null) {
            String message = "getUser: No user is signed in on ".concat(getClass().getSimpleName());
            AppLogger.logMessage(message);
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.googleSigninFailure), Toast.LENGTH_LONG).show();
            return;
        }
        this.userId = e.getUid();
        new ProfileDatabaseHelper(this);
        new ReminderDatabaseHelper(this, 0);
        this.personalLayout = (RelativeLayout) findViewById(R.id.apply_information);
        this.incomeLayout = (RelativeLayout) findViewById(R.id.documents_upload);
        this.employmentLayout = (RelativeLayout) findViewById(R.id.submit_payment);
        this.screeningLayout = (RelativeLayout) findViewById(R.id.screening);
        this.guarantorLayout = (RelativeLayout) findViewById(R.id.guarantor);
        this.nextButton = (Button) findViewById(R.id.next_button);
        this.backButton = (Button) findViewById(R.id.back_question_button);
        this.addressText = (TextView) findViewById(R.id.application_address);
        this.personalCheck = (ImageView) findViewById(R.id.personalCheck);
        this.incomeCheck = (ImageView) findViewById(R.id.jobCheck);
        this.employmentCheck = (ImageView) findViewById(R.id.paymentCheck);
        this.screeningCheck = (ImageView) findViewById(R.id.screening_check);
        this.saveButton = (Button) findViewById(R.id.edit_profile_save_button);
        this.contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        // loadingView is declared at the end of the class and is bound here to the progress bar.
        this.loadingView = findViewById(R.id.progress_bar);
        // On API 23 and later, write-storage permission is requested at runtime with request code
        // 6, which onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            }
        }
        // Listens to allUsers/renterProfiles/<userId>/profile through BaseActivity's
        // addPersistentListener, so userId must already be set.
        addPersistentListener(this.reference.child("allUsers").child("renterProfiles").child(this.userId).child("profile"), new ProfileDataListener(this, 1));
        this.nextButton.setOnClickListener(new ClickHandler(this, 2));
        this.backButton.setOnClickListener(new IntercomClickListener(0));
        this.personalLayout.setOnClickListener(new app.callbacks2.ActionClickListener(this, 1));
        this.incomeLayout.setOnClickListener(new ActionClickListener(this, 1));
        this.employmentLayout.setOnClickListener(new ClickDispatcher(this, 1));
        this.screeningLayout.setOnClickListener(new ActionClickListener2(this, 1));
        this.guarantorLayout.setOnClickListener(new ClickDispatcher2(this, 1));
        this.saveButton.setOnClickListener(new ScreeningClickListener(this, 1));
        // The submission is read only when the intent has extras containing "submission".
        // Otherwise it stays null and the error branch below runs.
        Intent intent = getIntent();
        if (!(intent.getExtras() == null || intent.getSerializableExtra("submission") == null)) {
            this.submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
        }
        if (intent.hasExtra("isDraftingNewSubmission")) {
            intent.getBooleanExtra("isDraftingNewSubmission", false);
        }
        try {
            // A missing submission logs an error and shows a message dialog whose action is
            // ApplyHomeNavTask. The return then skips showing the content and fetching the
            // template.
            if (this.submission == null) {
                AppLogger.logError("TenantCardSubmission is null in ApplyHomeScreen", null);
                DialogHelper.showMessageDialog(getString(R.string.somethingWentWrong), getString(R.string.applicationInitializationFailed), this, new ApplyHomeNavTask(this, 0));
                return;
            }
            // The content appears only once a submission exists. On an exception it is hidden
            // again.
            this.contentLayout.setVisibility(View.VISIBLE);
            // The template request receives this screen through a DispatchHolder callback.
            ApplicationManager.getInstance().fetchApplicationTemplate(this.submission, new DispatchHolder(this, 15));
        } catch (Exception ex) {
            String message = "Exception in fetchApplicationTemplate: " + ex.getMessage();
            AppLogger.logError(message, null);
            SentryLogcatAdapter.e("ApplyHomeScreen", message, ex);
            this.contentLayout.setVisibility(View.GONE);
            DialogHelper.showRetryDialog(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sift opens with this activity on start, then resumes on onResume and pauses on onPause.
        Sift.open(this);
        Sift.collect();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Sift.resume(this);
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
        // Each resume hides the Intercom launcher.
        IntercomService.setLauncherVisibility2(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Sift.pause();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        PendingIntentFactory.handleNewIntent(this, intent);
        super.onNewIntent(intent);
        // Both flags default to false when the extra is missing.
        boolean tenantScreeningComplete = intent.getBooleanExtra("tenantScreeningComplete", false);
        // incomeDeclined is overwritten on every new intent, so a later intent without the extra
        // clears an earlier decline.
        this.incomeDeclined = Boolean.valueOf(intent.getBooleanExtra("incomeVerificationDeclined", false));
        // This only ever sets screeningComplete to true and never resets it. The submission must
        // already be non-null here.
        if (tenantScreeningComplete) {
            this.submission.screeningComplete = Boolean.valueOf(true);
        }
        updateCheckmarks();
    }

    /**
     * Builds a comma-joined address in which a null part becomes "". For example, address "12
     * Oak", unitName "", unitCode "4B", city "Austin", state "TX" and zip null give "12 Oak, 4B,
     * Austin, TX, ". An empty unit still leaves ", , " in the text.
     */
    public final void showAddress(TenantCardSubmission tenantCardSubmission) {
        String address = tenantCardSubmission.address;
        String street = address == null ? "" : address;
        String city = tenantCardSubmission.city;
        String cityText = city == null ? "" : city;
        String state = tenantCardSubmission.state;
        String stateText = state == null ? "" : state;
        String zip = tenantCardSubmission.zip;
        String zipText = zip == null ? "" : zip;
        String unitCode = tenantCardSubmission.unitCode;
        String currentUnitName = this.unitName;
        // prefer the unit name passed to this screen, else the submission's unit code
        String unit = currentUnitName != null && !currentUnitName.isEmpty() ? this.unitName : unitCode != null && !unitCode.isEmpty() ? unitCode : "";
        ViewUtils.setText(this.addressText, street + ", " + unit + ", " + cityText + ", " + stateText + ", " + zipText);
    }

    /**
     * Starts SendRentalPacket for an application with request code 0. onActivityResult then takes
     * the returned submission from that result.
     */
    public final void openRentalPacket() {
        Intent intent = new Intent(this, SendRentalPacket.class);
        intent.putExtra("prequalificationOrApplication", "application");
        intent.putExtra("submission", this.submission);
        intent.putExtra("unitName", this.unitName);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shows the denial toast for request 6 both when the first result is not granted and when
        // the results array is empty.
        if (requestCode == 6 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this, getString(R.string.permissionDeniedMessage), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with a data intent replaces the submission. The result of
        // openCustomApplication (code 1) only refreshes the icons.
        if (requestCode == 0 && intent != null) {
            this.submission = (TenantCardSubmission) intent.getSerializableExtra("submission");
        }
        // Icons are redrawn after every result, whatever its code.
        updateCheckmarks();
        // Every result is also offered to the link manager's result handler, and a result it
        // reports as unhandled is only logged.
        if (!this.linkHandler.linkResultHandler.onActivityResult(requestCode, resultCode, intent)) {
            SentryLogcatAdapter.i("ApplyHomeScreen", "Not handled by the LinkResultHandler");
        }
    }

    /**
     * Shows a progress dialog, then issues two calls one after the other:
     * decline-income-verification with false, and a link-token request using userEmail. Each call
     * gets its own callback holding this screen and the submission id.
     */
    public final void requestTenantScreening(String submissionId) {
        this.logger.showDialog(this, true, true, getString(R.string.verifyingIncome), getString(R.string.dialog_please_wait), null);
        IncomeVerificationHelper.declineIncomeVerification(Boolean.valueOf(false), submissionId, "", "", new DialogAction(24, this, Boolean.valueOf(false)));
        this.linkHandler.requestLinkToken(this, submissionId, this.userEmail, "", new MultiTypeHolder(14, this, submissionId));
    }

    /**
     * Static entry point taking the screen. A null submission id shows a notice and logs the
     * submission in the error map. Otherwise the three-button dialog opens for that id.
     */
    public static void handleMissingSubmission(ApplyHomeScreen applyHomeScreen) {
        String submissionId = applyHomeScreen.submission.tenantCardSubmissionId;
        if (submissionId == null) {
            DialogHelper.showNotice(applyHomeScreen);
            HashMap hashMap = new HashMap();
            hashMap.put("tenantCardSubmission", applyHomeScreen.submission);
            AppLogger.logError("tenantCardSubmissionIDForRenter is null", hashMap);
            return;
        }
        applyHomeScreen.showRetryDialog(submissionId);
    }

    public final void showRetryDialog(String submissionId) {
        // The yes and no buttons run ApplyHomeTask with variants 0 and 1 for the same submission
        // id, and "maybe later" runs AlertCallback(7).
        DialogHelper.showThreeButtonDialog(getResources().getColor(R.color.green_color), getResources().getColor(R.color.white), getResources().getColor(R.color.blue_color_invite_keyholder), null, this, getString(R.string.screeningSubmissionDialogTitle), getString(R.string.screeningSubmissionDialogMessage), getString(R.string.yes), getString(R.string.no), getString(R.string.maybeLater), new ApplyHomeTask(this, submissionId, 0), new ApplyHomeTask(this, submissionId, 1), new AlertCallback(7));
    }

    public static void openCustomApplication(ApplyHomeScreen applyHomeScreen) {
        // Uses request code 1, which onActivityResult does not match when replacing the
        // submission.
        applyHomeScreen.startActivityForResult(new Intent(applyHomeScreen, CustomApplicationActivity.class), 1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // ReminderHelper.callback is static and outlives this activity, so it is set to null on
        // destroy.
        ReminderHelper.callback = null;
    }

    public Boolean featureEnabled = Boolean.FALSE;
    public boolean isUploading = false;
    public boolean isSubmitting = false;
    public View loadingView;
}
