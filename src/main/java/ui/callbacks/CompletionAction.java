/*
 * Runs as an RxJava Action by calling the static Handlers.e with no arguments.
 */
package ui.callbacks;

import com.plaid.internal.CompletionController.Handlers;

import io.reactivex.functions.Action;

public final class CompletionAction implements Action {
  @Override
  public final void run() {
    Handlers.e();
  }
}
