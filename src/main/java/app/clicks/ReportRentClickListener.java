/*
 * Handles clicks on the rent-reporting enrollment screen, with the constructor's type choosing the
 * action. Type 0 closes the screen. Types 1 to 3 each choose an enrollment plan, set its monthly
 * fee and restyle the three plan rows so the chosen one stands out. Type 4 either opens
 * ReportRentPayment straight away or reveals an options panel, and type 5 hides that panel again.
 * Type 6 opens ReportRentPayment without prior rent and the default opens it with prior rent.
 * Every branch first passes the view to ViewUtils.trackClick, and all state lives in ReportRent
 * fields, so the payment screen receives whichever plan was chosen last.
 */
package app.clicks;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent;
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment;

import app.format.BooleanFormatter;
import androidx.core.content.ContextCompat;
import analytics.IntercomService;
import views.ViewUtils;

public final class ReportRentClickListener implements View.OnClickListener {
    public final int type;
    public final ReportRent screen;

    public ReportRentClickListener(ReportRent reportRent, int i) {
        this.type = i;
        this.screen = reportRent;
    }

    @Override
    public final void onClick(View view) {
        ReportRent reportRent = this.screen;
        switch (this.type) {
            case 0:
                int i4 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                reportRent.finish();
                break;
            case 1:
                int i5 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                // The plan strings "entireLease", "3-month" and "1-month" are passed on as the
                // enrollmentPlan extra. The fee is set before updateMonthlyFeeText so that the
                // text shows the new value, e.g. 3.99 for this plan.
                reportRent.selectedPlan = "entireLease";
                reportRent.monthlyFee = 3.99d;
                reportRent.updateMonthlyFeeText();
                // Each plan branch gives drawable 2131230871 to its own row and 2131230872 to the
                // other two: enrollmentLayout here, leaseEndLayout for type 2 and
                // monthlyOptionLayout for type 3.
                reportRent.enrollmentLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230871));
                reportRent.leaseEndLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                reportRent.monthlyOptionLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                // The nine labels form three groups of three. The chosen plan's group gets colour
                // 2131100734 and the rest get 2131099858. Here the chosen group is titleLabel plus
                // the two status labels.
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.titleLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.statusLabelOne);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.statusLabelTwo);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.leaseEndLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.enrollmentLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.enrollmentValueLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.amountLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.noteLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.descriptionLabel);
                break;
            case 2:
                int i6 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                reportRent.selectedPlan = "3-month";
                reportRent.monthlyFee = 4.99d;
                reportRent.updateMonthlyFeeText();
                reportRent.enrollmentLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                reportRent.leaseEndLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230871));
                reportRent.monthlyOptionLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                // Every plan branch sets all three backgrounds and all nine labels, so the result
                // never depends on the plan chosen before. A new label must be added to each of
                // these branches.
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.titleLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.statusLabelOne);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.statusLabelTwo);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.leaseEndLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.enrollmentLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.enrollmentValueLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.amountLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.noteLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.descriptionLabel);
                break;
            case 3:
                int i7 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                reportRent.selectedPlan = "1-month";
                reportRent.monthlyFee = 5.99d;
                reportRent.updateMonthlyFeeText();
                reportRent.enrollmentLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                reportRent.leaseEndLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230872));
                reportRent.monthlyOptionLayout.setBackground(
                        ContextCompat.getDrawable(reportRent, 2131230871));
                // For the 1-month plan, the amount, note and description labels take the highlight
                // colour.
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.titleLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.statusLabelOne);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.statusLabelTwo);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.leaseEndLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.enrollmentLabel);
                BooleanFormatter.setTextColor(reportRent, 2131099858, reportRent.enrollmentValueLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.amountLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.noteLabel);
                BooleanFormatter.setTextColor(reportRent, 2131100734, reportRent.descriptionLabel);
                break;
            case 4:
                int i8 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                // With no prior months, or with an unset lease start of 0, the options step is
                // skipped and payment opens without prior rent. Example: priorMonthsCount 3 with a
                // lease start set reveals the options, while priorMonthsCount 0 goes straight to
                // payment.
                if (reportRent.priorMonthsCount <= 0 || reportRent.leaseStartMillis == 0) {
                    Intent intent = new Intent(reportRent, ReportRentPayment.class);
                    intent.putExtra("apartment", reportRent.apartment);
                    intent.putExtra("leaseStartDate", reportRent.leaseStartMillis);
                    intent.putExtra("leaseEndDate", reportRent.leaseEndMillis);
                    intent.putExtra("enrollmentPlan", reportRent.selectedPlan);
                    intent.putExtra("enrollForPriorRent", false);
                    intent.putExtra("fromInvitationFlow", reportRent.fromInvitationFlow);
                    // In the invitation flow this screen is finished before the payment screen
                    // starts, so Back does not return to it. startActivity still runs because the
                    // activity is not destroyed until this method returns.
                    if (reportRent.fromInvitationFlow) {
                        reportRent.finish();
                    }
                    reportRent.startActivity(intent);
                } else {
                    reportRent.optionsContainer.setVisibility(View.VISIBLE);
                    reportRent.divider.setVisibility(View.VISIBLE);
                    int i9 = Resources.getSystem().getDisplayMetrics().heightPixels;
                    // When the panel opens, IntercomService.setBottomPadding2 is called with 1.
                    // Type 5 instead calls resetLauncher with the result of showIntercom().
                    IntercomService.setBottomPadding2(1);
                }
                break;
            case 5:
                int i10 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                // INVISIBLE hides the options but keeps their layout space.
                reportRent.optionsContainer.setVisibility(View.INVISIBLE);
                reportRent.divider.setVisibility(View.INVISIBLE);
                IntercomService.resetLauncher(reportRent.showIntercom());
                break;
            case 6:
                int i11 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                // Type 6 and the default build the same Intent except for enrollForPriorRent.
                // Unlike type 4, neither of them finishes this screen, even in the invitation
                // flow.
                Intent intent2 = new Intent(reportRent, ReportRentPayment.class);
                intent2.putExtra("apartment", reportRent.apartment);
                intent2.putExtra("leaseStartDate", reportRent.leaseStartMillis);
                intent2.putExtra("leaseEndDate", reportRent.leaseEndMillis);
                intent2.putExtra("enrollmentPlan", reportRent.selectedPlan);
                intent2.putExtra("enrollForPriorRent", false);
                intent2.putExtra("fromInvitationFlow", reportRent.fromInvitationFlow);
                reportRent.startActivity(intent2);
                break;
            default:
                int i12 = ReportRent.DEFAULT_COUNT;
                reportRent.getClass();
                ViewUtils.trackClick(view);
                Intent intent3 = new Intent(reportRent, ReportRentPayment.class);
                intent3.putExtra("apartment", reportRent.apartment);
                intent3.putExtra("leaseStartDate", reportRent.leaseStartMillis);
                intent3.putExtra("leaseEndDate", reportRent.leaseEndMillis);
                intent3.putExtra("enrollmentPlan", reportRent.selectedPlan);
                // This branch alone sends enrollForPriorRent as true.
                intent3.putExtra("enrollForPriorRent", true);
                intent3.putExtra("fromInvitationFlow", reportRent.fromInvitationFlow);
                reportRent.startActivity(intent3);
                break;
        }
    }
}
