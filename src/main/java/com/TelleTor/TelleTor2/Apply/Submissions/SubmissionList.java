/*
 * Lists the signed-in renter's tenant card submissions and, when feature flag 11 is on and pending
 * screenings exist, offers a second tab for those screenings. Each onResume calls loadSubmissions,
 * which shows a loading dialog, sets pendingCallbacks to the number of loads and attaches value
 * listeners. onLoadComplete counts pendingCallbacks down; at zero it hides the dialog, fixes the
 * layout, sets the tab badges and calls refreshList. refreshList picks the list to show from
 * tabIndex and hasPendingScreenings. onPause detaches the listeners, and onStart reads the flow
 * type that onResume uses to forward to a home screen.
 */
package com.TelleTor.TelleTor2.Apply.Submissions;

import app.quarara.lifecycle.DateComparator;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.listeners.AppLogger;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

import app.ui.BaseActivity;

import views.ViewUtils;

import app.flags.FeatureFlags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen;
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.stripe.android.a_2;

import app.list.ObjectListAdapter;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

import app.submissions.SubmissionAdapter;
import app.submissions.SubmissionListClickListener;
import app.submissions.TenantCardSubmission;

import app.clicks.DataListener;
import app.clicks.ScreenDataListener;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseUser;
import intents.PendingIntentFactory;
import com.google.firebase.database.FirebaseDatabase;

