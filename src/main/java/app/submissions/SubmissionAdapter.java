/*
 * Builds the rows of the submission list screen: each TenantCardSubmission in submissions becomes
 * one row whose status text, colors, action-button label and button visibility follow from its
 * status and submissionType. getView reuses recycled rows through a SubmissionViewHolder kept as
 * the view's tag. It first undoes what an earlier row's status changed, then fills the text and
 * date and binds two SubmissionItemClickListener instances. Those listeners read activity,
 * dialogOwner and sessionState back from this adapter, so the owning screen must set activity and
 * dialogOwner before any row is drawn.
 */
package app.submissions;

import app.listeners.TenantDataService;
import app.listeners.AppLogger;

import com.google.firebase.database.FirebaseDatabase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList;
import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.google.firebase.database.DatabaseReference;

/** @noinspection ALL*/
public final class SubmissionAdapter extends ArrayAdapter {
    /**
     * Rows come from this list, not from ArrayAdapter's own storage; it starts null, so the owner
     * must assign it before add, clear, getCount or getView run.
     */
    public ArrayList submissions;
    public SubmissionList activity;
    public SubmissionList dialogOwner;
    public DatabaseReference submissionsRef;
    public String userId;
    /**
     * Layout params of the most recently inflated row's content layout, later handed to the
     * menu-button listener.
     */
    public ViewGroup.LayoutParams layoutParams;
    public SubmissionList hostActivity;
    public DatabaseReference firestore;
    public TenantDataService sessionState;
    /**
     * The menu button's visibility as declared in the layout, captured at inflate so recycled rows
     * can return to it.
     */
    private int menuButtonDefaultVisibility;


    /**
     * Keeps ArrayAdapter's storage and submissions in step; getCount and getItem read only
     * submissions.
     */
    @Override
    public final void add(Object obj) {
        super.add(obj);
        submissions.add(obj);
    }

    /**
     * Empties both stores, then notifies the list so it redraws with zero rows.
     */
    @Override
    public final void clear() {
        super.clear();
        submissions.clear();
        notifyDataSetChanged();
    }

    /**
     * This size is also the range of pos that getView receives.
     */
    @Override
    public final int getCount() {
        return submissions.size();
    }

    @Override
    public final Object getItem(int i) {
        return submissions.get(i);
    }

