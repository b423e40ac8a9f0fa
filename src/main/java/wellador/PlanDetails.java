/*
 * An immutable description of a plan: its identifier, name, code and type strings, a CharSequence
 * description, a StatusBadge for the billing cycle, and flags for active and default.
 */
package wellador;

import badges.StatusBadge;

public final class PlanDetails
{
    public final String planId;
    public final String planName;
    public final String planCode;
    public final String planType;
    public final CharSequence description;
    public final StatusBadge billingCycle;
    public final boolean isActive;
    public final boolean isDefault;

    public PlanDetails(String planId, String planName, String planCode, String planType, CharSequence description, StatusBadge billingCycle, boolean isActive, boolean isDefault)
    {
        this.planId = planId;
        this.planName = planName;
        this.planCode = planCode;
        this.planType = planType;
        this.description = description;
        this.billingCycle = billingCycle;
        this.isActive = isActive;
        this.isDefault = isDefault;
    }
}
