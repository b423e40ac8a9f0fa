package handlers;

import androidx.fragment.app.FragmentActivity;

import app.applications.CreditReportEnrollmentManager;
import app.listeners.TenantCardCallback;
import app.pellatia.PellaTiaCallback;
import app.pellatia.PellaTiaViewModel;
import app.submissions.TenantCardSubmission;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

/**
 * Answer of a lease lookup; kind 28 is the credit-boost invitation's (host activity, its
 * PellaTiaViewModel, the apartment), which goes on to the credit-report enrollment with the lease
 * dates on the main thread (as DispatchTask 3 does).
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
        activity.runOnUiThread(() -> {
            // Enrollment is skipped once the activity is finishing or destroyed; missing dates are 0.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            CreditReportEnrollmentManager manager = new CreditReportEnrollmentManager(activity, (ApartmentInfo) apartment);
            manager.enrollCreditReportForSetup(null, null, new PellaTiaCallback(activity, (PellaTiaViewModel) viewModel, manager,
                    leaseStartDate != null ? leaseStartDate : 0L, leaseEndDate != null ? leaseEndDate : 0L));
        });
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
