/*
 * Runs one of six fixed, argument-free steps for an InvitationActivity, chosen by the action
 * number given at construction. Every branch returns Unit, so the class can serve as a Kotlin
 * Function0. Actions 0 to 2 end the activity with a result code, and 1 and 2 also return the
 * invitation payload in an intent. Action 3 records the invite key and hands over to e_2.s0.
 * Action 4 and the default branch schedule further work through InvitationNavigator and
 * InvitationDataCallback.
 */
package app.invitation.ui;

import app.settings.listeners.ObserverWrapper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;

import invitation.InvitationPayload;

import app.invite.InviteViewModel;

import app.util.support.e_2;


/**
 * No-argument actions of {@link InvitationActivity}; {@code action} selects which one runs.
 */
public final class InvitationActionRunner implements Function0 {
    public final int action;
    public final InvitationActivity activity;

    public InvitationActionRunner(InvitationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String inviteKey = null;
        Unit unit = Unit.INSTANCE;
        InvitationActivity instance = activity;
        switch (action) {
            case 0: {
                InvitationPayload payload = instance.getInvitation();
                if (payload != null) {
                    inviteKey = payload.getInviteTenantKey();
                }
                // Only non-null, non-blank keys are added to the shared static set of
                // handled keys.
                if (inviteKey != null && !kotlin.text.StringsKt.isBlank(inviteKey)) {
                    InviteViewModel.submittedTypes.add(inviteKey);
                }
                // Result code 0 is Activity.RESULT_CANCELED; it is set before finish so that the
                // caller receives it.
                instance.setResult(0);
                instance.finish();
                return unit;
            }
            case 1: {
                Intent intent = new Intent();
                // Actions 1 and 2 are identical except for result codes 42 and 43, which are all
                // the caller has to tell them apart.
                intent.putExtra("extra_invitation_payload", instance.getInvitation());
                instance.setResult(42, intent);
                instance.finish();
                return unit;
            }
            case 2: {
                Intent intent = new Intent();
                intent.putExtra("extra_invitation_payload", instance.getInvitation());
                instance.setResult(43, intent);
                instance.finish();
                return unit;
            }
            case 3: {
                InvitationPayload payload = instance.getInvitation();
                if (payload != null) {
                    inviteKey = payload.getInviteTenantKey();
                }
                // This is the same key recording as action 0, but this branch neither sets a
                // result nor finishes the activity itself.
                if (inviteKey != null && !kotlin.text.StringsKt.isBlank(inviteKey)) {
                    InviteViewModel.submittedTypes.add(inviteKey);
                }
                e_2.s0(instance);
                return unit;
            }
            case 4: {
                // Posts to the UI thread, where InvitationNavigator action 0 shows the try-again
                // dialog.
                instance.runOnUiThread(new InvitationNavigator(instance, 0));
                return unit;
            }
            default: {
                // Refreshes the apartments once an invite is accepted; each value observed with the
                // activity as owner runs InvitationDataCallback action 0, which shows the accepted dialog.
                LiveData apartments = new ApartmentViewModel().fetchAndFillApartmentsStore(instance);
                InvitationDataCallback callback = new InvitationDataCallback(instance, 0);
                apartments.observe(instance, new ObserverWrapper(1, callback));
                return unit;
            }
        }
    }
}
