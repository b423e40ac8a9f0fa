/*
 * Reads and writes a renter's data in the Firebase Realtime Database under the "allUsers" tree.
 * Each public method first builds a map naming the function and its inputs. It then checks its
 * arguments and, except in fetchLeaseData, the signed-in user ID. Bad input is logged and then
 * either reported with an IllegalArgumentException through AppLogger.reportError or shown to the
 * user, and the method returns. Valid input leads to single-value listeners (LeaseDataListener,
 * MaintenanceRequestsListener, DataListener, FirebaseListener), each given this service and the
 * same map, so later steps can report errors with the same context.
 */
package app.listeners;

import android.widget.Toast;

import app.callbacks.DialogHelper;
import app.camera.MaintenanceCallback;
import com.google.firebase.auth.FirebaseUser;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Calendar;
import java.util.HashMap;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.auth.FirebaseUser;

public final class TenantDataService
{
   public final AppLogger appLogger;
   public final DatabaseReference database;
   /**
    * Captured once at construction, so a user who signs in later is not seen: uid stays null and
    * the ID checks fail.
    */
   public final FirebaseUser currentUser;

   public TenantDataService(AppLogger appLogger)
   {
      this.appLogger = appLogger;
      this.database = FirebaseDatabase.getInstance().getReference();
      this.currentUser = FirebaseAuth.getInstance().getCurrentUser();
   }

   public final void fetchLeaseData(String ownerID, String propertyID, String unitID, String renterID, TenantCardCallback tenantCardCallback)
   {
      // The map is filled before validation, so error reports carry the rejected inputs too.
      HashMap<String, Object> params = new HashMap<>();
      params.put("Function", "fetchLeaseData");
      params.put("ownerID", ownerID);
      params.put("propertyID", propertyID);
      params.put("unitID", unitID);
      params.put("renterID", renterID);

      // The null tests come first in the chain, so isEmpty is never called on a null ID; both null
      // and "" are rejected.
      if (ownerID == null || propertyID == null || unitID == null || renterID == null || ownerID.isEmpty() || propertyID.isEmpty() || unitID.isEmpty() || renterID.isEmpty()) {
         SentryLogcatAdapter.e("DatabaseService", "[fetchLeaseData] ❌ Invalid input parameters for fetch.");
         final HashMap<String, Object> errorParams = new HashMap<>(params);
         errorParams.put("Error", "Invalid input parameters for fetch");
         final IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Missing or invalid fetchLeaseData parameters");
         this.appLogger.reportError(illegalArgumentException, errorParams);
         tenantCardCallback.setLeaseInformation(0L, 0L, Boolean.TRUE);
         return;
      }

      // The location is reached by passing "allUsers", "ownerProfiles", ownerID, "profile",
      // "properties", propertyID, "units", unitID, then "currentRenters" and renterID through
      // a_2.i and C. unitID goes only into the path; the listener gets the other three IDs.
      a_2
            .i(a_2.i(database, "allUsers", "ownerProfiles", ownerID, "profile"), "properties", propertyID, "units", unitID)
            .C("currentRenters")
            .C(renterID)
            .addListenerForSingleValueEvent(new LeaseDataListener(this, params, tenantCardCallback, ownerID, propertyID, renterID));
   }

