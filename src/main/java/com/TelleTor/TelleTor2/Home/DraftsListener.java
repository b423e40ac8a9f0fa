/*
 * Reacts to the user's application drafts in Firebase by setting HomeScreen's Apply icon and
 * status label. A draft counts only when its submissionType is application or prequalification and
 * its tenantScreeningComplete flag is true. After any non-empty result, a fresh OptionAdapter is
 * built over the current items and attached to the grid; an empty result hands over to
 * setIconsToDefault. The listener reads and writes HomeScreen's fields directly, so those fields
 * must be initialised before Firebase calls back.
 */
package com.TelleTor.TelleTor2.Home;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.TelleTor.TelleTor2.R;

import firebase.database.FirebaseDatabaseUtils;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

/**
 * Checks the tenant's application drafts and updates the Apply icon and status.
 */
public final class DraftsListener implements ValueEventListener {
    final HomeScreen homeScreen;
    public DraftsListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A failed read is logged, then reported with the operation name, user ID and notification
        // kind as context.
        io.sentry.android.core.SentryLogcatAdapter.e(HomeScreen.TAG, "Check application drafts with completed tenant");
        HashMap<String, String> documents = new HashMap<>();
        documents.put("operation", "Check application drafts with completed tenant");
        documents.put("userID", homeScreen.userID);
        documents.put("notifications", "draft");
        FirebaseDatabaseUtils.reportDatabaseError(error, documents);
        System.out.println("The read failed: " + error.getCode());
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if ((int) dataSnapshot.getChildrenCount() > 0) {
            //check if any of the drafts are completed
            // Stays false unless a draft of that type also has tenantScreeningComplete.
            boolean completedApplication = false;
            boolean completedPrequal = false;
            for (DataSnapshot element : dataSnapshot.getChildren()){

                Map<String, Object> doc =
                        (Map<String, Object>) element.getValue();

                if (
                        (homeScreen.databaseFunctions.getStringValue(
                                "submissionType", doc).equals("application"))){
                    if (homeScreen.databaseFunctions.getBooleanValue(
                            "tenantScreeningComplete", doc)) {
                        completedApplication = true;
                    }
                }

                if (
                        (homeScreen.databaseFunctions.getStringValue(
                                "submissionType", doc).equals("prequalification"))){
                    if (homeScreen.databaseFunctions.getBooleanValue(
                            "tenantScreeningComplete", doc)) {
                        completedPrequal = true;
                    }
                }
            }

            // Worked case: one completed application and no completed prequalification shows the
            // pending text and the star icon. When both are completed, the text is replaced by the
            // combined message below. When neither is, the plain Apply icon stays and the status
            // label is hidden.
            if (!completedApplication && !completedPrequal) {
                homeScreen.homeScreenItems
                        .updateItemImageByID("Apply", R.drawable.icon_apply, homeScreen.adapter);
            } else {
                homeScreen.status.setVisibility(View.VISIBLE);
                views.ViewUtils.setText(homeScreen.status, homeScreen.getString(R.string.pending));
                //use selected star icon
                homeScreen.homeScreenItems
                        .updateItemImageByID(
                                "Apply", R.drawable.icon_selected_star, homeScreen.adapter);
            }

            if (completedApplication && completedPrequal){
                views.ViewUtils.setText(homeScreen.status ,homeScreen.getString(R.string.pending_application_and_prequalification));
            }

            if (!completedApplication && !completedPrequal){
                homeScreen.status.setVisibility(View.INVISIBLE);
            }

            // A new adapter is built and set on the grid so that it shows the changed item images.
            homeScreen.adapter = new OptionAdapter(homeScreen, homeScreen.homeScreenItems.getItems());
            homeScreen.grid.setAdapter(homeScreen.adapter);
        } else {
            homeScreen.setIconsToDefault();
        }
    }
}
