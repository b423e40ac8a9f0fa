/*
 * Opens LeasePreview for the home screen's incomplete lease, passing the document and its
 * lowercased extension, then hides the lease popup and its background.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.Documents.LeasePreview;

public final class LeasePreviewClickListener implements View.OnClickListener {

    final HomeScreen homeScreen;

    public LeasePreviewClickListener(HomeScreen screen) {
        homeScreen = screen;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);
        Intent intent = new Intent(homeScreen, LeasePreview.class);
        intent.putExtra("document", homeScreen.incompleteLease);
        // incompleteLease must be non-null here, since getExtension is called on it; an extension
        // of "PDF" is sent as "pdf".
        intent.putExtra("documentExtension", homeScreen.incompleteLease.getExtension().toLowerCase());
        homeScreen.startActivity(intent);

        homeScreen.leasePopup.setVisibility(View.INVISIBLE);
        homeScreen.leaseBackground.setVisibility(View.INVISIBLE);
    }
}
