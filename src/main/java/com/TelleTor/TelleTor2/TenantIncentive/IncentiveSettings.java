/*
 * Holds promotion settings with read-only getters, and decides whether a promotion that started on
 * a given date is still running.
 */
package com.TelleTor.TelleTor2.TenantIncentive;

import java.util.Calendar;

public final class IncentiveSettings {
    int promotionDurationDays;
    String alertTitle;
    String alertMessage;
    String externalURL;
    Boolean enabled;


    public String getAlertMessage() {
        return alertMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getExternalURL() {
        return externalURL;
    }

    public int getPromotionDurationDays() {
        return promotionDurationDays;
    }

    /**
     * The check uses only the duration, not the enabled flag. For example, a start on day 10 with
     * a duration of 5 expires on day 15 at the same time of day, and the promotion is active while
     * now is before that.
     */
    public boolean isActiveIncentive(Calendar dateCompare) {

        // The Calendar is cloned so that adding days does not change the caller's object.
        Calendar expirationDate = (Calendar) dateCompare.clone();
        expirationDate.add(Calendar.DAY_OF_MONTH,
                promotionDurationDays
        );

        return Calendar.getInstance().before(expirationDate);

    }
}
