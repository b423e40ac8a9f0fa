package app.model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One section of the application the renter fills in: its name, its form fields, and its counts
 * (its questions, then after refresh the entries still to fill; unpaid ones; required fields empty
 * when it loaded).
 */
public final class ApplicationGroup {
    public String name;
    public Integer count = 0;
    public Integer unpaidCount = 0;
    public Integer pendingCount = 0;
    public ArrayList items = new ArrayList();

    /**
     * Puts the fields back in form order after fields were added or edited, and sets count to the
     * entries still to fill: required fields the renter is asked (no rules, or a rule met) that are
     * empty. CustomApplicationDetailActivity saves the answers of a section whose count is 0.
     */
    public void refresh() {
        Collections.sort(items, (a, b) -> Integer.compare(order((ApplicationItem) a), order((ApplicationItem) b)));
        int toFill = 0;
        for (Object o : items) {
            ApplicationItem item = (ApplicationItem) o;
            boolean asked = item.errors == null || item.errors.isEmpty() || Boolean.TRUE.equals(item.active);
            if (asked && Boolean.TRUE.equals(item.required) && (item.value == null || item.value.isEmpty())) {
                toFill++;
            }
        }
        count = toFill;
    }

    private static int order(ApplicationItem item) {
        return item.order == null ? Integer.MAX_VALUE : item.order;
    }

    /** Position of this section in the template, -1 when the template does not list it. */
    public Integer order;
}
