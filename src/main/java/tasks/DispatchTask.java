package tasks;

import app.quarara.ResultCallback;

/**
 * What target, first and second hold depends on kind: 7 delivers an error and data to a result
 * callback.
 */
public final class DispatchTask implements Runnable {
  public final Object target;
  public final Object first;
  public final Object second;
  public final int kind;

  public DispatchTask(Object target, Object first, Object second, int kind) {
    this.target = target;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      default:
        ((ResultCallback) this.target).onResult((Error) this.first, this.second);
        return;
    }
  }
}
