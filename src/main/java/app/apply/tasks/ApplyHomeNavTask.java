/*
 * Navigates away from the apply home screen, choosing the destination by mode. Mode 0 opens the
 * submission list. Any other mode closes the home screen and opens the rental packet activity to
 * draft a new application from the screen's submission. call always returns null, so the task runs
 * only for its side effect.
 */
package app.apply.tasks;

import android.content.Intent;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;

import java.util.concurrent.Callable;

public final class ApplyHomeNavTask implements Callable {

    public final int mode;
    public final ApplyHomeScreen screen;

    public ApplyHomeNavTask(ApplyHomeScreen applyHomeScreen, int i) {
        this.mode = i;
        this.screen = applyHomeScreen;
    }

    @Override
    public final Object call() {
        ApplyHomeScreen applyHomeScreen = this.screen;
        switch (mode) {
            case 0:
                int i = ApplyHomeScreen.DEFAULT_FLAG;
                ApplyHomeScreen unkeptSelf = applyHomeScreen;
                unkeptSelf.getClass();
                Intent startSubmissionActivity = new Intent(unkeptSelf, SubmissionList.class);
                // CLEAR_TOP with SINGLE_TOP: if SubmissionList is already in the task, the
                // activities above it are removed and that instance receives this intent instead
                // of a new one being created.
                int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
                startSubmissionActivity.setFlags(flags);
                unkeptSelf.startActivity(startSubmissionActivity);
                return null;
            default:
                int i2 = ApplyHomeScreen.DEFAULT_FLAG;
                // finish() only marks this screen to close, so it can still start the next
                // activity below, and the home screen is not left behind it on the back stack.
                applyHomeScreen.finish();

                applyHomeScreen.submission.tenantCardSubmissionId = "";
                Intent intent = new Intent(applyHomeScreen, SendRentalPacket.class);
                intent.putExtra("isDraftingNewSubmission", true);
                intent.putExtra("prequalificationOrApplication", "application");
                intent.putExtra("submission", applyHomeScreen.submission);
                applyHomeScreen.startActivity(intent);
                return null;
        }
    }
}
