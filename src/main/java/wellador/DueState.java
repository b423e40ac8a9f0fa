package wellador;

import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

///
/// {@code status} is one of:
///  - 2 = not enrolled (or no enrollment details)
///  - 3 = enrolled
///  - 4 = enrolled, cancellation pending
///  - 5 = not enrolled; the owner is charged
///  - 6 = the enrollment fetch failed; see {@code statusMessage}
public final class DueState
{
    public final int status;
    /**
     * Epoch milliseconds, or 0 when the date is missing or unparsable.
     */
    public final long enrollmentEnd;
    public final boolean enrolled;
    // Error message when the enrollment fetch failed.
    public final String statusMessage;
    /**
     * Null on failure (6) and when a successful fetch returned no details.
     */
    public final WellaDorSubscriptionDetails enrollment;

    public DueState(int status, long enrollmentEnd, boolean enrolled, String statusMessage, WellaDorSubscriptionDetails enrollment)
    {
        this.status = status;
        this.enrollmentEnd = enrollmentEnd;
        this.enrolled = enrolled;
        this.statusMessage = statusMessage;
        this.enrollment = enrollment;
    }
}
