/*
 * Handles a successful ID-token fetch for a landlord invite. The token is checked with
 * FirebaseDatabaseUtils.validateIdToken, and only if it passes is an OkHttp GET sent to the
 * invite's acceptLandlordInvite endpoint, carrying the owner, redemption token, renter and ID
 * token as query parameters. The response goes to a DispatchHolder built with this listener and
 * code 20.
 */
package app.tasks;

import app.core3.DispatchHolder;
import app.listeners.AppLogger;

import utils.MapUtils;

import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.google.android.gms.tasks.OnSuccessListener;

import firebase.database.FirebaseDatabaseUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class FetchIdTokenSuccessListener implements OnSuccessListener {
  public final LandlordInvite invite;

  public FetchIdTokenSuccessListener(LandlordInvite invite) {
    this.invite = invite;
 }

  @Override
  public void onSuccess(Object result) {
    String idToken = ((GetTokenResult)result).getToken();
    // When validation fails, nothing is logged or sent.
    if (FirebaseDatabaseUtils.validateIdToken(invite, idToken)) {
      new AppLogger();
      AppLogger.debug("fetchFirebaseIDAndLinkToOwner onSuccess: idToken received");
      StringBuilder urlBuilder = new StringBuilder();
      urlBuilder.append(invite.baseUrl);
      urlBuilder.append("/acceptLandlordInvite?ownerID=");
      urlBuilder.append(invite.ownerID);
      urlBuilder.append("&redemptionToken=");
      urlBuilder.append(invite.redemptionToken);
      urlBuilder.append("&renterID=");
      // MapUtils.buildUrl receives the partly built URL together with the renter ID and the
      // idToken pair, and its return value is used as the request URL.
      String url = MapUtils.buildUrl(urlBuilder, invite.renterID, "&idToken=", idToken);
      new AppLogger();
      // The log line holds only the base URL and path; the request uses a new client with a
      // 60-second read timeout and runs asynchronously through enqueue.
      AppLogger.debug("url = " + invite.baseUrl + "/acceptLandlordInvite");

      (new OkHttpClient()).newBuilder().readTimeout(60L, TimeUnit.SECONDS).build().newCall((new Request.Builder()).url(url).build()).enqueue(new DispatchHolder(this, 20));
    }
  }
}
