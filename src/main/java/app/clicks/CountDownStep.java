package app.clicks;

import app.core.TaskGroup;

/**
 * Marks one section of the application template as loaded in the template's group.
 */
public final class CountDownStep implements Runnable {
    public final TaskGroup group;

    public CountDownStep(TaskGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        group.release();
    }
}
