package app.util.support;

import android.content.Intent;

import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity;

import invitation.InvitationPayload;

/** The invitation screen's open-invites action. */
public final class e_2 {

    /**
     * Opens the submission list, where the invites stand, for the invitation's kind (application
     * or prequalification); an already open list is reused.
     */
    public static void s0(InvitationActivity activity) {
        Intent intent = new Intent(activity, SubmissionList.class);
        InvitationPayload invitation = activity.getInvitation();
        if (invitation != null) {
            intent.putExtra("prequalificationOrApplication", invitation.getSubmissionType().trim().toLowerCase());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
