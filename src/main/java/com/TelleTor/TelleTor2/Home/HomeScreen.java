/*
 * Runs the signed-in tenant's home screen. onCreate sends anyone not signed in to LoginSignUp.
 * Otherwise it binds views, attaches listener objects built with this activity, registers database
 * reads on the renter's profile, apartments, submissions, notifications and pending screenings,
 * and starts a backend fetch for tenant invites. Public fields hold the shared state:
 * apartmentArrayList with defaultApartmentIndex selects the apartment used by the rent, insurance,
 * rent-reporting, maintenance and navigation methods, and tenantCardSubmission holds the invite
 * shown in the application popup. For an invitation accepted in InvitationActivity, the submission
 * helpers below find a stored match, post a new submission or open the matching flow.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.WebView.WebView;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import analytics.IntercomService;
import analytics.RemoteSettings;
import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.camera.MaintenanceCallback;
import app.camera.MaintenanceRequest;
import app.capture3.UploadedFile;
import app.listeners.AppLogger;
import app.listeners.TenantDataService;
import app.listeners.TenantCardCallback;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import app.quarara.GestureUtils;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;
import b8.KeyEventMapper;
import firebase.database.FirebaseDatabaseUtils;
import invitation.InvitationPayload;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.sentry.android.core.SentryLogcatAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import results.ApartmentResult;

/**
 * The screen a signed-in tenant lands on: a greeting, the tenant's default apartment, the grid of
 * options (HomeScreenItems) and the to-do, lease and invitation popups that the listeners of this
 * package fill from the database.
 */
public class HomeScreen extends BaseActivity implements MaintenanceCallback, TenantCardCallback {

    public static final String TAG = "HomeScreen";

    public String userID;
    public DatabaseReference myRef;
    /**
     * Backend base URL taken from BaseApplication.API_URL; fetchTenantInvite appends
     * "/fetchTenantInvite" and its query string to it.
     */
    public String firebaseCloudFunctionURL;
    public DialogHelper alertUtilFunctions;
    public FirebaseDatabaseUtils firebaseUtilFunctions;
    public TenantDataService databaseService;

    public HomeScreenItems homeScreenItems;
    public OptionAdapter adapter;
    public GridView grid;
    public TextView greetingText;
    public TextView status;
    public TextView apartmentAddress;
    public TextView apartmentRent;
    public ImageView notificationButton;
    public TextView pageNumber;
    /**
     * Hour of day, 0 to 23, read once in onCreate; it is not refreshed while the screen stays
     * open.
     */
    public int hours;

    public ArrayList<ApartmentInfo> apartmentArrayList = new ArrayList<>();
    /**
     * Position in apartmentArrayList of the apartment this screen works with. showDefaultApartment
     * moves it back to 0 when it has run past the end, e.g. 2 with two apartments becomes 0; the
     * other readers take it as valid.
     */
    public int defaultApartmentIndex = 0;
    public boolean hasfetchedApartments = false;

    public boolean hasSavedPaymentMethod = false;
    public boolean hasSetupInsurance = false;
    public boolean hasSetupRentReporting = false;
    /**
     * Boxed so that null can stand for no end date; goToTenantOnboarding adds the
     * enrollmentEndDate extra only when it is set.
     */
    public Long enrollmentEndDate;
    public Map<?, ?> insurancePolicy;
    public ArrayList<PaymentMethod2> pendingPaymentMethods = new ArrayList<>();

    public View completeSetupView;
    public TextView toDoAlertTitle;
    public TextView toDoAlertMessage;
    /**
     * Kind of to-do alert now shown; updateToDoAlert sets it and hideTenantToDoAlert clears it to
     * null.
     */
    public ToDoAlertType toDoAlertOption;
    public String latchelJobURL;

    public View leasePopup;
    public View leaseBackground;
    public UploadedFile incompleteLease;

    public View applicationPopup;
    public TextView applicationPopupTitle;
    public TextView applicationPopupStreetAddress;
    public TextView applicationPopupRegion;
    public TextView applicationPopupRent;
    public TextView applicationPopupBedrooms;
    public TextView applicationPopupBathrooms;
    public ImageView applicationPopupPhoto;
    public Button startApplicationButton;
    public TenantCardSubmission tenantCardSubmission;

