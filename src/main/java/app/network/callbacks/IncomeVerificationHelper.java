/*
 * Static helpers for the renter's income-verification flags in Firebase Realtime Database, plus
 * two Compose helpers for a scrollable dialog. Every database path is built under
 * allUsers/renterProfiles/<uid> and points at either a card submission or a pending tenant
 * screening. declineIncomeVerification writes the decline flag and message.
 * checkIncomeVerificationDisabled and requestIncomeVerification each read an
 * incomeVerificationDisabled flag once and pass it on through listener objects;
 * requestIncomeVerification first works out the screening prices. Results reach the caller only
 * through the supplied callback object, never as return values.
 */
package app.network.callbacks;

import androidx.compose.runtime.Composer;

import com.google.firebase.auth.FirebaseAuth;

import app.callbacks.TaggedValueListener;
import app.interfaces.Callback;
import app.listeners.AppLogger;
import app.listeners.TaggedHolder;
import app.permissions.ServicePermission;
import app.recording2.IndexLambda;
import app.submissions.TenantCardSubmission;

import analytics.RemoteConfigHolder;
import analytics.RemoteSettings;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;


import java.util.HashMap;

import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import androidx.compose.foundation.ScrollKt;

import org.json.JSONArray;

import androidx.compose.runtime.saveable.Saver;

import androidx.compose.foundation.ScrollState;


import androidx.compose.runtime.saveable.RememberSaveableKt;

import com.google.firebase.auth.FirebaseUser;

public abstract class IncomeVerificationHelper {
    /**
     * Writes incomeVerificationDeclined and incomeVerificationDeclineMessage under one node and
     * reports true or false through callback. Both ids must be non-null, and an empty string means
     * that id is absent.
     */
    public static void declineIncomeVerification(final Boolean declined, final String tenantCardSubmissionID, final String tenantScreeningID, final String message, final Callback callback) {
        // With both ids empty there is no node to write, so the call fails at once without
        // touching the database.
        if (tenantCardSubmissionID.isEmpty() && tenantScreeningID.isEmpty()) {
            new AppLogger();
            AppLogger.reportError("tenantCardSubmissionIDForRenter and tenantScreeningID are empty", null);
            callback.call(Boolean.FALSE);
            return;
        }
        String path;
        // The card submission id wins when both ids are set: ids "abc" and "xyz" give
        // .../tenantCardSubmissions/abc.
        if (!tenantCardSubmissionID.isEmpty()) {
            path = "allUsers/renterProfiles/" + IncomeVerificationHelper.getCurrentUserId() + "/tenantCardSubmissions/" + tenantCardSubmissionID;
        } else if (!tenantScreeningID.isEmpty()) {
            path = "allUsers/renterProfiles/" + IncomeVerificationHelper.getCurrentUserId() + "/tenantScreenings/pending/" + tenantScreeningID;
        } else {
            path = "";
        }
        final HashMap map = new HashMap();
        map.put("incomeVerificationDeclined", declined);
        map.put("incomeVerificationDeclineMessage", message);
        // updateChildren writes only these two keys and leaves the node's other children as they
        // are. DeclineCompletionListener turns the outcome into the callback's Boolean.
        FirebaseDatabase.getInstance().getReference(path).updateChildren(map, new DeclineCompletionListener(callback, path));
    }

    /**
     * Reads the incomeVerificationDisabled flag of one pending screening and hands the answer to
     * verificationCallback through TaggedValueListener.
     */
    public static void checkIncomeVerificationDisabled(String tenantScreeningID, VerificationCallback verificationCallback) {
        // addListenerForSingleValueEvent delivers one read and then detaches, so repeated calls do
        // not leave listeners attached.
        FirebaseDatabase.getInstance().getReference()
                .child("allUsers/renterProfiles/" + IncomeVerificationHelper.getCurrentUserId() + "/tenantScreenings/pending/" + tenantScreeningID + "/incomeVerificationDisabled")
                .addListenerForSingleValueEvent(new TaggedValueListener(verificationCallback, tenantScreeningID, 15));
    }

