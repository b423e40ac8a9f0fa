/*
 * Callback for the profile screen: action 0 only closes the activity, and any other value signs
 * the user out. Signing out clears the stored session, unsets the Sift user id, opens the login
 * screen in a fresh task and then closes the profile. Both paths return Unit.INSTANCE.
 */
package profile2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.content.Intent;

import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.ui.profile.activities.ProfileActivity;

import siftscience.android.Sift;

public final class ProfileAction implements Function0 {

    public final int action;
    public final ProfileActivity activity;

    public ProfileAction(ProfileActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0: {
                activity.finish();
                return Unit.INSTANCE;
            }
            default: {
                ProfileActivity profileActivity = activity;
                // The session is cleared first, so it is already gone by the time the login screen
                // is launched.
                profileActivity.databaseFunctions.clearSession();
                Sift.unsetUserId();
                Intent intent = new Intent(profileActivity, LoginSignUp.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                intent.setFlags(268468224);
                profileActivity.startActivity(intent);
                // Finishing after startActivity closes the profile once the new task has been
                // requested.
                profileActivity.finish();
                return Unit.INSTANCE;
            }
        }
    }
}
