/*
 * Runnable that delivers one ProcessedRollouts value to a RolloutSubscriber, so the delivery can
 * be posted to an Executor.
 */
package tasks;

import rollouts.RolloutSubscriber;
import rolloutupdates.ProcessedRollouts;

public final class CallbackRunnable implements Runnable {
  public final int kind;
  public final RolloutSubscriber subscriber;
  public final ProcessedRollouts rollouts;

  @Override
  public final void run() {
    // Both branches make the same call, so kind does not change behavior.
    switch (this.kind) {
      case 0:
        this.subscriber.accept(this.rollouts);
        return;
      default:
        this.subscriber.accept(this.rollouts);
        return;
    }
  }

  public CallbackRunnable(RolloutSubscriber rolloutSubscriber, ProcessedRollouts processedRollouts, int n) {
    this.kind = n;
    this.subscriber = rolloutSubscriber;
    this.rollouts = processedRollouts;
  }
}
