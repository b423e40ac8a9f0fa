/*
 * Kotlin Function1 handed to Plaid Link as a result callback. Type 0 expects a LinkSuccess and any
 * other type a LinkExit. Both record the result on PlaidLinkManager through saveLinkResult, with
 * the other argument null. A success is exchanged by calling the Firebase callable
 * plaid-getAccessTokenFromPublicToken with the renter's ids. An exit reports onSuccess to the
 * manager's callback at once. invoke returns Unit.INSTANCE, as a Kotlin function returning Unit
 * must.
 */
package app.network.callbacks;

import app.callbacks.MultiPurposeHandler;
import app.callbacks2.FailureListener;
import app.listeners.AppLogger;

import com.google.firebase.functions.FirebaseFunctions;

import com.plaid.link.result.LinkExit;
import com.plaid.link.result.LinkSuccess;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;

import taskforwarders.TaskResultForwarder;

public final class PlaidLinkHandler implements Function1 {
    public final int type;
    public final PlaidLinkManager manager;

    public PlaidLinkHandler(PlaidLinkManager plaidLinkManager, int type) {
        this.type = type;
        this.manager = plaidLinkManager;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.type) {
            case 0: {
                LinkSuccess success = (LinkSuccess) object;
                PlaidLinkManager manager = this.manager;
                manager.saveLinkResult(success, null);
                final HashMap params = new HashMap();
                if (success.getMetadata() != null) {
                    try {
                        // The metadata is parsed into a JSONObject, so the callable receives it as
                        // a nested object rather than as a string.
                        params.put("metadata", new JSONObject(success.getMetadata().getMetadataJson()));
                    } catch (JSONException e) {
                        AppLogger.recordException(e);
                        manager.callback.onFailure();
                    }
                }
                if (success.getPublicToken() != null) {
                    params.put("plaidPublicToken", success.getPublicToken());
                }
                // Empty ids are omitted, so the callable only sees keys that hold a value, and
                // both are sent when both are set. Neither id may be null.
                if (!manager.tenantCardSubmissionID.isEmpty()) {
                    params.put("tenantCardSubmissionIDForRenter", manager.tenantCardSubmissionID);
                }
                if (!manager.tenantScreeningID.isEmpty()) {
                    params.put("tenantScreeningID", manager.tenantScreeningID);
                }
                MultiPurposeHandler multiPurposeHandler = new MultiPurposeHandler(manager, 26);
                // The callable's result goes through TaskResultForwarder to multiPurposeHandler.
                // On failure, FailureListener also receives the same params and handler.
                FirebaseFunctions.getInstance().getHttpsCallable("plaid-getAccessTokenFromPublicToken").call(params)
                        .addOnSuccessListener(new TaskResultForwarder(multiPurposeHandler, 4))
                        .addOnFailureListener(new FailureListener(manager, params, multiPurposeHandler));
                return Unit.INSTANCE;
            }
            default: {
                LinkExit exit = (LinkExit) object;
                PlaidLinkManager manager = this.manager;
                manager.saveLinkResult(null, exit);
                manager.callback.onSuccess();
                return Unit.INSTANCE;
            }
        }
    }
}
