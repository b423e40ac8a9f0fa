/*
 * Once a Firebase ID token arrives, checks it with homeScreen's validator and, if it passes, sends
 * a GET to the acceptLandlordInvite cloud function. The owner ID, redemption token, renter ID and
 * ID token go in as query parameters. The call runs asynchronously, and InviteRequestCallback
 * receives this listener so it can reach homeScreen and show the outcome.
 */
package com.TelleTor.TelleTor2.Home;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class AcceptInviteSuccessListener implements OnSuccessListener<GetTokenResult> {
    final HomeScreen homeScreen;
    final String ownerID;
    final String redemptionToken;
    final String renterID;

    public AcceptInviteSuccessListener(HomeScreen homeScreen, String ownerID, String redemptionToken, String renterID) {
        this.homeScreen = homeScreen;
        this.ownerID = ownerID;
        this.redemptionToken = redemptionToken;
        this.renterID = renterID;
    }

    @Override
    public void onSuccess(GetTokenResult authResult) {

        String idToken = authResult.getToken();

        // A rejected token ends the flow here, so no request is built or sent.
        if (!homeScreen.firebaseUtilFunctions.validateIdToken(homeScreen, idToken)) {
            return; // Don't proceed if the token is invalid
        }

        String urlString = homeScreen.firebaseCloudFunctionURL + "/acceptLandlordInvite?ownerID="
                + ownerID + "&redemptionToken=" + redemptionToken + "&renterID="
                + renterID + "&idToken=" + idToken;

        // Each acceptance builds its own client. The 60-second read timeout gives a slow cloud
        // function time to answer before onFailure fires.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(urlString)
                .build();

        client.newCall(request).enqueue(new InviteRequestCallback(this));
    }
}