   /**
    * The map keys show the roles of the arguments: organizationID is recorded as ownerID,
    * frontGraphic as propertyID and currentRenterID as unitID.
    */
   public final void fetchMaintenanceRequestsFromTenant(BaseActivity baseActivity, String organizationID, String frontGraphic, String currentRenterID, MaintenanceCallback maintenanceCallback)
   {
      String uid = null;
      if (this.currentUser != null)
      {
         FirebaseUser firebaseUser = currentUser;
         uid = firebaseUser.getUid();
      }

      HashMap<String, Object> params = new HashMap<>();
      params.put("Function", "fetchMaintenanceRequestsFromTenant");
      params.put("userID", uid);
      params.put("ownerID", organizationID);
      params.put("propertyID", frontGraphic);
      params.put("unitID", currentRenterID);


      // The user check runs first, and a bad uid only shows a message dialog with no error report,
      // unlike the argument check below.
      if (!AppLogger.isValidId(uid)) {
         SentryLogcatAdapter.e("DatabaseService", "[fetchMaintenanceRequestsFromTenant] ❌ Invalid or malformed userID");
         DialogHelper.showMessageDialog(baseActivity.getString(2131886806), baseActivity.getString(2131886823), baseActivity, null);
         return;
      }

      if (organizationID == null || frontGraphic == null || currentRenterID == null || organizationID.isEmpty() || frontGraphic.isEmpty() || currentRenterID.isEmpty()) {
         SentryLogcatAdapter.e("DatabaseService", "[fetchMaintenanceRequestsFromTenant] ❌ Invalid input parameters for fetch.");
         HashMap<String, Object> errorParams = new HashMap<>(params);
         errorParams.put("Error", "Invalid input parameters for fetch");
         IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Missing or invalid fetchMaintenanceRequestsFromTenant parameters");
         this.appLogger.reportError(illegalArgumentException, errorParams);
         // Bad arguments are reported and the user sees a short toast; maintenanceCallback is not
         // called on either early return.
         Toast.makeText(baseActivity, baseActivity.getString(2131886900), Toast.LENGTH_SHORT).show();
         return;
      }

      String string = baseActivity.getString(2131887787);
      this.appLogger.showDialog(baseActivity, true, true, "", string, null);

      // The read covers the user's whole maintenanceRequests node; the organization, property and
      // unit IDs are not in the path and go to MaintenanceRequestsListener instead.
      a_2.i(database, "allUsers", "renterProfiles", uid, "maintenanceRequests").addListenerForSingleValueEvent(
            new MaintenanceRequestsListener(
                  this,
                  organizationID,
                  frontGraphic,
                  currentRenterID,
                  baseActivity,
                  maintenanceCallback,
                  params
            )
      );
   }

   /**
    * Unlike postTenantCardSubmissionToFirebase, this checks only the user ID and puts userID in
    * the report map; tenantCardCallback may be null.
    */
   public final void postNewTenantCardSubmission(final TenantCardSubmission tenantCardSubmission, final TenantCardCallback tenantCardCallback)
   {
      final String uid;
      if (currentUser != null) {
         final FirebaseUser firebaseUser = currentUser;
         uid = firebaseUser.getUid();
      }
      else
         uid = null;

      final HashMap<String, Object> map = new HashMap<>();
      map.put("Function", "postNewTenantCardSubmissionToFireBase");
      map.put("userID", uid);
      map.put("submission", tenantCardSubmission);

      if (!AppLogger.isValidId(uid)) {
         SentryLogcatAdapter.e("DatabaseService", "[postNewTenantCardSubmissionToFireBase] ❌ Invalid or malformed userID");
         final IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Malformed userID in postNewTenantCardSubmissionToFireBase");
         this.appLogger.reportError(illegalArgumentException, map);
         if (tenantCardCallback != null) {
            // A null apartment ID is the callback's failure signal here.
            tenantCardCallback.setApartmentID(null);
         }
         return;
      }

      // push() yields a reference under a newly generated unique key, and the single-value
      // listener on it gets the submission, the uid and this map.
      database.C("allUsers")
            .C("renterProfiles")
            .C(uid)
            .C("tenantCardSubmissions")
            .push()
            .addListenerForSingleValueEvent(
                  new DataListener(this, map, tenantCardCallback, tenantCardSubmission, uid, 0)
            );
   }

