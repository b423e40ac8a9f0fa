/*
 * Builds an e-mail send intent with a preset subject, recipient and body text, and opens a system
 * chooser for it from the Inbox activity.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;
import android.view.View;

/**
 * Opens an e-mail chooser so the user can send feedback.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    final Inbox inbox;
    public FeedbackClickListener(Inbox inbox) {
        this.inbox = inbox;
    }

    @Override
    public void onClick(View v) {
        views.ViewUtils.trackClick(v);

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Rental App Recommend Reccomendation");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@rental-app.example"});
        intent.putExtra(android.content.Intent.EXTRA_TEXT,
                "Type your feedback here!");
        // The message/rfc822 type limits the chooser to apps that handle e-mail.
        intent.setType("message/rfc822");
        inbox.startActivity(Intent.createChooser(intent, ""));
    }
}
