package com.TelleTor.TelleTor2.Home;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import app.flags.FeatureFlags;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import results.ApartmentResult;
import apartments.ApartmentStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Manages the renter's apartments.
 * Exposes methods to fetch apartments and associated metadata.
 */
public class ApartmentViewModel {
    /**
     * Only invokeFetchApartments replaces this list, and only when a fetch carries apartments
     * info. A fetch without it leaves the previous contents.
     */
    List<ApartmentInfo> apartmentsList = new ArrayList<>();
    private final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
    /**
     * Every call of fetchAndFillApartmentsStore returns this same instance, so observers also
     * receive the values posted by later calls.
     */
    final MutableLiveData<List<ApartmentInfo>> apartmentsLiveData = new MutableLiveData<>();
    static final String TAG = ApartmentViewModel.class.getSimpleName();

    private final ApartmentService apartmentService;
    private final ApartmentStore apartmentStore;


    public ApartmentViewModel() {
        apartmentService = new ApartmentService(FirebaseAuth.getInstance());
        apartmentStore = ApartmentStore.getInstance();
    }

    /**
     * Fetches apartment data from the API and fills the ApartmentStore with it.
     * <p>
     * This method:
     * <ul>
     *     <li>Calls {@link #fetchApartments(Context, LifecycleOwner)} to retrieve the apartment data</li>
     *     <li>Puts the current tenant apartments into the {@code ApartmentStore}</li>
     *     <li>Delegates to {@link ApartmentService#fetchDefaultApartment} to resolve the default apartment,
     *     then posts the apartments to {@code apartmentsLiveData}</li>
     * </ul>
     *
     * @param lifecycleOwner Lifecycle-aware component for LiveData observation
     */
    private void fetchApartmentsFromApiAndSetApartmentStore(LifecycleOwner lifecycleOwner) {
        // The owner is cast to Context, so it must be both, as an activity is. Any other owner
        // throws ClassCastException.
        LiveData<ApartmentResult> resultLiveData = fetchApartments((Context) lifecycleOwner, lifecycleOwner);
        // Each call observes a fresh LiveData, so every call stores its own result once.
        resultLiveData.observe(lifecycleOwner, this::invokeStoreApartmentResult);
    }


    /**
     * Validates a unit code to ensure it contains only letters (A–Z or a–z)
     * or numbers (0–9). The method checks both that the input is not null and that it
     * strictly matches the acceptable character pattern.
     *
     * <p>Example valid inputs: "1A3", "B4", "14C"</p>
     *
     * @param unitCode the input string representing a unit code
     * @return true if the input is a non-null string containing only letters and/or numbers; false otherwise
     */
    public static boolean isValidUnitCode(String unitCode) {
        // matches needs the whole string to fit, and + rejects the empty string. For example,
        // "1A3" passes, while "1A-3", "1 A" and "" fail.
        return unitCode != null && unitCode.matches("^[A-Za-z0-9]+$");
    }


    /**
     * Checks the maintenance setting of the currently logged-in renter
     * by looking up their default property in Firebase RTDB.
     *
     * <p>If the user is not logged in, the method posts {@code false}.</p>
     *
     * <p>This method performs an asynchronous Firebase RTDB lookup and sets the result in the provided MutableLiveData.</p>
     *
     * @param maintenanceLiveData LiveData object to be updated with the maintenance status
     * @param fetchResult         Result of the API fetch containing apartment data (not directly used here but passed through the pipeline)
     */
    private void invokeCheckMaintenanceStatus(MutableLiveData<Boolean> maintenanceLiveData,
                                              ApartmentResult fetchResult) {

        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();

        // With no user, false is posted and the database is not read.
        if (currentUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.w(TAG, "checkMaintenanceStatus: No user logged in. Defaulting to maintenance enabled.");
            maintenanceLiveData.postValue(false);
            return;
        }

        // The cast assumes the signed-in user is a UserImpl.
        String renterID = currentUser.getUid();
        // Builds the path allUsers/renterProfiles/{renterID}/defaultProperty.
        DatabaseReference defaultPropertyRef = com.stripe.android.a_2.i(
                ref,
                "allUsers",
                "renterProfiles",
                renterID,
                "defaultProperty");

        // The value is read once, so later changes to it are not observed.
        // MaintenanceStatusListener posts into maintenanceLiveData.
        defaultPropertyRef.addListenerForSingleValueEvent(new MaintenanceStatusListener(this, maintenanceLiveData));
    }