    private BroadcastReceiver tenantInviteReceiver;
    public app.callbacks.PdfDocumentHelper documentUtil;
    public androidx.viewpager2.widget.ViewPager2 viewPager;
    public com.google.android.material.tabs.TabLayout tabLayout;
    /**
     * Request code for InvitationActivity; onActivityResult ignores results that come back under
     * any other code.
     */
    public static final int INVITATION_REQUEST = 42;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        // user is a BaseActivity field. Later methods call user.getIdToken and user.getEmail on
        // it, so it has to be set here before they run.
        user = verifyUserLogin();
        // With nobody signed in, onCreate opens LoginSignUp and returns before any view, listener
        // or receiver is set up.
        if (user == null) {
            AppLogger.log("getUser: No user is signed in on " + TAG);
            startActivity(new Intent(this, LoginSignUp.class));
            finish();
            return;
        }
        userID = user.getUid();
        myRef = FirebaseDatabase.getInstance().getReference();
        firebaseCloudFunctionURL = BaseApplication.API_URL;
        alertUtilFunctions = new DialogHelper();
        firebaseUtilFunctions = new FirebaseDatabaseUtils();
        // databaseFunctions comes from BaseActivity. The TenantDataService built on it is used
        // later to post submissions and to fetch maintenance requests.
        databaseService = new TenantDataService(databaseFunctions);

        greetingText = findViewById(R.id.greeting_text);
        status = findViewById(R.id.status);
        apartmentAddress = findViewById(R.id.apartment_address);
        apartmentRent = findViewById(R.id.apartment_rent);
        notificationButton = findViewById(R.id.notification_button);
        grid = findViewById(R.id.grid);
        completeSetupView = findViewById(R.id.complete_setup_view);
        toDoAlertTitle = findViewById(R.id.to_do_alert_title);
        toDoAlertMessage = findViewById(R.id.to_do_alert_message);
        leasePopup = findViewById(R.id.lease_popup);
        leaseBackground = findViewById(R.id.lease_background);
        applicationPopup = findViewById(R.id.application_popup);
        applicationPopupTitle = findViewById(R.id.application_popup_title);
        applicationPopupStreetAddress = findViewById(R.id.application_popup_street_address);
        applicationPopupRegion = findViewById(R.id.application_popup_region);
        applicationPopupRent = findViewById(R.id.application_popup_rent);
        applicationPopupBedrooms = findViewById(R.id.application_popup_bedrooms);
        applicationPopupBathrooms = findViewById(R.id.application_popup_bathrooms);
        applicationPopupPhoto = findViewById(R.id.application_popup_photo);
        startApplicationButton = findViewById(R.id.start_application_button);
        // The listing photos slide in the application popup (BackgroundTask kind 2); the page number follows the slide.
        documentUtil = new app.callbacks.PdfDocumentHelper();
        pageNumber = findViewById(R.id.page_number);
        tabLayout = findViewById(R.id.application_popup_tabs);
        viewPager = findViewById(R.id.application_popup_slider);
        viewPager.registerOnPageChangeCallback(new SliderPageChangeListener(this));

