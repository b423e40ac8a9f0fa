package app.invitation.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.runnables.DispatchRunnable;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;

/**
 * Single-argument callbacks used by {@link InvitationActivity}; {@code action} selects which one runs.
 */
public final class InvitationDataCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 shows the accepted dialog, and any other value runs the
     * string branch.
     */
    public final int action;
    public final InvitationActivity activity;

    public InvitationDataCallback(InvitationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        InvitationActivity instance = activity;
        // Action 0 ignores its argument and shows that the property is now linked, with a button
        // that runs InvitationNavigator action 1.
        switch (action) {
            case 0: {
                instance.databaseFunctions.showDialog(instance, true, false,
                        instance.getString(R.string.error_title), instance.getString(R.string.dialogue_admin_property_not_linked_message),
                        new InvitationNavigator(instance, 1));
                return unit;
            }
            default: {
                // Other actions require a String argument; any other type throws
                // ClassCastException here.
                String message = (String) o;
                instance.runOnUiThread(new DispatchRunnable(16, instance, message));
                return unit;
            }
        }
    }
}