   /**
    * s_id is used as the key under the user's tenantCardSubmissions and must be non-null, since
    * only isEmpty is tested on it.
    */
   public final void postTenantCardSubmissionToFirebase(final String s_id, final TenantCardSubmission submission, final TenantCardCallback tenantCardCallback)
   {
      final String uid;
      if (currentUser != null) {
         final FirebaseUser firebaseUser = currentUser;
         uid = firebaseUser.getUid();
      }
      else
         uid = null;

      final HashMap<String, Object> map = new HashMap<>();
      // The report map records the apartment ID and the submission but, unlike the sibling method,
      // not the user ID.
      map.put("Function", "postTenantCardSubmissionToFirebase");
      map.put("apartmentID", s_id);
      map.put("submission", submission);

      if (!AppLogger.isValidId(uid)) {
         SentryLogcatAdapter.e("DatabaseService", "[postTenantCardSubmissionToFirebase] ❌ Invalid or malformed userID");
         final IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Malformed userID in postTenantCardSubmissionToFirebase");
         this.appLogger.reportError(illegalArgumentException, map);
         if (tenantCardCallback != null) {
            tenantCardCallback.setSubmissionData(null);
         }
         return;
      }

      if (s_id.isEmpty()) {
         SentryLogcatAdapter.e("DatabaseService", "[postTenantCardSubmissionToFirebase] ❌ Invalid input parameters.");
         final HashMap<String, Object> errorParams = new HashMap<>(map);
         errorParams.put("Error", "Invalid or missing apartmentID for submission");
         final IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Invalid input in postTenantCardSubmissionToFirebase");
         this.appLogger.reportError(illegalArgumentException, errorParams);
         if (tenantCardCallback != null) {
            tenantCardCallback.setSubmissionData(null);
         }
         return;
      }

      // The email listener is registered before the field calls below and gets the same submission
      // reference and map; the method does not wait for it.
      final DatabaseReference submissionRef = a_2.i(database, "allUsers", "renterProfiles", uid, "tenantCardSubmissions").C(s_id);
      a_2.i(database, "allUsers", "renterProfiles", uid, "email")
            .addListenerForSingleValueEvent(new FirebaseListener(this, submissionRef, map));
      // From here, each line pairs a fixed key with one submission field through C and F, in the
      // order shown.
      submissionRef.C("tenantCardSubmissionIDForRenter").F(s_id);
      submissionRef.C("address").F(submission.address);
      submissionRef.C("unitID").F(submission.unitId);
      submissionRef.C("city").F(submission.city);
      submissionRef.C("state").F(submission.state);
      submissionRef.C("zip").F(submission.zip);
      submissionRef.C("propertyID").F(submission.propertyId);
      submissionRef.C("renterID").F(submission.renterId);
      submissionRef.C("submissionType").F(submission.submissionType);
      submissionRef.C("guarantorApplicationFee").F(submission.guarantorApplicationFee);
      submissionRef.C("applicationFee").F(submission.applicationFee);
      submissionRef.C("monthlyRent").F(submission.monthlyRent);
      submissionRef.C("ownerID").F(submission.ownerId);
      submissionRef.C("unitCode").F(submission.unitCode);
      submissionRef.C("tenantScreeningComplete").F(submission.screeningComplete);
      submissionRef.C("linkedPrequalificationID").F(submission.linkedPrequalificationId);
      submissionRef.C("linkedApplicationID").F(submission.linkedApplicationId);

      long leaseStart = submission.leaseStart;
      long leaseEnd;
      // Long.MAX_VALUE marks a missing date and is passed on as "" instead; any other value, 0
      // included, goes as the number.
      if (leaseStart == Long.MAX_VALUE)
         submissionRef.C("leaseStartDate").F("");
      else
         submissionRef.C("leaseStartDate").F(leaseStart);

      leaseEnd = submission.leaseEnd;
      if (leaseEnd == Long.MAX_VALUE)
         submissionRef.C("leaseEndDate").F("");
      else
         submissionRef.C("leaseEndDate").F(leaseEnd);

      String landlordSubmissionId = submission.landlordSubmissionId;
      // The landlord-side ID key is only touched when that ID is non-null and non-empty.
      if (landlordSubmissionId != null && !landlordSubmissionId.isEmpty()) {
         submissionRef.C("tenantCardSubmissionIDForLandlord").F(submission.landlordSubmissionId);
      }

      final String status = submission.status;

      final String status2;
      // A null or empty status falls back to "draft".
      if (status != null && !status.isEmpty()) {
         status2 = submission.status;
      }
      else {
         status2 = "draft";
      }

      submissionRef.C("status").F(status2);
      // The timestamp is the device clock in milliseconds at call time.
      final long timeInMillis = Calendar.getInstance().getTimeInMillis();
      submissionRef.C("timestamp").F(timeInMillis);

      // The callback gets the submission as soon as the calls above return, without waiting on the
      // email listener.
      if (tenantCardCallback != null) {
         tenantCardCallback.setSubmissionData(submission);
      }
   }

   /**
    * Builds its own AppLogger for error reports.
    */
   public TenantDataService()
   {
      this(new AppLogger());
   }
}
