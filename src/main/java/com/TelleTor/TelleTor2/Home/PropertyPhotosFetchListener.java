/*
 * Collects property-photo download URLs from a Firebase database read for one owner and property
 * and passes them to the home screen. It appends to a URL list supplied by the caller, so the
 * screen receives everything the list holds, earlier entries included. A cancelled read is logged
 * and reported unless permission was denied, and the default application invite is shown instead.
 */
package com.TelleTor.TelleTor2.Home;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import io.sentry.android.core.SentryLogcatAdapter;
import firebase.database.FirebaseDatabaseUtils;

public final class PropertyPhotosFetchListener implements ValueEventListener {
    final ArrayList applicationPhotoUrls;
    final HomeScreen homeScreen;
    final String ownerID;
    final String propertyID;

    public PropertyPhotosFetchListener(HomeScreen homeScreen, ArrayList applicationPhotoUrls, String str, String str2) {
        this.homeScreen = homeScreen;
        this.applicationPhotoUrls = applicationPhotoUrls;
        this.ownerID = str;
        this.propertyID = str2;
    }

    @Override // database.ValueListener
    public void onCancelled(DatabaseError databaseError) {
        String str = HomeScreen.TAG;
        SentryLogcatAdapter.e(str, "Fetch property photos");
        // Permission-denied errors (code -3) are only logged. All others go to the error reporter
        // with the user, owner and property IDs.
        if (databaseError.getCode() == -3) {
            SentryLogcatAdapter.e(str, "Permission denied while fetching property photos - userID: " + this.homeScreen.userID);
        } else {
            HashMap details = com.stripe.android.a_2.t("operation", "Fetch property photos");
            details.put("userID", this.homeScreen.userID);
            details.put("ownerID", this.ownerID);
            details.put("propertyID", this.propertyID);
            FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
        }
        this.homeScreen.showDefaultApplicationInvite();
    }

    @Override // database.ValueListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getChildrenCount() <= 0) {
            // An empty read shows the default invite only if the list holds nothing yet, which
            // leaves earlier photos visible.
            if (dataSnapshot.getChildrenCount() == 0 && this.applicationPhotoUrls.isEmpty()) {
                this.homeScreen.showDefaultApplicationInvite();
                return;
            }
            return;
        }
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            // Each child must be a map, and a missing "downloadURL" entry adds null.
            this.applicationPhotoUrls.add((String) ((HashMap) child.getValue()).get("downloadURL"));
        }
        this.homeScreen.showAndUpdateApplicationUnitAndPropertyPhotos(this.applicationPhotoUrls);
    }
}