    /**
     * Picks which flag to read from bool: only Boolean.FALSE reads the pending-screening flag,
     * while TRUE and null both read the card-submission flag. The prices travel with the read to
     * the callback.
     */
    public static void requestIncomeVerification(final TenantCardSubmission tenantCardSubmission, final Boolean bool, String tenantScreeningID, final PricedVerificationCallback pricedVerificationCallback) {
        final JSONArray commonDomains = RemoteSettings.commonDomains;
        // Default screening prices, replaced by the remote config values when present
        final io.sentry.internal.debugmeta.c_2 prices = new io.sentry.internal.debugmeta.c_2(21);
        prices.b = "39.99";
        prices.c = "";
        String price = RemoteConfigHolder.remoteConfig.getString("tenantScreening");
        String priceWithIncome = RemoteConfigHolder.remoteConfig.getString("tenantScreeningPlusIncome");
        // Both config values replace the defaults only when the base value is non-empty, even if
        // the plus-income value is empty. Example: config "" and "59.99" reports an error and
        // keeps "39.99" and "". Config "49.99" and "" sets the fields to "49.99" and "".
        if (price.isEmpty()) {
            new AppLogger();
            AppLogger.reportError("TenantScreeningPrice in remoteconfig is empty", null);
        } else {
            prices.b = price;
            prices.c = priceWithIncome;
        }
        if (Boolean.FALSE.equals(bool)) {
            // An empty id from getCurrentUserId means no user is signed in, so the call fails
            // before any path is built.
            if (tenantScreeningID == null || IncomeVerificationHelper.getCurrentUserId().isEmpty()) {
                pricedVerificationCallback.onFailure();
                return;
            }
            // ServicePermission carries both the callback and the prices into the read handler.
            IncomeVerificationHelper.checkIncomeVerificationDisabled(tenantScreeningID, new ServicePermission(pricedVerificationCallback, prices));
        } else {
            // The submission must exist, have an id and pass hasRequiredIds. Otherwise the
            // submission is logged and the call fails.
            if (tenantCardSubmission == null || tenantCardSubmission.tenantCardSubmissionId == null || !tenantCardSubmission.hasRequiredIds()) {
                final HashMap map = new HashMap();
                map.put("submission", tenantCardSubmission);
                new AppLogger();
                AppLogger.reportError("GetIncomeVerification is receiving a null submission", map);
                pricedVerificationCallback.onFailure();
                return;
            }
            // Once the holder exists, failure in this branch goes through taggedHolder rather than
            // straight to the callback.
            final TaggedHolder taggedHolder = new TaggedHolder(pricedVerificationCallback, false, prices, 21);
            if (IncomeVerificationHelper.getCurrentUserId().isEmpty()) {
                taggedHolder.onFailure();
            } else {
                DatabaseReference root = FirebaseDatabase.getInstance().getReference();
                // The flag is read once and delivered to TaggedValueListener along with the whole
                // submission.
                com.stripe.android.a_2.j(new StringBuilder("allUsers/renterProfiles/").append(IncomeVerificationHelper.getCurrentUserId())
                        .append("/tenantCardSubmissions/"), tenantCardSubmission.tenantCardSubmissionId, "/incomeVerificationDisabled", root)
                        .addListenerForSingleValueEvent(new TaggedValueListener(taggedHolder, tenantCardSubmission, 13));
            }
        }
    }

    /**
     * Returns the signed-in user's uid, or "" when nobody is signed in. Callers test isEmpty, not
     * null.
     */
    public static String getCurrentUserId() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            return "";
        }
        return currentUser.getUid();
    }

    /**
     * Remembers a ScrollState across recomposition and saved-state recreation. Each
     * startReplaceableGroup must be matched by an endReplaceableGroup in this nesting order, or
     * the composer's groups go out of step.
     */
    public static final ScrollState rememberDialogState(Composer composer) {
        Composer groupComposer = composer;
        groupComposer.startReplaceableGroup(-1464256199);
        // With no inputs, there is no key whose change would discard the saved state.
        Object[] inputs = new Object[0];
        Saver<ScrollState, ?> saver = ScrollState.Companion.getSaver();
        groupComposer.startReplaceableGroup(546516376);
        // changed(0) always compares a constant, so the factory is created only while the slot is
        // empty and is reused after that.
        final boolean changed = groupComposer.changed(0);
        Object value = groupComposer.rememberedValue();
        if (changed || value == Composer.Companion.getEmpty()) {
            value = new IndexLambda(0, 2);
            groupComposer.updateRememberedValue(value);
        }
        Function0<ScrollState> factory = (Function0<ScrollState>) value;
        groupComposer.endReplaceableGroup();
        // Saved through ScrollState's saver, so the position survives recreation.
        ScrollState state = RememberSaveableKt.rememberSaveable(inputs, saver, null, factory, groupComposer, 0, 4);
        groupComposer.endReplaceableGroup();
        return state;
    }

    public static Modifier wrapWithContainer(Modifier modifier, ScrollState state, boolean enabled, int flags) {
        // Bit 2 set means the caller left "enabled" at its default of true
        boolean isEnabled = (flags & 2) != 0 ? true : enabled;
        // Scrolling is not reversed, and the null fling behaviour leaves Compose's default fling
        // in place. Example: flags 2 with enabled false still scrolls, while flags 0 with enabled
        // false does not.
        return ScrollKt.verticalScroll(modifier, state, isEnabled, null, false);
    }
}
