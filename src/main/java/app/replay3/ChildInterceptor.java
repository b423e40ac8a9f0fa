/*
 * A callback that answers with a boolean, for each parent ViewGroup and child View pair, whether
 * that child is intercepted.
 */
package app.replay3;

import android.view.View;
import android.view.ViewGroup;

public interface ChildInterceptor {
    boolean shouldInterceptChild(ViewGroup parent, View child);
}