        // Later tile changes go through homeScreenItems together with this adapter.
        // onMaintenanceStatusChanged removes the Repair tile and then calls notifyDataSetChanged,
        // while updateItemImageByID receives the adapter itself.
        homeScreenItems = new HomeScreenItems(this);
        adapter = new OptionAdapter(this, homeScreenItems.getItems());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new HomeItemClickListener(this));
        notificationButton.setOnClickListener(new NotificationsClickListener(this));
        completeSetupView.setOnClickListener(new ToDoAlertClickListener(this));
        findViewById(R.id.lease_preview_button).setOnClickListener(new LeasePreviewClickListener(this));
        findViewById(R.id.lease_cancel_button).setOnClickListener(new LeasePopupCancelListener(this));
        leaseBackground.setOnClickListener(new LeasePopupHideListener(this));
        startApplicationButton.setOnClickListener(new ApplicationInviteAcceptListener(this));
        findViewById(R.id.application_popup_delete_button).setOnClickListener(new TenantCardDeleteListener(this));
        findViewById(R.id.logout_button).setOnClickListener(new LogoutClickListener(this));
        findViewById(R.id.autopay_button).setOnClickListener(new ClickDispatchListener(this, 0));
        findViewById(R.id.pay_now_button).setOnClickListener(new ClickDispatchListener(this, 1));

        hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Every read below hangs off this renter's node. The two addListenerForSingleValueEvent
        // reads, profile and intercomHash, deliver one snapshot each and then detach. The others
        // go through BaseActivity's addPersistentListener, so the profile node gets both a
        // persistent GreetingNameListener and a one-shot ProfileValueListener.
        DatabaseReference renterProfile = myRef.child("allUsers").child("renterProfiles").child(userID);
        addPersistentListener(renterProfile.child("profile"), new GreetingNameListener(this));
        renterProfile.child("profile").addListenerForSingleValueEvent(new ProfileValueListener(this));
        addPersistentListener(renterProfile.child("apartmentsRented"), new FetchApartmentsListener(this));
        addPersistentListener(renterProfile.child("tenantCardSubmissions"), new DraftsListener(this));
        addPersistentListener(renterProfile.child("notifications").child("received"), new ReceivedNotificationsListener(this));
        addPersistentListener(renterProfile.child("notifications").child("sent"), new SentNotificationsListener(this));
        renterProfile.child("intercomHash").addListenerForSingleValueEvent(new IntercomHashListener(this));
        addPersistentListener(renterProfile.child("tenantScreenings").child("pending"), new CaptureSession(this));

        tenantInviteReceiver = new TenantInviteReceiver(this);
        // The receiver is registered for the FORCE_FETCH_TENANT_INVITE action through
        // GestureUtils. onDestroy unregisters it, and the field stays null when onCreate returned
        // early.
        GestureUtils.registerScreenReceiver(this, tenantInviteReceiver, new IntentFilter("FORCE_FETCH_TENANT_INVITE"));
        // One invite fetch on every creation of the screen.
        fetchTenantInvite();
        // This device's messaging token goes under the renter's profile, so pushes reach the renter (MultiTaskCompleteListener 0).
        com.google.firebase.messaging.FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new app.listeners.MultiTaskCompleteListener(0, databaseFunctions, this));
        openInboxIfUnread();
        // A chat push (MyFirebaseMessagingService) opens this screen with clickAction "chat" and the chat's id.
        if ("chat".equals(getIntent().getStringExtra("clickAction")) && getIntent().getStringExtra("chatID") != null) {
            account.AccountLoader.load(this, new LandlordChatLaunchCallback(this, getIntent().getStringExtra("chatID")));
        }
    }

    /**
     * Sign-up leaves this renter's inbox row at "false"; Inbox sets it to "true" once it has been shown.
     */
    public void openInboxIfUnread() {
        // Reads the INBOX column of the local inbox table for this UID. With no row, or any value
        // but the exact text "false", the screen stays as it is. The cursor and the helper are
        // both closed afterwards.
        app.database.ProfileDatabaseHelper profiles = new app.database.ProfileDatabaseHelper(this);
        android.database.Cursor row = profiles.getReadableDatabase()
                .rawQuery("select INBOX from inbox where UID = ?", new String[]{userID});
        if (row.moveToFirst() && "false".equals(row.getString(0))) {
            startActivity(new Intent(this, Inbox.class));
        }
        row.close();
        profiles.close();
    }

    @Override
    public void onDestroy() {
        if (tenantInviteReceiver != null) {
            unregisterReceiver(tenantInviteReceiver);
        }
        super.onDestroy();
    }

    /**
     * The current Firebase user, or null when nobody is signed in.
     */
    public FirebaseUser verifyUserLogin() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * Reads the leases of one rented apartment that this renter has not signed yet.
     */
    public void checkForLeasesToSign(String apartmentKey, String renterID, Map<?, ?> apartmentRecord) {
        // The child path is built per renter, e.g. renterID "r1" orders by "renterIDs/r1/status".
        // Only documents whose value there is "incomplete" reach LeaseCheckListener.
        myRef.child("allUsers").child("renterProfiles").child(userID).child("apartmentsRented").child(apartmentKey)
                .child("documents").orderByChild("renterIDs/" + renterID + "/status").equalTo("incomplete")
                .addListenerForSingleValueEvent(new LeaseCheckListener(this, apartmentRecord, userID, apartmentKey));
        // Runs right after the query is started, not after its answer arrives.
        showDefaultApartment();
    }

    /**
     * Shows the default apartment's address and the unit's monthly rent.
     */
    public void showDefaultApartment() {
        // An empty list returns without touching the labels, so any earlier text stays.
        if (apartmentArrayList.isEmpty()) {
            return;
        }
        if (defaultApartmentIndex >= apartmentArrayList.size()) {
            defaultApartmentIndex = 0;
        }
        final ApartmentInfo apartment = apartmentArrayList.get(defaultApartmentIndex);
        views.ViewUtils.setText(apartmentAddress, apartment.getAddress());
        // Reads the unit's listingMonthlyRent once from the owner's profile. A missing value
        // leaves the rent label unchanged. A number is turned to text with String.valueOf, e.g.
        // 1500 becomes "1500", before it fills R.string.rec_monthly_rent_value.
        myRef.child("allUsers").child("ownerProfiles").child(apartment.getOwnerID()).child("profile")
                .child("properties").child(apartment.getPropertyID()).child("units").child(apartment.getUnitID())
                .child("unitDetails").child("listingMonthlyRent").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.getValue() != null) {
                            views.ViewUtils.setText(apartmentRent, getString(R.string.rec_monthly_rent_value, String.valueOf(snapshot.getValue())));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        SentryLogcatAdapter.e(TAG, "Fetch monthly rent: " + error.getMessage());
                    }
                });
    }

    /**
     * Refreshes the apartment labels first, then reads the renter's paymentMethods node once for
     * SavedPaymentMethodListener.
     */
    public void checkForSavedPaymentMethod() {
        showDefaultApartment();
        myRef.child("allUsers").child("renterProfiles").child(userID).child("paymentMethods")
                .addListenerForSingleValueEvent(new SavedPaymentMethodListener(this));
    }

    public void checkForInsurance() {
        // Needs at least one apartment. The insurance node is keyed by user and then by the
        // selected apartment's ID.
        if (apartmentArrayList.isEmpty()) {
            return;
        }
        myRef.child("insurance").child(userID).child(apartmentArrayList.get(defaultApartmentIndex).getApartmentID())
                .addListenerForSingleValueEvent(new InsuranceCheckListener(this));
    }

    public void checkRentReportingStatus() {
        // Expects apartmentArrayList to hold an entry at defaultApartmentIndex. The enrollments
        // node is keyed by user and apartment ID, and the listener also gets that apartment's
        // owner, property and unit IDs.
        ApartmentInfo apartment = apartmentArrayList.get(defaultApartmentIndex);
        myRef.child("creditReporting").child("settings").child(userID).child(apartment.getApartmentID()).child("enrollments")
                .addListenerForSingleValueEvent(new RentReportingStatusListener(this, apartment.getOwnerID(),
                        apartment.getPropertyID(), apartment.getUnitID(), apartment.getApartmentID()));
    }

    public void checkPendingPaymentMethods() {
        // Loads this user's payment methods through KeyEventMapper; HomePaymentMethodsListener
        // receives the result.
        KeyEventMapper.loadPaymentMethods(user, new HomePaymentMethodsListener(this));
    }

    public void fetchLatchelRequests() {
        // Expects an entry at defaultApartmentIndex. The request is scoped to that apartment's
        // owner, property and unit IDs.
        ApartmentInfo apartment = apartmentArrayList.get(defaultApartmentIndex);
        databaseService.fetchMaintenanceRequestsFromTenant(this, apartment.getOwnerID(), apartment.getPropertyID(),
                apartment.getUnitID(), this);
    }

    /** Each maintenance request of the unit, as RequestRunnable delivers it: its job is fetched for the to-do alert. */
    @Override
    public void setMaintenanceRequest(MaintenanceRequest request) {
        // getIdToken(true) forces a fresh ID token before the job lookup, which receives the
        // request's owner, property, unit and request IDs.
        user.getIdToken(true).addOnCompleteListener(new app.listeners.LatchelJobFetchListener(databaseFunctions, this,
                request.ownerId, request.propertyId, request.unitId, request.requestId));
    }

    @Override
    public void setLatchelJobURL(String url) {
        // A null URL leaves the alert as it is. Otherwise the URL is kept in its field and the
        // alert is shown with the maintenance texts and type.
        if (url == null) {
            return;
        }
        latchelJobURL = url;
        setupTenantToDoAlert();
        updateToDoAlert(getString(R.string.maintenance_request_to_do), getString(R.string.maintenance_request_to_do_message),
                ToDoAlertType.maintenanceRequest);
    }

    public void loadCardView() {
        // Observed with this activity as lifecycle owner, so delivery stops once the screen is
        // destroyed. HomeScreenObserver kind 1 receives each ApartmentResult.
        LiveData<ApartmentResult> result = new ApartmentViewModel().fetchApartments(this, this);
        result.observe(this, new HomeScreenObserver(this, 1));
    }

    public static void onCardViewLoaded(HomeScreen screen, ApartmentResult result) {
        // Only a failed result that carries an error is logged. The default apartment is shown in
        // every case, including a null result.
        if (result != null && !result.success && result.error != null) {
            SentryLogcatAdapter.w(TAG, "loadCardView: " + result.error);
        }
        screen.showDefaultApartment();
    }

    public static void onMaintenanceStatusChanged(HomeScreen screen, Boolean maintenanceDisabled) {
        // Boolean.TRUE.equals treats null as false, so only an explicit true removes the Repair
        // tile.
        if (Boolean.TRUE.equals(maintenanceDisabled)) {
            screen.homeScreenItems.removeItemByID("Repair");
            screen.adapter.notifyDataSetChanged();
        }
    }

    public static void onAutoPayClicked(HomeScreen screen, View view) {
        views.ViewUtils.trackClick(view);
        screen.startActivity(new Intent(screen, PaymentsDue.class));
    }

    public static void onPayNowClicked(HomeScreen screen, View view) {
        views.ViewUtils.trackClick(view);
        screen.startActivity(new Intent(screen, PaymentsDue.class));
    }

    public void setupTenantToDoAlert() {
        // CompleteSetupRunnable is posted to the UI thread, so this may be called from database or
        // network callbacks.
        runOnUiThread(new CompleteSetupRunnable(this));
    }

    public void hideTenantToDoAlert() {
        completeSetupView.setVisibility(View.GONE);
        toDoAlertOption = null;
    }

    public void updateToDoAlert(String title, String message, ToDoAlertType type) {
        toDoAlertOption = type;
        // ToDoAlertClickListener has no verifyAccount case: that alert opens the pending payment methods.
        completeSetupView.setOnClickListener(type == ToDoAlertType.verifyAccount ? new PendingPaymentClickListener(this) : new ToDoAlertClickListener(this));
        // Only the two text changes are posted to the UI thread.
        runOnUiThread(() -> {
            views.ViewUtils.setText(toDoAlertTitle, title);
            views.ViewUtils.setText(toDoAlertMessage, message);
        });
    }

    public void goToTenantOnboarding() {
        Intent intent = new Intent(this, CurrentTenantSetup.class);
        // Expects a valid defaultApartmentIndex. The three setup flags are passed as they stand,
        // so a check that has not answered yet is sent as false.
        intent.putExtra("apartment", apartmentArrayList.get(defaultApartmentIndex));
        intent.putExtra("completedPaymentMethodSetup", hasSavedPaymentMethod);
        intent.putExtra("completedInsuranceSetup", hasSetupInsurance);
        intent.putExtra("completedRentReportingSetup", hasSetupRentReporting);
        intent.putExtra("address", apartmentArrayList.get(defaultApartmentIndex).getAddress());
        if (enrollmentEndDate != null) {
            intent.putExtra("enrollmentEndDate", enrollmentEndDate.longValue());
        }
        startActivity(intent);
    }

    public void goToPendingPaymentMethods() {
        Intent intent = new Intent(this, PendingPaymentMethodsActivity.class);
        // The list goes in as a Serializable extra, so every PaymentMethod2 in it has to be
        // serializable as well.
        intent.putExtra("pendingPaymentMethods", pendingPaymentMethods);
        intent.putExtra("apartment", apartmentArrayList.get(defaultApartmentIndex));
        startActivity(intent);
    }

    public void goToUrl(String url) {
        // ACTION_VIEW leaves it to the system to pick the app that opens the URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void presentLogoutAlert() {
        // Confirming hands off to LogoutConfirmListener. Cancel has no listener and just closes
        // the dialog.
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.logout))
                .setMessage(getString(R.string.logout_message))
                .setPositiveButton(getString(R.string.logout), new LogoutConfirmListener(this))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    public void setIconsToDefault() {
        // Undoes setIconsFor: it hides the status label and puts the plain Apply icon back.
        status.setVisibility(View.INVISIBLE);
        homeScreenItems.updateItemImageByID("Apply", R.drawable.icon_apply, adapter);
    }

    public void setIconsFor(String submissionType) {
        // Runs on the UI thread. It marks the Apply tile with the star and shows the pending
        // label.
        runOnUiThread(() -> {
            status.setVisibility(View.VISIBLE);
            views.ViewUtils.setText(status, getString(R.string.pending));
            homeScreenItems.updateItemImageByID("Apply", R.drawable.icon_selected_star, adapter);
        });
    }

    public void updateApplicationInviteIndicators(String submissionType, String fullAddress) {
        setupTenantToDoAlert();
        // The title resource is filled with the invite's verb after AppLogger.formatVerb, and the
        // message is the full address.
        updateToDoAlert(getString(R.string.auto_invite_popup_title, AppLogger.formatVerb(applyMirerioVerb(submissionType))),
                fullAddress, ToDoAlertType.applicationInvite);
    }

    /**
     * The verb of the invite: "apply" for an application, "prequalify" for a prequalification.
     */
    public String applyMirerioVerb(String submissionType) {
        // An exact, case-sensitive match on "application" gives the apply text. Anything else,
        // null included, gives the prequalify text.
        return "application".equals(submissionType) ? getString(R.string.apply) : getString(R.string.prequalify);
    }

    public String buildInviteFullAddress(String address, String city, String state, String zipCode) {
        // Pieces are joined as given, e.g. ("A", "B", "C", "D") gives "A, B, C D". A null part
        // shows up as the text "null".
        return address + ", " + city + ", " + state + " " + zipCode;
    }

    public InvitationPayload buildInvitationPayload(String inviteTenantKey, String ownerID, String propertyID, String unitID,
                                                    String renterID, String ownerEmail, String inviterName, String renterEmail,
                                                    String inviteStatus, String submissionType, String unitCode, String unitName,
                                                    String address, String city, String state, String zipCode, String redemptionToken) {
        return new InvitationPayload(inviteTenantKey, ownerID, propertyID, unitID, renterID, ownerEmail, inviterName,
                renterEmail, inviteStatus, submissionType, unitCode, unitName, address, city, state, zipCode, redemptionToken);
    }

    public void openNewTenantOnboardingInvitation(InvitationPayload invitationPayload) {
        Intent intent = new Intent(this, InvitationActivity.class);
        intent.putExtra("extra_invitation_payload", invitationPayload);
        // The apartment extra is added only when one is loaded. The result comes back to
        // onActivityResult under INVITATION_REQUEST.
        if (!apartmentArrayList.isEmpty()) {
            intent.putExtra("extra_invitation_apartment", apartmentArrayList.get(defaultApartmentIndex));
        }
        startActivityForResult(intent, INVITATION_REQUEST);
    }

    /**
     * InvitationActivity answers 42 (application or prequalification accepted) or 43 (submitted) with its
     * payload: the renter continues in that submission's flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs result code 42 or 43 and a payload of the right type. A missing or differently
        // typed extra fails the instanceof test and is ignored.
        if (requestCode == INVITATION_REQUEST && (resultCode == 42 || resultCode == 43) && data != null
                && data.getSerializableExtra("extra_invitation_payload") instanceof InvitationPayload) {
            startSubmissionFlowFromInvitation((InvitationPayload) data.getSerializableExtra("extra_invitation_payload"));
        }
    }

    public void startSubmissionFlowFromInvitation(InvitationPayload payload) {
        // Trimmed and lower-cased with Locale.US, so " Application " becomes "application". Types
        // other than application and prequalification stop here.
        String normalizedType = payload.getSubmissionType().trim().toLowerCase(Locale.US);
        if (!normalizedType.equals("application") && !normalizedType.equals("prequalification")) {
            return;
        }
        // All of the renter's submissions are read once; SubmissionLookupListener gets the payload
        // and the normalized type.
        myRef.child("allUsers").child("renterProfiles").child(userID).child("tenantCardSubmissions")
                .addListenerForSingleValueEvent(new SubmissionLookupListener(this, payload, normalizedType));
    }

    public void ensureInviteSubmissionExistsForSubmissionList(InvitationPayload invitationPayload) {
        // Same normalization and type check as startSubmissionFlowFromInvitation.
        String normalizedType = invitationPayload.getSubmissionType().trim().toLowerCase(Locale.US);
        if (!normalizedType.equals("application") && !normalizedType.equals("prequalification")) {
            return;
        }
        myRef.child("allUsers").child("renterProfiles").child(userID).child("tenantCardSubmissions")
                .addListenerForSingleValueEvent(new InviteExistsListener(this, normalizedType, invitationPayload));
    }

    /**
     * Asks the backend for invites sent to this renter; TenantInviteCallback acts on them.
     */
    public void fetchTenantInvite() {
        // getIdToken(true) forces a refresh, and a token that validateIdToken rejects stops here.
        // The request has a 60-second read timeout and is enqueued, so TenantInviteCallback runs
        // on an OkHttp worker thread rather than the UI thread.
        user.getIdToken(true).addOnSuccessListener(tokenResult -> {
            if (!FirebaseDatabaseUtils.validateIdToken(this, tokenResult.getToken())) {
                return;
            }
            new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder()
                            .url(firebaseCloudFunctionURL + "/fetchTenantInvite?renterID=" + userID + "&idToken=" + tokenResult.getToken())
                            .build())
                    .enqueue(new TenantInviteCallback(this));
        });
    }

    /**
     * Shows the newest invite-type submission of this renter, if any, as the application popup.
     */
    public void fetchInviteApplications() {
        myRef.child("allUsers").child("renterProfiles").child(userID).child("tenantCardSubmissions")
                .orderByChild("status").equalTo("invite")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Each Map child overwrites tenantCardSubmission, so the last one in the
                        // snapshot's order is kept. With no match the field keeps whatever it held
                        // before, and when that is non-null the indicators are still refreshed
                        // from it.
                        for (DataSnapshot child : snapshot.getChildren()) {
                            if (child.getValue() instanceof Map) {
                                tenantCardSubmission = new TenantCardSubmission((Map) child.getValue(), databaseFunctions);
                                tenantCardSubmission.tenantCardSubmissionId = child.getKey();
                            }
                        }
                        if (tenantCardSubmission != null) {
                            setIconsFor(tenantCardSubmission.submissionType);
                            updateApplicationInviteIndicators(tenantCardSubmission.submissionType,
                                    tenantCardSubmission.getFullAddress());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        SentryLogcatAdapter.e(TAG, "Fetch invite applications: " + error.getMessage());
                    }
                });
    }

    public void fetchListingDetails(String ownerID, String propertyID, String unitID) {
        // Five one-shot reads under the owner's profile: the unit's rent, bedrooms, bathrooms and
        // listing photos, and the property's photos.
        DatabaseReference property = myRef.child("allUsers").child("ownerProfiles").child(ownerID).child("profile")
                .child("properties").child(propertyID);
        DatabaseReference unit = property.child("units").child(unitID).child("unitDetails");
        unit.child("listingMonthlyRent").addListenerForSingleValueEvent(new MonthlyRentListener(this, ownerID, propertyID, unitID));
        unit.child("listingBedrooms").addListenerForSingleValueEvent(new BedroomsListener(this, ownerID, propertyID, unitID));
        unit.child("listingBathrooms").addListenerForSingleValueEvent(new BathroomsListener(this, ownerID, propertyID, unitID));
        // One list instance is handed to both photo listeners.
        ArrayList<String> photoUrls = new ArrayList<>();
        unit.child("listingPhotos").addListenerForSingleValueEvent(new ApplicationPhotosFetchListener(this, photoUrls, ownerID, propertyID, unitID));
        property.child("propertyDetails").child("photos").addListenerForSingleValueEvent(new PropertyPhotosFetchListener(this, photoUrls, ownerID, propertyID));
    }

    public void showDefaultApplicationInvite() {
        runOnUiThread(() -> applicationPopupPhoto.setImageResource(R.drawable.icon_apply));
    }

    public void showAndUpdateApplicationUnitAndPropertyPhotos(ArrayList photoUrls) {
        // photoUrls.get(0) needs a non-empty list. documentUtil.items is replaced before the tasks
        // start, and one AsyncTask runs per URL, each given the slider and its tabs.
        runOnUiThread(() -> applicationPopupPhoto.setContentDescription(String.valueOf(photoUrls.get(0))));
        documentUtil.items = new ArrayList();
        for (Object url : photoUrls) {
            android.os.AsyncTask.execute(new app.applications.BackgroundTask(documentUtil, (String) url, this, databaseFunctions, viewPager, tabLayout));
        }
    }

    /**
     * Asks to link this renter to the landlord who invited them (AcceptInviteSuccessListener).
     */
    public void fetchFirebaseIDAndLinkToOwner(String ownerID, String redemptionToken, String renterID) {
        // A fresh ID token is forced first. AcceptInviteSuccessListener receives it together with
        // the owner ID, redemption token and renter ID.
        user.getIdToken(true).addOnSuccessListener(new AcceptInviteSuccessListener(this, ownerID, redemptionToken, renterID));
    }

    public TenantCardSubmission findPersistedInviteSubmissionMatchingPayload(DataSnapshot snapshot, InvitationPayload payload,
                                                                             String normalizedSubmissionType) {
        // Children that are not Maps are skipped. The first child that matches is returned, or
        // null when none does.
        for (DataSnapshot child : snapshot.getChildren()) {
            if (!(child.getValue() instanceof Map)) {
                continue;
            }
            TenantCardSubmission submission = new TenantCardSubmission((Map) child.getValue(), databaseFunctions);
            submission.tenantCardSubmissionId = child.getKey();
            if (isSameSubmissionAsInvitation(submission, payload, normalizedSubmissionType)) {
                return submission;
            }
        }
        return null;
    }

    public boolean isSameSubmissionAsInvitation(TenantCardSubmission submission, InvitationPayload payload,
                                                String normalizedSubmissionType) {
        // Matches on type, after trimming and lower-casing the stored value, plus equal owner,
        // property and unit IDs. For example, a stored "Prequalification " matches
        // "prequalification" when the three IDs agree.
        return submission != null && submission.submissionType != null
                && normalizedSubmissionType.equals(submission.submissionType.trim().toLowerCase(Locale.US))
                && safeEquals(submission.ownerId, payload.getOwnerID())
                && safeEquals(submission.propertyId, payload.getPropertyID())
                && safeEquals(submission.unitId, payload.getUnitID());
    }

    public boolean safeEquals(String a, String b) {
        // Two nulls count as equal; one null against a value does not.
        return a == null ? b == null : a.equals(b);
    }

    public void postNewTenantCardSubmissionForInvitationAndNavigate(InvitationPayload payload, String normalizedSubmissionType) {
        // Built from the payload's unit, owner, property, address, city, state, zip and renter
        // fields, the current time in milliseconds and the signed-in user's email. The submission
        // is then posted, and SubmissionNavigationListener gets it with the normalized type.
        TenantCardSubmission submission = new TenantCardSubmission(null, payload.getUnitCode(), payload.getOwnerID(),
                payload.getPropertyID(), Long.MAX_VALUE, Long.MAX_VALUE, "", payload.getAddress(), payload.getUnitID(),
                payload.getCity(), payload.getState(), payload.getZipCode(), "", "", Calendar.getInstance().getTimeInMillis(),
                "invite", normalizedSubmissionType, payload.getRenterID(), null, false, null, null, null,
                user.getEmail(), null, null, false, false);
        databaseService.postNewTenantCardSubmission(submission, new SubmissionNavigationListener(this, submission, normalizedSubmissionType));
    }

    public void navigateToSubmissionFlow(String normalizedSubmissionType, TenantCardSubmission submission) {
        // "application" opens ApplyHomeScreen; any other type, here prequalification, opens
        // MirerioHomeScreen.
        Intent intent = new Intent(this, "application".equals(normalizedSubmissionType) ? ApplyHomeScreen.class : MirerioHomeScreen.class);
        intent.putExtra("submission", submission);
        startActivity(intent);
    }

    public String getStringValue(DataSnapshot snapshot) {
        // A null value stays null; any other value becomes its toString text, e.g. a Long 3
        // becomes "3".
        return snapshot.getValue() == null ? null : snapshot.getValue().toString();
    }

    public void updateIntercomProfile(String firstName, String lastName, String email, String phone) {
        // The renter's userType is read once first; IntercomProfileCallback carries the name,
        // email and phone for the step after that read.
        myRef.child("allUsers").child("renterProfiles").child(userID).child("userType")
                .addListenerForSingleValueEvent(new UserTypeValueListener(this, new IntercomProfileCallback(this, firstName, lastName, email, phone)));
    }

    public void updateHeapUserProperties(String email, String firstName, String lastName, String phone) {
        // Map.of rejects null values, so all four arguments must be non-null.
        com.heapanalytics.android.Heap.addUserProperties(java.util.Map.of("email", email, "firstName", firstName,
                "lastName", lastName, "phone", phone));
    }

    public void registerIntercomUser() {
        // Only the email attribute is sent; the logged-in flag is set right after.
        IntercomService.updateUser2(new UserAttributes.Builder().withEmail(user.getEmail()).build());
        IntercomService.setLoggedIntoIntercom(true);
    }

    /**
     * Adds the chat mark to the Message tile when any notification in the snapshot is a chat one.
     */
    public static void updateMessageIconIfChatNotification(DataSnapshot snapshot, HomeScreenItems items, OptionAdapter adapter) {
        // Stops at the first child whose Map has type "chat". With no such child, the Message tile
        // keeps its current image.
        for (DataSnapshot child : snapshot.getChildren()) {
            if (child.getValue() instanceof Map && "chat".equals(((Map) child.getValue()).get("type"))) {
                items.updateItemImageByID("Message", R.drawable.ic_menu_messages_new, adapter);
                return;
            }
        }
    }

    public void launchFirstInstallPaylode() {
        Intent intent = new Intent(this, WebView.class);
        // The URL comes from RemoteSettings' first-install incentive.
        intent.putExtra("url", RemoteSettings.getFirstAppInstallIncentive().getExternalURL());
        startActivity(intent);
    }

    public static Object openFirstInstallWebView(HomeScreen screen) {
        screen.launchFirstInstallPaylode();
        return null;
    }

    public static Object runFirstInstallFallback(HomeScreen screen) {
        return null;
    }

    public static void onInstallTaskComplete(HomeScreen screen, Task task) {
        // A failed task only gets its exception logged; a successful one does nothing.
        if (!task.isSuccessful()) {
            new AppLogger().logException(task.getException());
        }
    }

    // the saved invite submission takes the key it was stored under
    @Override
    public void setApartmentID(String apartmentID) {
        // A null or empty key, or no loaded submission, leaves everything as it is.
        if (apartmentID != null && !apartmentID.isEmpty() && tenantCardSubmission != null) {
            tenantCardSubmission.tenantCardSubmissionId = apartmentID;
        }
    }

    @Override
    public void setSubmissionData(TenantCardSubmission submission) {
    }

    @Override
    public void setLeaseInformation(Long leaseStartDate, Long leaseEndDate, Boolean hasError) {
    }

    /**
     * Stores this device's messaging token under the renter's profile, as MultiTaskCompleteListener does for the
     * token task; without a token the renter is told it could not be updated.
     */
    public static void handleToken(HomeScreen screen, String token) {
        // A null token shows the toast and writes nothing.
        if (token == null) {
            android.widget.Toast.makeText(screen, screen.getString(R.string.unable_of_update_fcm_token), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        app.support.GraphicsUtilsKt.logFourPartPath(screen.databaseFunctions.database.child("allUsers").child("renterProfiles"), screen.databaseFunctions.userId, "deviceTokens", token, "android");
    }
}
