/*
 * Firebase value listener for the screening review screen. It stores every child of the snapshot
 * as JSON on the screen, collects the keys of children whose numeric field named by key equals
 * expectedValue, and shows the count in the title. A CheckBoxClickListener is posted to the UI
 * thread on every data change, before the data is looked at. A null value leaves the lists and the
 * title unchanged. A failed read is only printed.
 */
package app.network.callbacks;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;

import app.list.CheckBoxClickListener;
import views.ViewUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScreeningCountListener implements ValueEventListener {
    public final TenantScreeningReview review;
    public final String key;
    public final int expectedValue;

    public ScreeningCountListener(TenantScreeningReview review, String key, int expectedValue) {
        this.review = review;
        this.key = key;
        this.expectedValue = expectedValue;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
        System.out.println("The read failed: " + databaseError.getMessage());
    }

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        final CheckBoxClickListener runnable = new CheckBoxClickListener(this, 24);
        final TenantScreeningReview review = this.review;
        review.runOnUiThread(runnable);
        if (dataSnapshot.getValue() != null) {
            // Each child value must itself be a map, or the cast throws.
            final Map screenings = (Map) dataSnapshot.getValue();
            review.tenantScreenings = new JSONObject(screenings);
            final Iterator iterator = screenings.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                final Map value = (Map) entry.getValue();
                JSONObject screening = new JSONObject(value);
                try {
                    // getInt throws when the field is missing or not numeric, and that child is
                    // then logged and skipped. Example: key "status" and expected 1 with children
                    // a:{status:1}, b:{status:0} and c:{} adds a, skips b and logs c.
                    if (screening.getInt(this.key) == this.expectedValue) {
                        review.tenantScreeningKeys.add(entry.getKey().toString());
                    }
                } catch (JSONException e) {
                    PaymentJsonUtils.logAndReport(e, e);
                }
                iterator.remove();
            }
            // The title shows the size of tenantScreeningKeys after this pass.
            final String string = review.getString(2131888570, Integer.valueOf(review.tenantScreeningKeys.size()));
            ViewUtils.setText(review.titleText, string);
            review.loadTenantScreening();
        }
    }
}
