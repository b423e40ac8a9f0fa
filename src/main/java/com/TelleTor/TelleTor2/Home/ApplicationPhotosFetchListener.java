/*
 * Collects listing-photo download URLs from a Firebase database read for one owner, property and
 * unit, and hands them to the home screen. The caller supplies the URL list, and this listener
 * appends to it rather than replacing it, so URLs already in it are shown together with the new
 * ones. A cancelled read is logged and reported unless permission was denied, and the screen then
 * falls back to the default application invite.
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

public final class ApplicationPhotosFetchListener implements ValueEventListener {
    final ArrayList applicationPhotoUrls;
    final HomeScreen homeScreen;
    final String ownerID;
    final String propertyID;
    final String unitID;

    public ApplicationPhotosFetchListener(HomeScreen homeScreen, ArrayList applicationPhotoUrls, String str, String str2, String str3) {
        this.homeScreen = homeScreen;
        this.applicationPhotoUrls = applicationPhotoUrls;
        this.ownerID = str;
        this.propertyID = str2;
        this.unitID = str3;
    }

    @Override // database.ValueListener
    public void onCancelled(DatabaseError databaseError) {
        String str = HomeScreen.TAG;
        SentryLogcatAdapter.e(str, "Fetch Listing photos: " + databaseError.getMessage());
        // -3 is Firebase's permission-denied code. Those errors are only logged, while every other
        // error is reported with the user, owner, property and unit IDs.
        if (databaseError.getCode() == -3) {
            SentryLogcatAdapter.e(str, "Permission denied while fetching listing photos - userID: " + this.homeScreen.userID);
        } else {
            HashMap details = com.stripe.android.a_2.t("operation", "Fetch Listing photos");
            details.put("userID", this.homeScreen.userID);
            details.put("ownerID", this.ownerID);
            details.put("propertyID", this.propertyID);
            details.put("unitID", this.unitID);
            FirebaseDatabaseUtils.reportDatabaseError(databaseError, details);
        }
        this.homeScreen.showDefaultApplicationInvite();
    }

    @Override // database.ValueListener
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getChildrenCount() <= 0) {
            // With no children, the default invite appears only while the shared list is still
            // empty, so URLs placed there earlier stay on screen.
            if (dataSnapshot.getChildrenCount() == 0 && this.applicationPhotoUrls.isEmpty()) {
                this.homeScreen.showDefaultApplicationInvite();
                return;
            }
            return;
        }
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            // Each child must hold a map. Its "downloadURL" entry is added as is, so a child
            // without that key adds null.
            this.applicationPhotoUrls.add((String) ((HashMap) child.getValue()).get("downloadURL"));
        }
        this.homeScreen.showAndUpdateApplicationUnitAndPropertyPhotos(this.applicationPhotoUrls);
    }
}
