/*
 * Runs a Plaid Link session for the signed-in renter and records its outcome in the Realtime
 * Database. requestLinkToken stores the callback and IDs and calls the token cloud function. The
 * success listener opens Link with the returned token, and a failure goes to
 * ScreeningFailureListener. Link results reach the two PlaidLinkHandler instances inside
 * linkResultHandler, and saveLinkResult writes each non-empty session field separately under a
 * node keyed by the current time.
 */
package app.network.callbacks;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;
import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkError;
import com.plaid.link.result.LinkErrorCode;
import com.plaid.link.result.LinkExit;
import com.plaid.link.result.LinkExitMetadata;
import com.plaid.link.result.LinkResultHandler;
import com.plaid.link.result.LinkSuccess;
import com.plaid.link.result.LinkSuccessMetadata;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.functions.FirebaseFunctions;
import app.listeners.AppLogger;
import app.ui.BaseActivity;

/*
 * PlaidLinkManager -- opens Plaid Link with a token from the "plaid-getLinkToken"
 * cloud function and records each Link session (success or exit) under
 * allUsers/renterProfiles/{renterId}/plaidSessions/{timestamp}.
 */
public final class PlaidLinkManager {

    /**
     * Root reference, and every path written by saveLinkResult is resolved as a child of it.
     */
    public final DatabaseReference database;
    public final AppLogger appLogger;

    /**
     * Both handlers share this manager and differ only by kind, 0 or 1.
     */
    public final LinkResultHandler linkResultHandler;
    /**
     * Replaced on each requestLinkToken call, so only the latest request's callback is kept.
     */
    public TenantScreeningCallback callback;

    /**
     * The empty default is overwritten in the constructor.
     */
    public String renterId = "";
    public String tenantCardSubmissionID = "";
    public String tenantScreeningID = "";


