/*
 * Handles taps on a submission row's two buttons, chosen by mode. The action button routes by
 * submissionType and status: applications open ApplicationPDF or ApplyHomeScreen. An accepted
 * submission of another type is rewritten into a new draft application and posted through the
 * adapter's sessionState, and other non-pending ones open MirerioHomeScreen. The menu button opens
 * a delete dialog whose wording depends on whether an application has finished screening. Every
 * screen launch and the dialog go through the adapter's activity and dialogOwner.
 */
package app.submissions;

import app.dialog.DismissClickListener;

import app.listeners.PickerClickListener;

import app.bridge.VariantHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.TelleTor.TelleTor2.R;

public final class SubmissionItemClickListener implements View.OnClickListener {
    // 0: action button of a row, 1: menu button of a row
    public final int mode;
    public final SubmissionAdapter adapter;
    public final TenantCardSubmission submission;

    /**
     * Action-button listener for one row's submission.
     */
    public SubmissionItemClickListener(SubmissionAdapter adapter, TenantCardSubmission submission) {
        this.mode = 0;
        this.adapter = adapter;
        this.submission = submission;
    }

    public SubmissionItemClickListener(SubmissionAdapter adapter, TenantCardSubmission submission, int position, SubmissionViewHolder viewHolder, ViewGroup.LayoutParams layoutParams) {
        this.mode = 1;
        this.adapter = adapter;
        this.submission = submission;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Every tap is reported to trackClick before either branch runs.
        views.ViewUtils.trackClick(view);
        switch (mode) {
            case 0: {
                TenantCardSubmission submission = this.submission;
                String status = submission.submissionType;
                String status2 = submission.status;
                boolean isApplication = status.equals("application");
                SubmissionAdapter adp = adapter;
                if (isApplication) {
                    // Compared case-insensitively. A null status goes to ApplyHomeScreen along
                    // with draft, incomplete and invite, and any other status opens
                    // ApplicationPDF.
                    if (status2 != null && !status2.equalsIgnoreCase("draft") && !status2.equalsIgnoreCase("incomplete") && !status2.equalsIgnoreCase("invite")) {
                        // The three extras carry the type, the whole serialized submission and a
                        // flag that the list started this screen.
                        Intent intent = new Intent(adp.activity, ApplicationPDF.class);
                        intent.putExtra("prequalificationOrApplication", submission.submissionType);
                        intent.putExtra("submission", submission);
                        intent.putExtra("displayedBySubmissionList", true);
                        adp.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(adp.activity, ApplyHomeScreen.class);
                        intent.putExtra("submission", submission);
                        adp.activity.startActivity(intent);
                    }
                } else if ("accepted".equals(status2)) {
                    submission.status = "draft";
                    submission.submissionType = "application";
                    // Must run before tenantCardSubmissionId is set to null, or the link to the
                    // accepted record would be lost.
                    submission.linkedPrequalificationId = submission.tenantCardSubmissionId;
                    submission.landlordSubmissionId = null;
                    submission.tenantCardSubmissionId = null;
                    // The object is changed in place, so the adapter row that holds it shows the
                    // draft state the next time it is drawn.
                    adp.sessionState.postNewTenantCardSubmission(submission, new VariantHolder(this, 15));
                } else if (!"pending".equals(status2)) {
                    Intent intent = new Intent(adp.activity, MirerioHomeScreen.class);
                    intent.putExtra("submission", submission);
                    adp.activity.startActivity(intent);
                }
                break;
            }

            case 1: {
                SubmissionAdapter adp = this.adapter;
                adp.getClass();
                // The dialog belongs to dialogOwner while its strings come from activity, so both
                // must be set on the adapter.
                Dialog dialog = new Dialog(adp.dialogOwner);
                dialog.setContentView(R.layout.dialog_submission_list_delete);
                // Cancelable, so the back key closes it without either button.
                dialog.setCancelable(true);

                TextView titleTxt = (TextView) dialog.findViewById(R.id.txtHeading);
                TextView messageTxt = (TextView) dialog.findViewById(R.id.txtBody);
                Button deleteBtn = (Button) dialog.findViewById(R.id.buttonDelete);
                Button closeBtn = (Button) dialog.findViewById(R.id.buttonClose);

                Context ctx = adp.activity;
                views.ViewUtils.setText(closeBtn, ctx.getString(R.string.notification_close));

                TenantCardSubmission sub = this.submission;
                // Boolean.TRUE.equals treats a null screeningComplete as false.
                boolean isApplicationWithScreening = "application".equals(sub.submissionType) && Boolean.TRUE.equals(sub.screeningComplete);

                // Only a screened application gets the cannot-be-removed text, with the delete
                // button labelled OK. It is still wired to the same PickerClickListener as the
                // discard case.
                if (isApplicationWithScreening) {
                    views.ViewUtils.setText(titleTxt, ctx.getString(R.string.submission_screening_complete));
                    views.ViewUtils.setText(messageTxt, ctx.getString(R.string.submission_screening_cannot_be_removed));
                    views.ViewUtils.setText(deleteBtn, ctx.getString(R.string.notification_ok));
                } else {
                    views.ViewUtils.setText(titleTxt, ctx.getString(R.string.submission_removed));
                    views.ViewUtils.setText(messageTxt, ctx.getString(R.string.item_from_submission_list));
                    views.ViewUtils.setText(deleteBtn, ctx.getString(R.string.submission_discard_submission));
                }

                deleteBtn.setOnClickListener(new PickerClickListener(8, dialog, adp, sub));
                closeBtn.setOnClickListener(new DismissClickListener(dialog, 5));
                dialog.show();
            }
        }
    }
}