    /**
     * Builds an {@link Apartment} with a user-friendly address for every apartment in the fetch result
     * whose status is "Current Tenant".
     * <p>
     * The address combines:
     * <ul>
     *     <li>{@code ApartmentInfo.address}</li>
     *     <li>{@code ApartmentInfo.unitName}, or the unit ID if there is no unit name</li>
     * </ul>
     * into a single displayable string.
     *
     */
    public static void invokeFetchAndFillApartments(MutableLiveData<List<ApartmentInfo>> fetchApartmentsLiveData,
                                                     ApartmentResult fetchResult) {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = auth.getCurrentUser();
            List<ApartmentInfo> fetchedApartments = new ArrayList<>();
            // Every path posts a list, so an observer always gets a value. An empty list stands
            // for both no user and a failed fetch.
            if (currentUser == null) {
                io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchAndFillApartments()] ⚠️ No user logged in.");
                fetchApartmentsLiveData.postValue(Collections.emptyList());
                return;
            }

            // A null result, success false or null data each post an empty list.
            if (fetchResult != null && fetchResult.success && fetchResult.data != null) {
                List<ApartmentInfo> apartmentsInfo = ((ApartmentResponse) fetchResult.data).getApartmentsInfo();

                    if (apartmentsInfo != null) {
                        for (ApartmentInfo apt : apartmentsInfo) {
                            String status = apt.getStatus();
                            // Matching is exact and case-sensitive. Other statuses and a null
                            // status are skipped.
                            if ("Current Tenant".equals(status)) {
                                String address1 = (apt.getAddress() != null) ? apt.getAddress() : "";
                                String unitName = (apt.getUnitName() != null) ? apt.getUnitName() : apt.getUnitID();
                                // For example, address "12 Main St" with no unit name and unit ID
                                // "4B" gives "12 Main St, 4B". A null address gives ", 4B".
                                String formattedAddress = address1 + ", " + unitName;

                                fetchedApartments.add(new ApartmentInfo(formattedAddress, apt.getPropertyID(), apt.getOwnerID(), apt.getUnitID(), apt.getRenterID()));
                        }
                    }
                }
                // A null apartments list also ends here and posts an empty list.
                fetchApartmentsLiveData.postValue(fetchedApartments);
            } else {
                io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchAndFillApartments()] ⚠️ fetchResult was null or unsuccessful.");
                fetchApartmentsLiveData.postValue(Collections.emptyList());
            }
        }


    /**
     * Stores the apartments info of the fetch result in {@code apartmentsList}, when present,
     * and forwards the result to the given LiveData.
     * */
    private void invokeFetchApartments(MutableLiveData<ApartmentResult> apartmentLiveData, ApartmentResult result) {
        // The cast assumes data is an ApartmentResponse. The result is forwarded whether or not it
        // succeeded.
        if(result.data != null && ((ApartmentResponse) result.data).getApartmentsInfo() != null ) {
            apartmentsList = ((ApartmentResponse) result.data).getApartmentsInfo();
        }
        apartmentLiveData.postValue(result);
    }


    /**
     * Runs from the fetchDefaultApartment callback, so observers get the list only after the
     * default apartment is resolved.
     */
    public void invokeStoreApartmentList(ArrayList<ApartmentInfo> apartmentInfoArrayList) {
        apartmentsLiveData.postValue(apartmentInfoArrayList);
    }

    public void invokeStoreApartmentResult(ApartmentResult fetchResult) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = auth.getCurrentUser();
        ArrayList<ApartmentInfo> listOfTenantApartments = new ArrayList<>();

        if (currentUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchApartmentsFromApiAndSetApartmentStore()] ⚠️ No user logged in.");
            apartmentsLiveData.postValue(Collections.emptyList());
            return;
        }

        if (fetchResult != null && fetchResult.success && fetchResult.data != null) {
            List<ApartmentInfo> apartmentsInfo = ((ApartmentResponse) fetchResult.data).getApartmentsInfo();

            if (apartmentsInfo != null) {
                // The store is cleared and the selection reset only when a new list is present.
                // Failed fetches leave the previous store untouched.
                apartmentStore.apartments.clear();
                apartmentStore.selectedIndex = 0;

                for (ApartmentInfo apt : apartmentsInfo) {
                    String status = apt.getStatus();
                    if ("Current Tenant".equals(status)) {
                        String address1 = (apt.getAddress() != null) ? apt.getAddress() : "";

                        String unitName = (apt.getUnitName() != null) ? apt.getUnitName() : apt.getUnitID();
                        String formattedAddress = address1 + ", " + unitName;

                        // This overwrites the address on the object itself, so the store and the
                        // posted list both hold the formatted address and the raw address is lost.
                        apt.setAddress(formattedAddress);
                        apartmentStore.apartments.add(apt);
                        listOfTenantApartments.add(apt);
                    }
                }

                // The list is posted from the callback, so the store's default apartment is set
                // before observers see it.
                apartmentService.fetchDefaultApartment(apartmentStore,
                        () -> invokeStoreApartmentList(listOfTenantApartments));

            } else {
                io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchApartmentsFromApiAndSetApartmentStore()] ⚠️ apartmentsInfo was null or unsuccessful.");
                apartmentsLiveData.postValue(Collections.emptyList());
            }
        } else {
            io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchApartmentsFromApiAndSetApartmentStore()] ⚠️ fetchResult was null or unsuccessful.");
            apartmentsLiveData.postValue(Collections.emptyList());
        }
    }

    /**
     * Checks the maintenance setting of the currently authenticated renter
     * for their default property. Returns a LiveData boolean.
     *
     * @param context Context for API fetch
     * @param lifecycleOwner Lifecycle owner for LiveData observation
     * @return LiveData<Boolean> with the maintenance status
     */
    public LiveData<Boolean> checkMaintenanceStatus(Context context,
                                                    LifecycleOwner lifecycleOwner) {
        MutableLiveData<Boolean> maintenanceLiveData = new MutableLiveData<>();
        // The database lookup starts only after the apartment fetch delivers a result.
        fetchApartments(context, lifecycleOwner)
                .observe(lifecycleOwner, new LiveDataObserver(this, maintenanceLiveData, 0));
        return maintenanceLiveData;
    }

    /**
     * Fetches the authenticated user's apartments and creates an {@link Apartment} with a
     * user-friendly address for each apartment the user is a current tenant of.
     * <p>
     * The address is formatted as "address, unitName", using the unit ID when there is no unit name.
     * <p>
     * The fetch result is observed through {@link LiveData} bound to the given LifecycleOwner.
     *
     * @param context        The Android context used for the fetch
     * @param lifecycleOwner The LifecycleOwner to manage the lifecycle of the observation
     * @return LiveData containing the list of apartments, or an empty list if
     *         no user is logged in or the fetch was unsuccessful
     */
    public LiveData<List<ApartmentInfo>> fetchAndFillApartments(Context context,
                                                            LifecycleOwner lifecycleOwner) {

        MutableLiveData<List<ApartmentInfo>> fetchedApartmentsLiveData = new MutableLiveData<>();

        // Each call makes a new fetch and a new LiveData, so callers must observe the returned
        // instance.
        fetchApartments(context, lifecycleOwner)
                .observe(lifecycleOwner, new LiveDataObserver(this, fetchedApartmentsLiveData, 1));

        return fetchedApartmentsLiveData;
    }

    /**
     * Fetches and populates the {@link ApartmentStore} with the user's current tenant apartments.
     *
     * <p>If the user is logged in and feature flag 8 is enabled, fetches the {@link ApartmentResult}
     * from the API, which is processed via {@code invokeStoreApartmentResult(fetchResult)}.</p>
     *
     * <p>If the user is logged in but the feature flag is disabled, the apartments are fetched
     * from Firebase RTDB by the {@link ApartmentService}.</p>
     *
     * <p>If the user is not logged in, posts an empty list to {@code apartmentsLiveData}.</p>
     *
     *
     * @param lifecycleOwner Lifecycle-aware component for LiveData observation
     */

    public LiveData<List<ApartmentInfo>> fetchAndFillApartmentsStore(LifecycleOwner lifecycleOwner) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Returns the shared LiveData at once, with an empty list posted.
        if (currentUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchAndFillApartmentsStore()] ⚠️ No user logged in.");
            apartmentsLiveData.postValue(Collections.emptyList());
            return apartmentsLiveData;
        }

        // Feature flag 8 picks the API source over Firebase RTDB. Both paths end by posting to
        // apartmentsLiveData.
        if (FeatureFlags.isEnabled(8)) {
            fetchApartmentsFromApiAndSetApartmentStore(lifecycleOwner);
        } else {
            apartmentService.fetchApartmentsFromFirebase(new ApartmentsCallback(this));
        }
        return apartmentsLiveData;
    }

    /**
     * Fetches the user's apartment data through the {@link ApartmentService} and keeps the
     * fetched apartments info in {@code apartmentsList}.
     *
     * @param context        The Android context used for the fetch
     * @param lifecycleOwner The LifecycleOwner to manage the lifecycle of the observation
     * @return A LiveData object that will contain the apartment fetch result when the
     *         fetch completes.
     * @see ApartmentService#fetchApartments(Context)
     * @see ApartmentResponse
     * @see ApartmentResult
     */
    public LiveData<ApartmentResult> fetchApartments(Context context, LifecycleOwner lifecycleOwner) {

        MutableLiveData<ApartmentResult> resultLiveData = new MutableLiveData<>();

        // The observer is tied to the owner, so no result is forwarded after the owner is
        // destroyed.
        apartmentService.fetchApartments(context)
                .observe(lifecycleOwner, result -> invokeFetchApartments(resultLiveData, (ApartmentResult) result));

        return resultLiveData;
    }

    /**
     * Fetches property and owner details using a unit code.
     *
     * <p>An invalid unit code results in an unsuccessful {@link ApartmentResult} with a
     * descriptive message; otherwise the lookup is delegated to the {@link ApartmentService}.</p>
     *
     * @param context  Context for resource access
     * @param unitCode The alphanumeric unit code entered by the user
     * @return LiveData emitting {@link ApartmentResult} containing owner/property info if valid
     */
    public MutableLiveData<ApartmentResult> fetchUnitCodeDetails(Context context, String unitCode) {
        MutableLiveData<ApartmentResult> resultLiveData = new MutableLiveData<>();

        // Invalid codes are rejected here and never reach the service. The failure is posted, so
        // observers receive it asynchronously.
        if (!isValidUnitCode(unitCode)) {
            io.sentry.android.core.SentryLogcatAdapter.i(TAG, "[ApartmentViewModel - fetchUnitCodeDetails()] ⚠️ Invalid unit code: " + unitCode);
            resultLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.invalid_unit_code_chars)));
            return resultLiveData;
        }

        // Valid codes return the service's LiveData, not resultLiveData.
        return apartmentService.fetchUnitCodeDetails(context, unitCode);
    }

    /** LiveDataObserver's branch 0: the maintenance check, once the apartment fetch has answered. */
    public static void checkMaintenanceObserver(ApartmentViewModel viewModel, MutableLiveData liveData, ApartmentResult result) {
        viewModel.invokeCheckMaintenanceStatus(liveData, result);
    }

    /** LiveDataObserver's other branch: the current apartments, once the apartment fetch has answered. */
    public static void apartmentsObserver(ApartmentViewModel viewModel, MutableLiveData liveData, ApartmentResult result) {
        invokeFetchAndFillApartments(liveData, result);
    }
}
