/*
 * A ReplayEventSink whose onEvent and onFlush only read priority and act on nothing, so events
 * passed to it have no effect. The private helpers have empty bodies.
 */
package app.replay3;

public final class NullDispatcher implements ReplayEventSink {
  public final int priority;

  private void applyState(ReplayEvent event) {}

  private void applyConfig(ReplayEvent event) {}

  private void reset() {}

  private void clear() {}

  public NullDispatcher(int priority) {
    this.priority = priority;
  }

  @Override
  public final void onFlush() {
    int value = this.priority;
  }

  @Override
  public final void onEvent(ReplayEvent event) {
    int value = this.priority;
  }
}