    /**
     * Every item in submissions must be a TenantCardSubmission, since it is cast without a check.
     */
    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        final TenantCardSubmission submission = (TenantCardSubmission) submissions.get(pos);
        // Read again on every call, so the references and service below belong to whoever is
        // signed in when this row is drawn.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Replaces sessionState on each call; the action-button listener uses whichever instance
        // is current when it is clicked.
        sessionState = new TenantDataService();
        // Points at allUsers/renterProfiles/<uid>/tenantCardSubmissions for the current user.
        submissionsRef = FirebaseDatabase.getInstance().getReference().C("allUsers").C("renterProfiles").C(userId).C("tenantCardSubmissions");
        firestore = FirebaseDatabase.getInstance().getReference();
        // Strings, colors and click navigation use activity, while inflation below uses
        // getContext().
        Context context = activity;
        SubmissionViewHolder viewholder;
        View view;
        // A fresh row caches its child views in a holder stored as the tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            viewholder = new SubmissionViewHolder();
            view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.submission_list_item, parent, false);
            viewholder.addressText = (TextView) view.findViewById(R.id.txtSubmissionAddress);
            viewholder.statusText = (TextView) view.findViewById(R.id.txtSubmissionStatus);
            viewholder.submissionTypeText = (TextView) view.findViewById(R.id.txtSubmissionTypeValue);
            viewholder.dateText = (TextView) view.findViewById(R.id.txtSubmissionDate);
            viewholder.contentLayout = (RelativeLayout) view.findViewById(R.id.relLayoutSubmission);
            viewholder.actionButton = (Button) view.findViewById(R.id.btnName);
            viewholder.menuButton = (ImageButton) view.findViewById(R.id.buttonDropDownMenu);
            viewholder.divider = view.findViewById(R.id.dividerLineTop);
            viewholder.iconView = (ImageView) view.findViewById(R.id.iconCheckMark);
            view.setTag(viewholder);
            this.layoutParams = viewholder.contentLayout.getLayoutParams();
            // Restored on recycled rows before the status rules below can force the menu button
            // visible.
            this.menuButtonDefaultVisibility = viewholder.menuButton.getVisibility();
        } else {
            // A recycled row: reset what an earlier status may have changed
            viewholder = (SubmissionViewHolder) convertView.getTag();
            viewholder.menuButton.setVisibility(this.menuButtonDefaultVisibility);
            viewholder.actionButton.setVisibility(View.VISIBLE);
            viewholder.divider.setVisibility(View.GONE);
            viewholder.iconView.setVisibility(View.GONE);
            viewholder.statusText.setTextColor(context.getResources().getColor(R.color.rr_black));
            view = convertView;
        }
        ViewGroup.LayoutParams rowLayoutParams = this.layoutParams;
        // Only draft and invite rows force the menu button visible. This runs before the id check,
        // so it applies even to rows without a tenantCardSubmissionId.
        if (submission.status.equals("draft") || submission.status.equals("invite")) {
            viewholder.menuButton.setVisibility(View.VISIBLE);
        }
        String status = submission.status;
        // Without a tenantCardSubmissionId, none of the text, date or listener setup below runs.
        if (submission.tenantCardSubmissionId != null) {
            String type = submission.submissionType;
            new AppLogger();
            views.ViewUtils.setText(viewholder.addressText, context.getString(R.string.submission_list_address, submission.address, submission.unitId));
            // An empty status shows the default status text; a status that matches no case leaves
            // the status text and button as they were.
            if (!status.equals("")) {
                switch (status) {
                    // Applications get the submissions_view_details label and prequalifications
                    // get continue_to_apply; any other type keeps the current label.
                    case "accepted":
                        views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_was_accepted));
                        if (type.equals("application")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submissions_view_details));
                            break;
                        }
                        if (type.equals("prequalification")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.continue_to_apply));
                        }
                        break;
                    // Invite is the only status drawn in rr_blue_main; the reset on recycling
                    // turns it back to rr_black.
                    case "invite":
                        views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_invite));
                        viewholder.statusText.setTextColor(context.getResources().getColor(R.color.rr_blue_main));
                        if (type.equals("application")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.continue_to_apply));
                            break;
                        }
                        if (type.equals("prequalification")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.continue_to_mirerio));
                        }
                        break;
                    // Sets the button and status text whatever the submissionType.
                    case "incomplete":
                        views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submission_continue));
                        views.ViewUtils.setText(viewholder.statusText, context.getString(2131886627));
                        break;
                    case "pending": {
                        if (type.equals("application")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submissions_view_details));
                        } else if (type.equals("prequalification")) {
                            // INVISIBLE keeps the button's space in the row, and the recycling
                            // reset shows it again for the next row.
                            viewholder.actionButton.setVisibility(View.INVISIBLE);
                        }
                        // Capitalizes only the first letter, for example "application" becomes
                        // "Application", and places it in submissions_is_pending.
                        String capitalizedType = type.substring(0, 1).toUpperCase() + type.substring(1);
                        views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submissions_is_pending, capitalizedType));
                        break;
                    }
                    // Works like pending: applications show details, prequalifications hide the
                    // button.
                    case "rejected":
                        views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_was_rejected));
                        if (type.equals("application")) {
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submissions_view_details));
                            break;
                        }
                        if (type.equals("prequalification")) {
                            viewholder.actionButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    // A draft first gets submission_continue and then one of three outcomes. A
                    // non-empty linkedPrequalificationId relabels it continue_to_apply; otherwise
                    // completed screening shows the green state with divider and check icon;
                    // otherwise it shows the incomplete text.
                    case "draft": {
                        views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submission_continue));
                        String linkedPrequalificationId = submission.linkedPrequalificationId;
                        // Checked before screeningComplete, so a linked draft never shows the
                        // screening state.
                        if (linkedPrequalificationId != null && !linkedPrequalificationId.equals("")) {
                            views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_prequalification));
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.continue_to_apply));
                            break;
                        }
                        if (submission.screeningComplete) {
                            views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_screening));
                            viewholder.statusText.setTextColor(context.getResources().getColor(R.color.rr_submission_green));
                            // The divider and icon shown here are hidden again by the reset when
                            // this view is recycled for another row.
                            viewholder.divider.setVisibility(View.VISIBLE);
                            viewholder.iconView.setVisibility(View.VISIBLE);
                            views.ViewUtils.setText(viewholder.actionButton, context.getString(R.string.submission_track_status));
                            break;
                        }
                        views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_is_incomplete));
                        break;
                    }
                    default:
                        break;
                }
            } else {
                views.ViewUtils.setText(viewholder.statusText, context.getString(R.string.submission_status_default));
            }
            TextView dateTextView = viewholder.dateText;
            long dateCreated = submission.timestamp;
            // Gives the full month name, a two-digit day, the year, 12-hour time and an AM/PM
            // marker, in the device's default locale and time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm aaa");
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // timestamp is treated as milliseconds since the epoch; setTimeInMillis recomputes
            // every field, so the earlier clear() does not affect the result.
            calendar.setTimeInMillis(dateCreated);
            views.ViewUtils.setText(dateTextView, context.getString(R.string.exe_date_created, simpleDateFormat.format(calendar.getTime())));
            // Same first-letter capitalization as the pending case, skipped for a null or empty
            // type.
            if (type != null && !type.equals("")) {
                views.ViewUtils.setText(viewholder.submissionTypeText, type.substring(0, 1).toUpperCase() + type.substring(1));
            }
            // Listeners are replaced on every bind, so a recycled row never acts on the submission
            // it showed before.
            viewholder.actionButton.setOnClickListener(new SubmissionItemClickListener(this, submission));
            // The menu listener opens the delete dialog for this row's submission.
            viewholder.menuButton.setOnClickListener(new SubmissionItemClickListener(this, submission, pos, viewholder, rowLayoutParams));
        }
        return view;
    }

    /**
     * i is passed through to ArrayAdapter; getView inflates submission_list_item itself.
     */
    public SubmissionAdapter(Context context, int i) {
        super(context, i);
    }
}