    public PlaidLinkManager() {

        database = FirebaseDatabase.getInstance().getReference();
        appLogger = new AppLogger();
        linkResultHandler = new LinkResultHandler(new PlaidLinkHandler(this, 0), new PlaidLinkHandler(this, 1));
        // Requires a signed-in user. FirebaseAuth returns null when no one is signed in, and
        // getUid() would then throw.
        renterId = FirebaseAuth.getInstance().getCurrentUser().getUid();
    }
    /**
     * An empty token opens nothing and notifies nobody, and a null token throws on equals.
     */
    public static void openLink(PlaidLinkManager manager, Activity activity, String linkToken) {

        if (!linkToken.equals("")) {
            LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder()
                    .token(linkToken)
                    .build();
            Plaid.create(activity.getApplication(), configuration).open(activity);
        }
    }
    /**
     * The callback and the two IDs are stored before the async call so the token listener and later Link
     * results can use them.
     */
    public final void requestLinkToken(BaseActivity activity, String firstName, String iD, String lastName, TenantScreeningCallback callback) {

        this.callback = callback;
        // plaidItemID is added only for a non-empty iD, so an empty one sends just the package
        // name.
        HashMap data = com.stripe.android.a_2.t("androidPackageName", "com.example.tenantapp");
        if (!iD.isEmpty()) {
            data.put("plaidItemID", iD);
        }
        this.tenantCardSubmissionID = firstName;
        this.tenantScreeningID = lastName;
        // The stored callback also goes to both listeners: the success listener calls onFailure
        // for an empty token, and the failure listener gets kind 0.
        FirebaseFunctions.getInstance().getHttpsCallable("plaid-getLinkToken").call(data).addOnSuccessListener(new PlaidTokenSuccessListener(this, callback, activity)).addOnFailureListener(new ScreeningFailureListener(this, callback, 0));
    }
    /**
     * The success argument is checked first, so the exit argument is used only when success is
     * null. When both are null, nothing is written.
     */
    public final void saveLinkResult(LinkSuccess linkSuccess, LinkExit linkExit) {

        // Millisecond timestamp key, so two results saved in the same millisecond write into the
        // same node.
        long l = System.currentTimeMillis();
        String path = "allUsers/renterProfiles/" + renterId + "/plaidSessions/" + l;
        try {
            String error = "";
            String errorMessage = "";
            String requestID = "";
            String sessionID = "";
            String institutionID = "";
            String institutionName = "";
            // Metadata values that are absent stay "" and are skipped below, so the node holds
            // only the fields that were present.
            if (linkSuccess != null) {

                if (linkSuccess.getMetadata() != null) {

                    LinkSuccessMetadata linkSuccessMetadata = linkSuccess.getMetadata();

                    if (linkSuccessMetadata.getInstitution() != null) {

                        if (linkSuccessMetadata.getInstitution().getId() != null) {
                            institutionID = linkSuccessMetadata.getInstitution().getId();
                        }

                        if (linkSuccessMetadata.getInstitution().getName() != null) {
                            institutionName = linkSuccessMetadata.getInstitution().getName();
                        }
                    }

                    if (linkSuccessMetadata.getLinkSessionId() != null) {
                        sessionID = linkSuccessMetadata.getLinkSessionId();
                    }

                    if (linkSuccessMetadata.getLinkSessionId() != null) {
                        requestID = linkSuccessMetadata.getLinkSessionId();
                    }
                }
                // Each field is its own setValue with no completion listener, so the writes are
                // separate and not atomic.
                if ((institutionID != null) && (!institutionID.equals(""))) {
                    database.child(path).child("institutionID").setValue(institutionID);
                }

                if (!institutionName.equals("")) {
                    database.child(path).child("institutionName").setValue(institutionName);
                }

                if (!sessionID.equals("")) {
                    database.child(path).child("linkSessionID").setValue(sessionID);
                }

                if (!requestID.equals("")) {
                    database.child(path).child("requestID").setValue(requestID);
                }
                if ((linkSuccess.getMetadata().getMetadataJson() != null)) {

                    String linkSuccessResultJsonString = linkSuccess.getMetadata().getMetadataJson();
                    // new JSONObject throws on malformed JSON, getJSONArray throws when "accounts"
                    // is missing, and get(0) throws on an empty array. The catch below handles all
                    // three after the field writes above have already been issued.
                    if (new JSONObject(linkSuccessResultJsonString).getJSONArray("accounts").get(0) != null) {
                        JSONObject accountObj = (JSONObject)new JSONObject(linkSuccessResultJsonString).getJSONArray("accounts").get(0);
                        // optString returns "" for a missing key, so the account ID is stored only
                        // when present and non-empty.
                        if ((accountObj.has("id")) && (!accountObj.optString("id").equals(""))) {
                            String accountId = accountObj.getString("id");
                            database.child(path).child("plaidAccountID").setValue(accountId);
                        }
                    }
                }
            } else if (linkExit != null) {

                if (linkExit.getMetadata() != null) {

                    LinkExitMetadata linkExitMetadata = linkExit.getMetadata();

                    if (linkExitMetadata.getInstitution() != null) {
                        if (linkExitMetadata.getInstitution().getId() != null) {
                            institutionID = linkExitMetadata.getInstitution().getId();
                        }
                        if (linkExitMetadata.getInstitution().getName() != null) {
                            institutionName = linkExitMetadata.getInstitution().getName();
                        }
                    }

                    if (linkExitMetadata.getLinkSessionId() != null) {
                        sessionID = linkExitMetadata.getLinkSessionId();
                    }

                    if (linkExitMetadata.getLinkSessionId() != null) {
                        requestID = linkExitMetadata.getLinkSessionId();
                    }
                }
                if ((institutionID != null) && (!institutionID.equals(""))) {
                    database.child(path).child("institutionID").setValue(institutionID);
                }

                if (!institutionName.equals("")) {
                    database.child(path).child("institutionName").setValue(institutionName);
                }

                if (!sessionID.equals("") ) {
                    database.child(path).child("linkSessionID").setValue(sessionID);
                }

                if (!requestID.equals("")) {
                    database.child(path).child("requestID").setValue(requestID);
                }



                // The error code JSON and the message are stored separately, and a non-empty
                // message is also logged.
                if (linkExit.getError() != null) {
                    LinkError error2 = linkExit.getError();
                    if (error2 != null) {
                        if (error2.getErrorCode() != null) {
                            LinkErrorCode errorCode = error2.getErrorCode();
                            if (errorCode != null) {
                                if (!errorCode.getJson().equals("")) {
                                    error = errorCode.getJson();
                                    database.child(path).child("errorCode").setValue(error);
                                }
                            }
                        }
                        if (error2.getErrorMessage() != null) {
                            errorMessage = error2.getErrorMessage();
                            if (errorMessage != null) {
                                if (!errorMessage.equals("")) {
                                    new AppLogger();
                                    AppLogger.logMessage(errorMessage);
                                    database.child(path).child("errorMessage").setValue(errorMessage);
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            appLogger.getClass();
            AppLogger.reportException(e);
        }
    }
}
