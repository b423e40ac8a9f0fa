/*
 * Receives the result of a token request. On success it opens the landlord web view on the chat ID
 * given at construction, passing the received token along.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.Intent;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import app.webview.StringResultCallback;

public final class LandlordChatLaunchCallback implements StringResultCallback {
    final String chatId;
    final HomeScreen homeScreen;

    public LandlordChatLaunchCallback(HomeScreen homeScreen, String str) {
        this.homeScreen = homeScreen;
        this.chatId = str;
    }

    @Override // app.webview.StringResultCallback
    public void onFailure(String str) {
        // On failure, the status dialog shows the received message with its OK button.
        this.homeScreen.databaseFunctions.showDialog(this.homeScreen, true, false, this.homeScreen.getString(R.string.error_title), str, null);
    }

    @Override // app.webview.StringResultCallback
    public void onSuccess(String str) {
        this.homeScreen.databaseFunctions.showDialog(this.homeScreen, false, false, this.homeScreen.getString(R.string.error_title), "", null);
        Intent intent = new Intent(this.homeScreen, (Class<?>) LandlordWebView.class);
        intent.putExtra("customToken", str);
        intent.putExtra("chatID", this.chatId);
        // With this flag, if a landlord web view is already in the task, the activities above it
        // are closed so it ends up on top, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.homeScreen.startActivity(intent);
    }
}
