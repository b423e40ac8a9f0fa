/*
 * Reacts to Firebase reads started from the tenant screening review screen. Mode 0 turns the
 * renter's tenant card submission children into a TenantCardSubmission on the review, then
 * navigates by the request status. Any other mode receives the owner name and starts a further
 * read of the property address, passing that name along in a TaggedValueListener. Failures are
 * logged, and outside mode 0 the user also sees a toast.
 */
package app.network.callbacks;

import android.content.Context;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;

import app.callbacks.TaggedValueListener;
import app.submissions.TenantCardSubmission;
import com.stripe.android.a_2;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Map;

public final class TenantScreeningDataListener implements ValueEventListener {
    public final int mode;
    public final TenantScreeningReview review;

    public TenantScreeningDataListener(TenantScreeningReview review, int mode) {
        this.mode = mode;
        this.review = review;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        switch (mode) {
            case 0:
                SentryLogcatAdapter.i("TenantScreeningReview", "[fetchTenantCardSubmission] onDataChange called for fetchTenantCardSubmission, children count: " + snapshot.getChildrenCount());
                // Each child replaces review.submission, so with several children the last one
                // read is kept; with none, submission stays as it was.
                for (DataSnapshot e : snapshot.getChildren()) {
                    DatabaseReference ref = e.getRef();
                    Object value = e.getValue();
                    TenantScreeningReview current = review;
                    Map<String, Object> map = (Map<String, Object>) value;
                    // The child's key is added to its own map before the submission is built, so
                    // the submission carries its database id.
                    map.put("tenantCardSubmissionIDForRenter", ref.getKey());
                    current.submission = new TenantCardSubmission(map, current.errorReporter);
                }
                // Runs after the loop in every case, including an empty snapshot.
                review.navigateForStatus(review.requestStatus);
                break;
            default:
                String ownerName = review.getString(R.string.unknown_owner);
                // Both a missing value and an empty string keep the unknown-owner text.
                if (!(snapshot.getValue() == null || "".equals(snapshot.getValue()))) {
                    ownerName = snapshot.getValue().toString();
                }
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Owner name: " + ownerName);
                SentryLogcatAdapter.i("TenantScreeningReview", "[getTenantScreening] Fetching address for propertyID: " + review.propertyId);
                DatabaseReference ref1 = review.database;
                StringBuilder propertyPath = new StringBuilder("allUsers/ownerProfiles/");
                String name = ownerName;
                TenantScreeningReview screening = review;
                propertyPath.append(screening.ownerId).append("/profile/properties/");
                // The listener added here stays registered for later changes to the address, not
                // just for the first read.
                a_2.j(propertyPath, screening.propertyId, "/propertyDetails/address", ref1).addValueEventListener(new TaggedValueListener(20, this, name));
                break;
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        switch (mode) {
            case 0:
                SentryLogcatAdapter.e("TenantScreeningReview", "[fetchTenantCardSubmission] The read failed: " + error.getCode() + " - " + error.getMessage());
                break;
            default:
                SentryLogcatAdapter.e("TenantScreeningReview", "[getTenantScreening] Error fetching owner name: " + error.getCode() + " - " + error.getMessage());
                Context ctx = review;
                Toast.makeText(ctx, ctx.getString(R.string.checkout_error_3_api), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
