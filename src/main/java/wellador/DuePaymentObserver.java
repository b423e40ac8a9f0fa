/*
 * Turns a one-shot ApartmentResult into a DueState posted on the view model's resultLiveData. It
 * removes itself on the first value, so later emissions are ignored. A null or failed result posts
 * status 6, and missing details post status 2. Otherwise the enrollment flags choose status 2 to
 * 5, together with the parsed enrollment end time.
 */
package wellador;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

import results.ApartmentResult;

// Maps the enrollment fetch result to a DueState on the view model.
public final class  DuePaymentObserver implements Observer
{
    public final PaymentsDueViewModel viewModel;
    public final MutableLiveData liveData;
    public final PaymentsDue activity;

    public DuePaymentObserver(PaymentsDueViewModel viewModel, MutableLiveData liveData, PaymentsDue activity)
    {
        this.viewModel = viewModel;
        this.liveData = liveData;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result)
    {
        ApartmentResult apartmentResult = (ApartmentResult)result;
        // Detaching first keeps this observer single-shot even though each later branch returns
        // early.
        this.liveData.removeObserver(this);

        if (apartmentResult == null)
        {
            // A null result carries no error text, so the generic payments-failed string is used
            // instead.
            viewModel.resultLiveData.postValue(new DueState(6, 0L, false, activity.getString(R.string.wellador_payments_failed), null));
            return;
        }
        if (!apartmentResult.success)
        {
            // Fetch failed — post its error message
            viewModel.resultLiveData.postValue(new DueState(6, 0L, false, apartmentResult.error, null));
            return;
        }
        // Fetch succeeded — read the subscription + enrollment state off the DTO.
        WellaDorSubscriptionDetails details = (WellaDorSubscriptionDetails)apartmentResult.data;
        if (details == null)
        {
            // A success without details is treated as not enrolled, with no end date and no
            // details.
            viewModel.resultLiveData.postValue(new DueState(2, 0L, false, null, null));
            return;
        }
        {
            long epochMs = 0L;
            String endRaw = details.getEnrollmentEndDate();
            if (endRaw != null && !endRaw.trim().isEmpty())
            {
                // Text that is not numeric leaves epochMs at 0 through the empty catch, and a
                // blank value skips parsing.
                try
                {
                    epochMs = Long.parseLong(endRaw.trim());
                    // Values below 100000000000 are taken as seconds. For example, 1700000000
                    // becomes 1700000000000 ms, while 1700000000000 is kept as it is.
                    if (epochMs < 100000000000L)
                    { // 12-digit epoch ms begins ~1973
                        epochMs = epochMs * 1000L; // epoch sec (≈ 1_700_000_000) → ms
                    }
                }
                catch (NumberFormatException ignored) {}
            }
            // When not enrolled, the status is 5 if the owner is charged and 2 otherwise. When
            // enrolled, it is 4 if cancellation is pending and 3 otherwise. The enrolled field is
            // true only for 3 and 4.
            if (!details.isEnrolled())
            {
                if (details.isShouldChargeOwner())
                {
                    viewModel.resultLiveData.postValue(new DueState(5, epochMs, false, null, details));
                }
                else
                {
                    viewModel.resultLiveData.postValue(new DueState(2, epochMs, false, null, details));
                }
            }
            else
            {
                if (details.isPendingCancellation())
                {
                    viewModel.resultLiveData.postValue(new DueState(4, epochMs, true, null, details));
                }
                else
                {
                    viewModel.resultLiveData.postValue(new DueState(3, epochMs, true, null, details));
                }
            }
        }
    }
}
