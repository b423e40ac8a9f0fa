package app.model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One application the renter fills in: its name, its form fields, and the counts the list shows
 * (applications, unpaid ones, required fields still empty).
 */
public final class ApplicationGroup {
    public String name;
    public Integer count = 0;
    public Integer unpaidCount = 0;
    public Integer pendingCount = 0;
    public ArrayList items = new ArrayList();

    /** Puts the fields back in form order after fields were added or edited. */
    public void refresh() {
        Collections.sort(items, (a, b) -> Integer.compare(order((ApplicationItem) a), order((ApplicationItem) b)));
    }

    private static int order(ApplicationItem item) {
        return item.order == null ? Integer.MAX_VALUE : item.order;
    }

    /** Position of this section in the template, -1 when the template does not list it. */
    public Integer order;
}
