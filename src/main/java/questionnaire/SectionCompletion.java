package questionnaire;

import app.applications.ApplicationManager;
import app.model.ApplicationGroup;

import java.util.ArrayList;

/**
 * Runs when every field of one template section has loaded: the section gets its fields in form
 * order and the count of required fields still empty, then the section counts as done.
 */
public final class SectionCompletion implements Runnable {
    public final ApplicationManager manager;
    public final ArrayList items;
    public final Integer[] emptyRequired;
    public final Integer order;
    public final Runnable step;
    public final int kind;

    public SectionCompletion(ApplicationManager manager, ArrayList items, Integer[] emptyRequired, Integer order, Runnable step, int kind) {
        this.manager = manager;
        this.items = items;
        this.emptyRequired = emptyRequired;
        this.order = order;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (Object o : manager.applications) {
            ApplicationGroup group = (ApplicationGroup) o;
            if (order.equals(group.order)) {
                group.items = items;
                group.pendingCount = emptyRequired[0];
                group.refresh();
            }
        }
        step.run();
    }
}
