package subscription;

/**
 * A renter's rent-reporting (credit boost) subscription as the backend reports it: the amount
 * charged, the number of enrolled months and the enrollment start and end dates in milliseconds.
 */
public final class CreditBoostSubscription {

    public final Double amount;
    public final int months;
    public final Long startDate;
    public final Long endDate;

    public CreditBoostSubscription(Double amount, int months, Long startDate, Long endDate) {
        this.amount = amount;
        this.months = months;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
