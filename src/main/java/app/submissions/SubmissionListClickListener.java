/*
 * Routes taps on the submission list screen's buttons back to that SubmissionList, and each branch
 * first reports the click through trackClick.
 */
package app.submissions;

import app.listeners.AppLogger;

import android.content.Intent;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Application.ApplyMirerioSelection;
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;

/**
 * One listener class serves four SubmissionList buttons, chosen by action: 0 finishes the screen,
 * 1 opens ApplyMirerioSelection, and 2 or any other value selects tab 0 or 1 and reloads the
 * list.
 */
public final class SubmissionListClickListener implements View.OnClickListener {
    public final int action;
    public final SubmissionList list;

    /**
     * list must be the screen that owns the buttons, since every branch acts on it.
     */
    public SubmissionListClickListener(SubmissionList list, int action) {
        this.action = action;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        SubmissionList submissionList = list;
        switch (action) {
            case 0: {
                int requestCode = SubmissionList.DEFAULT_VALUE;
                submissionList.getClass();
                views.ViewUtils.trackClick(view);
                AppLogger.beforeFinish(submissionList);
                submissionList.finish();
                return;
            }
            case 1: {
                int requestCode = SubmissionList.DEFAULT_VALUE;
                submissionList.getClass();
                views.ViewUtils.trackClick(view);
                // Started without finishing the list, so going back from ApplyMirerioSelection
                // returns to it.
                Intent intent = new Intent(submissionList, ApplyMirerioSelection.class);
                submissionList.startActivity(intent);
                return;
            }
            case 2: {
                int requestCode = SubmissionList.DEFAULT_VALUE;
                submissionList.getClass();
                views.ViewUtils.trackClick(view);
                // tabIndex is set before refreshList so the reload reads the newly chosen tab.
                submissionList.tabIndex = 0;
                submissionList.refreshList();
                return;
            }
            default: {
                int requestCode = SubmissionList.DEFAULT_VALUE;
                submissionList.getClass();
                views.ViewUtils.trackClick(view);
                // Same order for tab 1: the index first, then the reload.
                submissionList.tabIndex = 1;
                submissionList.refreshList();
                return;
            }
        }
    }
}
