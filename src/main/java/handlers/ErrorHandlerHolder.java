package handlers;

import androidx.fragment.app.FragmentActivity;

import app.listeners.TenantCardCallback;
import app.submissions.TenantCardSubmission;
import app.telemetry.tasks.DispatchTask;

/**
 * Answer of a lease lookup; kind 28 is the credit-boost invitation's (host activity, its
 * PellaTiaViewModel, the apartment), which goes on to the credit-report enrollment with the lease
 * dates (DispatchTask 3) on the main thread.
 */
public final class ErrorHandlerHolder implements TenantCardCallback {
    public final Object host;
    public final Object viewModel;
    public final Object apartment;
    public final int kind;

    public ErrorHandlerHolder(Object host, Object viewModel, Object apartment, int kind) {
        this.host = host;
        this.viewModel = viewModel;
        this.apartment = apartment;
        this.kind = kind;
    }

    @Override
    public void setLeaseInformation(Long leaseStartDate, Long leaseEndDate, Boolean hasError) {
        FragmentActivity activity = (FragmentActivity) host;
        activity.runOnUiThread(new DispatchTask(activity, leaseStartDate, leaseEndDate, viewModel, apartment, 3));
    }

    @Override
    public void setApartmentID(String apartmentID) {
        // The lease lookup reports no apartment id.
    }

    @Override
    public void setSubmissionData(TenantCardSubmission submission) {
        // The lease lookup reports no submission.
    }
}
