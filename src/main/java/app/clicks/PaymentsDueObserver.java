/*
 * Reacts to observed value changes for the payments-due screen: case 0 receives a list of
 * apartments, and any other case id receives a DueState that drives the rent reporting status text
 * and button. For a DueState, ModeUtils.indexOf maps the status to one of six branches, and most
 * branches also copy enrollment fields from the state onto the screen. The observer keeps no state
 * of its own; everything it reads and writes lives on the PaymentsDue screen.
 */
package app.clicks;

import androidx.lifecycle.Observer;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import views.ViewUtils;
import androidx.core.content.ContextCompat;
import app.modes.ModeUtils;
import app.callbacks.DialogHelper;
import app.listeners.AppLogger;
import wellador.DueState;

import java.util.List;

public final class PaymentsDueObserver implements Observer {
    /**
     * The screen whose views and fields every branch updates.
     */
    public final PaymentsDue screen;
    /**
     * 0 means each value is a List of apartments; any other id means each value is a DueState.
     */
    public final int caseId;
    public PaymentsDueObserver(PaymentsDue screen, int id) {
        caseId = id;
        this.screen = screen;
    }

    @Override
    public final void onChanged(Object value) {
        PaymentsDue _this = screen;
        switch (caseId) {
            case 0:
                // addAll appends, so a second emission adds its items after those already held
                // rather than replacing them.
                List loaded = (List) value;
                _this.logger.showDialog(_this, false, false, _this.getString(R.string.i_loading_apartments), _this.getString(R.string.id_empty_text), null);
                _this.apartmentList.addAll(loaded);
                // loadApartments runs after the list has been extended, so it sees the newly added
                // items.
                _this.loadApartments();
                break;
            default: {
                DueState state = (DueState) value;
                // A null state changes nothing, so the views keep whatever they showed before.
                if (state != null) {
                    WellaDorSubscriptionDetails enrollment;
                    String label;
                    boolean b;
                    long time;
                    // Indices 0 to 5 each have a branch; any other index reaches the empty default
                    // and leaves the views unchanged. rentReportingChecked ends true only in
                    // branches 2 and 3, and branch 5 leaves it as it was.
                    switch (ModeUtils.indexOf(state.status)) {
                        case 0:
                            // The button is disabled while the lease is validated; no enrollment
                            // fields are copied in this branch.
                            _this.rentReportingChecked = false;
                            label = _this.getString(R.string.enable_payment_reporting);
                            ViewUtils.setText(_this.statusText, label);
                            _this.statusText.setTextColor(_this.getResources().getColor(R.color.text_secondary));

                            _this.rentReportingButton.setEnabled(false);
                            ViewUtils.setText(_this.rentReportingButton, _this.getString(R.string.validating_lease));
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.heading_text_color));
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_other_light));
                            return;
                        case 1:
                            // The enrollment details, end time and enrolled flag are stored, and
                            // the button is enabled so reporting can be activated.
                            _this.wellaDorDetails = state.enrollment;
                            _this.paidUntil = state.enrollmentEnd;
                            _this.enrolled = state.enrolled;
                            _this.rentReportingChecked = false;

                            label = _this.getString(R.string.enable_payment_reporting);
                            ViewUtils.setText(_this.statusText, label);
                            _this.statusText.setTextColor(_this.getResources().getColor(R.color.text_secondary));

                            _this.rentReportingButton.setEnabled(true);
                            ViewUtils.setText(_this.rentReportingButton, _this.getString(R.string.activate));
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.heading_text_color));
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_other_light));
                            return;
                        case 2:
                            _this.wellaDorDetails = state.enrollment;
                            _this.paidUntil = state.enrollmentEnd;

                            b = state.enrolled;
                            _this.enrolled = b;
                            enrollment = state.enrollment;
                            // Label priority: formatted enrollment details when present, otherwise
                            // the paid-until text built from enrollmentEnd through
                            // AppLogger.formatDate.
                            if (enrollment != null) {
                                label = _this.paymentHelper.formatLabel(enrollment, _this);
                            } else {
                                time = state.enrollmentEnd;
                                label = _this.getString(R.string.report_rent_payments_paid_until, AppLogger.formatDate(time));
                            }

                            _this.rentReportingChecked = true;

                            ViewUtils.setText(_this.statusText, _this.getString(R.string.report_rent_payments_valid_enrollment));
                            _this.statusText.setTextColor(_this.getResources().getColor(R.color.red));

                            _this.rentReportingButton.setEnabled(true);
                            ViewUtils.setText(_this.rentReportingButton, label);
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_action));
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.white));

                            // Checked after the button was enabled above, so a false isEnabled on
                            // the view model leaves it disabled in the end.
                            if( !_this.viewModel.isEnabled) {
                                _this.rentReportingButton.setEnabled(false);
                            }
                            return;
                        case 3:
                            _this.wellaDorDetails = state.enrollment;
                            _this.paidUntil = state.enrollmentEnd;
                            _this.enrolled = state.enrolled;
                            enrollment = state.enrollment;
                            if (enrollment != null) {
                                label = _this.paymentHelper.formatLabel(enrollment, _this);
                            } else {
                                time = state.enrollmentEnd;
                                label = _this.getString(R.string.report_rent_payments_paid_until, AppLogger.formatDate(time));
                            }

                            // Same label rule as branch 2, but with the cancelled-enrollment
                            // status in blue and no view model check, so the button ends enabled
                            // here.
                            _this.rentReportingChecked = true;

                            ViewUtils.setText(_this.statusText, _this.getString(R.string.report_rent_payments_cancelled_enrollment));
                            _this.statusText.setTextColor(_this.getResources().getColor(R.color.blue));

                            _this.rentReportingButton.setEnabled(true);

                            ViewUtils.setText(_this.rentReportingButton, label);
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.white));
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_action));
                            return;
                        case 4:
                            _this.wellaDorDetails = state.enrollment;
                            // enrolled is set to false regardless of state.enrolled, and paidUntil
                            // keeps its previous value.
                            _this.rentReportingChecked = false;

                            _this.getString(R.string.enable_payment_reporting);
                            _this.enrolled = false;
                            _this.rentReportingButton.setEnabled(true);
                            ViewUtils.setText(_this.statusText, _this.getString(R.string.report_rent_payments_payment_reporting_not_enabled));
                            _this.statusText.setTextColor(_this.getResources().getColor(R.color.red));

                            ViewUtils.setText(_this.rentReportingButton, _this.getString(R.string.activate));
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.heading_text_color));
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_other_light));
                            return;
                        case 5:
                            // The button shows loading and is disabled. A non-empty statusMessage
                            // is shown through showFinishableDialog; otherwise the screen's
                            // generic notice is shown.
                            ViewUtils.setText(_this.rentReportingButton, _this.getString(R.string.loading));
                            _this.rentReportingButton.setEnabled(false);
                            _this.rentReportingButton.setBackground(ContextCompat.getDrawable(_this, R.drawable.button_action));
                            _this.rentReportingButton.setTextColor(_this.getResources().getColor(R.color.white));

                            String statusMessage = state.statusMessage;
                            if (statusMessage != null && !statusMessage.isEmpty()) {
                                DialogHelper.showFinishableDialog(_this, _this.getString(R.string.ops_), statusMessage);
                            } else {
                                _this.dialogHelper.showNotice(_this);
                            }
                        default:

                    }
                }
            }
        }
    }
}
