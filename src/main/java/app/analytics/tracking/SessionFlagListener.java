/*
 * Callback that receives a flag name together with its new boolean state.
 */
package app.analytics.tracking;

public interface SessionFlagListener {
    void onFlagChanged(String flag, boolean enabled);
}