public class SubmissionList extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public String userId;
    public String flowType;
    public ListView submissionList;
    public Button backButton;
    public Button continueButton;
    public TextView emptyText;
    public View headerView;
    public View leftTab;
    public View rightTab;
    public TextView leftBadge;
    public TextView rightBadge;
    public DatabaseReference submissionsRef;
    public DatabaseReference screeningsRef;
    public AppLogger helper;
    public SubmissionAdapter submissionAdapter;
    public final ArrayList allSubmissions = new ArrayList();
    public final ArrayList screeningList = new ArrayList();
    /**
     * 0 selects the submissions tab and 1 the pending screenings tab; refreshList sends any value
     * other than 1 to the submissions branch.
     */
    public int tabIndex = 0;
    /**
     * Read once in onCreate. It decides whether screenings are queried, whether the tabs get click
     * listeners and whether hasPendingScreenings can ever be true.
     */
    public boolean featureEnabled = false;
    /**
     * Number of database loads still awaited. loadSubmissions sets it to 1 or 2, and
     * onLoadComplete counts it down but never below 0.
     */
    public int pendingCallbacks = 0;
    /**
     * The listeners and query are kept so onPause can detach exactly what loadSubmissions
     * attached.
     */
    private DataListener submissionsListener;
    private ScreenDataListener screeningsListener;
    private Query screeningsQuery;

    // Runs once every pending database load has reported back.
    public static void onLoadComplete(SubmissionList submissionList) {
        // Example with the flag on: loadSubmissions sets 2, the first call leaves 1 and does
        // nothing, and the second reaches 0 and renders. A later call, such as a live data change,
        // gives -1, which is clamped to 0. Because 0 still passes the check, every later change
        // re-renders.
        int phase = submissionList.pendingCallbacks - 1;
        submissionList.pendingCallbacks = phase;
        submissionList.pendingCallbacks = Math.max(DEFAULT_VALUE, phase);
        if (submissionList.pendingCallbacks <= DEFAULT_VALUE) {
            // Without pending screenings the tab row is hidden, so the selection falls back to the
            // submissions tab.
            if (!submissionList.hasPendingScreenings()) {
                submissionList.tabIndex = DEFAULT_VALUE;
            }
            // Called with false flags and empty strings, this is the counterpart of the loading
            // call in loadSubmissions.
            submissionList.helper.showDialog(submissionList, false, false, "", "", null);
            submissionList.updateListLayout();
            if (submissionList.hasPendingScreenings()) {
                // Counts submissions whose status is "invite" in any letter case; a null status is
                // treated as an empty string and never counts.
                int invites = 0;
                Iterator submissionIterator = submissionList.allSubmissions.iterator();
                while (submissionIterator.hasNext()) {
                    TenantCardSubmission sub = (TenantCardSubmission) submissionIterator.next();
                    String status = sub.status;
                    if ("invite".equals(status == null ? "" : status.toLowerCase(Locale.US))) {
                        invites++;
                    }
                }
                TextView leftBadge = submissionList.leftBadge;
                if (leftBadge != null) {
                    if (invites > 0) {
                        leftBadge.setVisibility(View.VISIBLE);
                        // Badges are capped at 99: for example, 150 invites shows "99". A count of
                        // 0 hides the badge.
                        ViewUtils.setText(leftBadge, String.valueOf(Math.min(invites, 99)));
                    } else {
                        leftBadge.setVisibility(View.GONE);
                    }
                }
                TextView rightBadge = submissionList.rightBadge;
                int screenings = submissionList.screeningList.size();
                if (rightBadge != null) {
                    if (screenings > 0) {
                        rightBadge.setVisibility(View.VISIBLE);
                        ViewUtils.setText(rightBadge, String.valueOf(Math.min(screenings, 99)));
                    } else {
                        rightBadge.setVisibility(View.GONE);
                    }
                }
            }
            // This runs on every completed load, so the visible list always follows the latest
            // data.
            submissionList.refreshList();
        }
    }

    public final void updateListLayout() {
        // The early return keeps this callable before the views are bound.
        if (headerView == null || submissionList == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) submissionList.getLayoutParams();
        // Setting the anchor to 0 drops the previous BELOW target before a new one is chosen. The
        // list sits under the tab row when screenings exist, and under the top row otherwise.
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        if (hasPendingScreenings()) {
            headerView.setVisibility(View.VISIBLE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tabRow);
        } else {
            headerView.setVisibility(View.GONE);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.topRow);
        }
        submissionList.setLayoutParams(layoutParams);
    }

    public final void loadSubmissions() {
        helper.showDialog(this, true, true, getString(R.string.apply_loading),
                getString(R.string.apply_loading_submissions), null);
        // Two loads are expected only when the screenings query is also attached, which keeps
        // onLoadComplete from rendering after the first one.
        pendingCallbacks = featureEnabled ? 2 : 1;
        submissionsListener = new DataListener(this, 6);
        submissionsRef.addValueEventListener(submissionsListener);
        if (featureEnabled) {
            // Keeps only pending screenings with no skipNotification value.
            screeningsQuery = screeningsRef.orderByChild("skipNotification")
                    .equalTo(null);
            screeningsListener = new ScreenDataListener(this, 7);
            screeningsQuery.addValueEventListener(screeningsListener);
        }
    }

    public final void renderApplyList() {
        // A new SubmissionAdapter is built on every render and filled from allSubmissions. The
        // list view is detached first, so it never shows the old adapter while the new one is
        // built.
        submissionList.setAdapter(null);
        SubmissionAdapter adapter = new SubmissionAdapter(this, R.layout.individual_application);
        adapter.submissions = new ArrayList<>();
        adapter.activity = this;
        adapter.dialogOwner = this;
        adapter.hostActivity = this;
        submissionAdapter = adapter;
        adapter.clear();
        ArrayList<TenantCardSubmission> source = allSubmissions;
        for (TenantCardSubmission submission : source) {
            submissionAdapter.add(submission);
        }
        submissionList.setAdapter(submissionAdapter);
        submissionAdapter.notifyDataSetChanged();
        // The sort runs on the adapter's submissions list after the adapter is bound and notified.
        Collections.sort(submissionAdapter.submissions, new DateComparator(15));
        SentryLogcatAdapter.d("SubmissionList", "renderApplyMirerioList: applyMirerioSubmissions.size()=" + source.size() + ", adapter.getCount()=" + submissionAdapter.submissions.size() + ", listView.getCount()=" + submissionList.getCount());
        // The empty message depends on allSubmissions, not on the adapter's count.
        if (source.isEmpty()) {
            ViewUtils.setTextRes(emptyText, R.string.apply_no_submissions_yet);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    public final void refreshList() {
        // With no pending screenings there are no tabs, so the submissions list is shown without
        // touching tab highlighting.
        if (!hasPendingScreenings()) {
            renderApplyList();
            return;
        }
        if (tabIndex == 1) {
            submissionList.setAdapter(null);
            // The screenings tab uses an ObjectListAdapter over screeningList and shows its own
            // empty message.
            ObjectListAdapter adapter = new ObjectListAdapter(this, screeningList, this);
            submissionList.setAdapter(adapter);
            if (screeningList.isEmpty()) {
                ViewUtils.setTextRes(emptyText, R.string.apply_no_pending_screenings);
                emptyText.setVisibility(View.VISIBLE);
            } else {
                emptyText.setVisibility(View.GONE);
            }
            highlightTab(false);
        } else {
            renderApplyList();
            highlightTab(true);
        }
    }

    /**
     * The active tab gets the gray background and the other gets white. Nothing changes when the
     * tabs are hidden or a tab view is missing.
     */
    public final void highlightTab(boolean applyTab) {
        if (!hasPendingScreenings()) return;
        View active = applyTab ? leftTab : rightTab;
        View inactive = applyTab ? rightTab : leftTab;
        if (active == null || inactive == null) return;
        active.setBackgroundResource(R.drawable.pending_screenings_text_gray);
        inactive.setBackgroundResource(R.drawable.pending_screenings_text_white);
    }

    /**
     * True only with the flag on and at least one loaded screening. Until the first screenings
     * load, this stays false.
     */
    public final boolean hasPendingScreenings() {
        return featureEnabled && !screeningList.isEmpty();
    }

    /**
     * The sign-in check mirrors the other profile screens. Without a user, the activity finishes
     * before any reference, view or listener is set. The initial updateListLayout runs while
     * screeningList is empty, so the tab row starts hidden.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_list);
        helper = new AppLogger();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser == null) {
            String error = "getUser: No user is signed in on " + this.getClass().getSimpleName();
            helper.logError(error);
            helper.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.unvote_search_login_error), Toast.LENGTH_LONG).show();
            return;
        }
        userId = currentUser.getUid();
        submissionsRef = FirebaseDatabase.getInstance().getReference()
                .child("allUsers").child("renterProfiles").child(userId).child("tenantCardSubmissions");
        // Builds the pending screenings reference from the renterProfiles node, userId and the
        // tenantScreenings and pending keys.
        screeningsRef = a_2.h(FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles"), userId, "tenantScreenings", "pending");
        featureEnabled = FeatureFlags.isEnabled(11);
        submissionList = findViewById(R.id.application_list);
        backButton = findViewById(R.id.back_button);
        continueButton = findViewById(R.id.continue_reporting_btn);
        emptyText = findViewById(R.id.empty_text);
        headerView = findViewById(R.id.tabRow);
        leftTab = findViewById(R.id.leftTabContainer);
        rightTab = findViewById(R.id.rightTabContainer);
        leftBadge = findViewById(R.id.leftBadge);
        rightBadge = findViewById(R.id.rightBadge);
        updateListLayout();
        backButton.setOnClickListener(new SubmissionListClickListener(this, 0));
        continueButton.setOnClickListener(new SubmissionListClickListener(this, 1));
        // Tab click listeners are attached only when the tabs can appear.
        if (featureEnabled) {
            leftTab.setOnClickListener(new SubmissionListClickListener(this, 2));
            rightTab.setOnClickListener(new SubmissionListClickListener(this, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume. onPause removed the earlier listeners, so they do not stack.
        loadSubmissions();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // flowType was set in onStart, which Android runs before onResume.
            String flowType = this.flowType;
            if (flowType != null) {
                if (flowType.equals("prequalification")) {
                    Intent preq = new Intent(this, MirerioHomeScreen.class);
                    if (intent.hasExtra("unitCode")) {
                        preq.putExtra("unitCode", intent.getStringExtra("unitCode"));
                        // The unitCode extra is removed before forwarding, so a later resume of
                        // this screen does not forward again. The return skips the Crashlytics
                        // breadcrumb.
                        intent.removeExtra("unitCode");
                        startActivity(preq);
                        return;
                    }
                }
                if (this.flowType.equals("application")) {
                    Intent app = new Intent(this, ApplyHomeScreen.class);
                    if (intent.hasExtra("unitCode")) {
                        app.putExtra("unitCode", intent.getStringExtra("unitCode"));
                        intent.removeExtra("unitCode");
                        startActivity(app);
                        return;
                    }
                }
            }
        }
        FirebaseCrashlytics.getInstance().log("Resumed " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (submissionsListener != null) {
            submissionsRef.removeEventListener(submissionsListener);
            submissionsListener = null;
        }
        // The query is non-null only when the flag was on, hence the extra check. pendingCallbacks
        // is not reset here; the next loadSubmissions sets it again.
        if (screeningsListener != null && screeningsQuery != null) {
            screeningsQuery.removeEventListener(screeningsListener);
            screeningsListener = null;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Reads the "prequalificationOrApplication" extra. onResume forwards only when this
            // value is "prequalification" or "application" and a unitCode extra is present.
            flowType = intent.getExtras().getString("prequalificationOrApplication");
        }
    }
}
