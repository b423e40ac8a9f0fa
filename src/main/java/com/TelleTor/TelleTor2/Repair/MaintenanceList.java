/*
 * Lists the maintenance requests for the tenant's selected apartment. onCreate needs a signed-in
 * user, disables the address dropdown behind a loading dialog and starts the apartment fetch,
 * whose result goes to ResultObserver. loadMaintenanceRequests checks the selected apartment,
 * installs a fresh PerfSection adapter and asks TenantDataService for that unit's requests. Each
 * request comes back through setMaintenanceRequest. Sift tracking follows onStart, onResume and
 * onPause.
 */
package com.TelleTor.TelleTor2.Repair;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;
import app.listeners.TenantDataService;

import com.google.firebase.database.FirebaseDatabase;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import views.ViewUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.adapters.PerfSection;

import siftscience.android.Sift;

import app.clicks.ActionClickListener;
import app.clicks.ClickDispatcher;
import app.clicks.ActionClickListener2;

import app.tasks.MaintenanceRequestRunnable;

import app.camera.MaintenanceCallback;
import app.camera.MaintenanceRequest;

public class MaintenanceList extends BaseActivity implements MaintenanceCallback {
    public static final int DEFAULT_VALUE = 0;
    public EditText addressField;
    public Button newRequestButton, secondaryButton;
    public Boolean isLoading;
    public AppLogger helper;
    public ListView requestList;
    public PerfSection listAdapter;
    public TextView emptyText;
    public ImageView emptyImage;
    public ApartmentViewModel apartmentViewModel;
    public TenantDataService requestRepository; // Repository for maintenance data

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.maintenance_list);
        FirebaseDatabase.getInstance().getReference();
        apartmentViewModel = new ApartmentViewModel();
        helper = new AppLogger();
        requestRepository = new TenantDataService();

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a user this sends the user to HomeScreen and finishes this activity.
        if (firebaseUser == null) {
            AppLogger.logDebug("getUser: No user is signed in on " + this.getClass().getSimpleName());
            Intent intent = new Intent(this, HomeScreen.class);
            // The home screen is started before finish, and the return stops onCreate so that no
            // view lookups run without a user.
            startActivity(intent);
            Toast.makeText(this, getString(R.string.error_getUser), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        String userId = firebaseUser.getUid();
        Boolean debugMode = BaseApplication.DEBUG;

        RelativeLayout container = findViewById(R.id.layoutMaintenanceList);
        requestList = findViewById(R.id.MaintenanceList);
        newRequestButton = findViewById(R.id.btnSubmit);
        emptyText = findViewById(R.id.emptyText);
        emptyImage = findViewById(R.id.emptyImage);
        emptyText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        requestList.setAdapter(listAdapter);
        newRequestButton = findViewById(R.id.btnSubmit);
        secondaryButton = findViewById(R.id.btnSecondary);
        addressField = findViewById(2131362039); // "Address" input field (disabled)
        emptyImage = findViewById(R.id.emptyImage);
        emptyText = findViewById(R.id.emptyText);
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        // Address dropdown starts disabled
        addressField.setEnabled(false);
        ViewUtils.setText(addressField, getString(R.string.maintenance_dropdown_hint));
        helper.showDialog(this, true, true, getString(R.string.text_apartment), getString(R.string.text_loading), null);

        // Use ViewModel to fetch apartments and fill ApartmentsStore, then load maintenance requests
        // ResultObserver 21 is the handler written for this fetch: it also reads the owner's
        // maintenanceDisabled setting, which gives maintenanceBlocked its value
        apartmentViewModel.fetchAndFillApartmentsStore(this).observe(this, new app.chat3.ResultObserver(this, 21));

        // The adapter is created after the fetch is started. loadMaintenanceRequests replaces it
        // again, so each load starts from a new PerfSection.
        listAdapter = new PerfSection(this);
        requestList.setAdapter(listAdapter);

        newRequestButton.setOnClickListener(new ActionClickListener(this, 22));

        secondaryButton.setOnClickListener(new ClickDispatcher(this, 24));

        // The address field gets its own listener, which receives clicks only once the field is
        // enabled, because disabled views ignore clicks.
        addressField.setOnClickListener(new ActionClickListener2(this, 21));
    }

    /**
     * Requires a selected apartment for which isValid holds; otherwise it shows a toast and a
     * dialog and makes no request. When the check passes, the adapter is replaced before the
     * fetch. This activity is passed as the MaintenanceCallback, so results arrive in
     * setMaintenanceRequest.
     */
    public final void loadMaintenanceRequests() {
        ApartmentInfo selectedApt = getApartmentStore().getSelectedApartment();

        if (selectedApt == null || !selectedApt.isValid()) {
            Toast.makeText(this, getString(R.string.toast_requires_apartment), Toast.LENGTH_LONG).show();
            helper.showDialog(this, false, false, getString(R.string.text_apartment), getString(R.string.text_maintenance), null);
            return;
        }

        listAdapter = new PerfSection(this);
        requestList.setAdapter(listAdapter);

        // Call back data service and return list of active maintenance objects
        requestRepository.fetchMaintenanceRequestsFromTenant(this, selectedApt.getOwnerID(),
                selectedApt.getPropertyID(), selectedApt.getUnitID(), this);
    }

    @Override
    public final void setMaintenanceRequest(MaintenanceRequest maintenanceRequest) {
        runOnUiThread(new MaintenanceRequestRunnable(this, false, maintenanceRequest, 1));
    }

    @Override
    public final void setLatchelJobURL(String latchelJobURL) {
    }

    /**
     * Opening and collecting on start, resuming on resume and pausing on pause keep the Sift
     * session in step with the activity.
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

    /** Whether maintenance requests are blocked for the selected apartment; null until known. */
    public Boolean maintenanceBlocked;
}
