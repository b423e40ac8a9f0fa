/*
 * Touch listener for the History screen. It hides the soft keyboard from the focused view and
 * makes History's iconView invisible, and both kinds do the same work. onTouch returns false, so
 * the touch is not consumed and the view's own handling still runs.
 */
package app.clicks;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.payments.activities.History;

/**
 * Touch handlers for History that hide the keyboard, selected by kind.
 */
public final class HistoryTouchListener implements View.OnTouchListener {
  public final int kind;
  public final History history;

  public HistoryTouchListener(History history, int kind) {
    this.kind = kind;
    this.history = history;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    switch (this.kind) {
      case 0: {
        int flags = History.INITIAL_FLAGS;
        InputMethodManager inputManager = (InputMethodManager) this.history.getSystemService("input_method");
        // With no focused view there is no window token to hide the keyboard from. That step is
        // skipped, but the icon is still hidden.
        if (this.history.getCurrentFocus() != null) {
          inputManager.hideSoftInputFromWindow(this.history.getCurrentFocus().getWindowToken(), 0);
        }

        // The icon keeps its layout space.
        this.history.iconView.setVisibility(View.INVISIBLE);
        break;
      }
      default: {
        int flags = History.INITIAL_FLAGS;
        InputMethodManager inputManager = (InputMethodManager) this.history.getSystemService("input_method");
        if (this.history.getCurrentFocus() != null) {
          inputManager.hideSoftInputFromWindow(this.history.getCurrentFocus().getWindowToken(), 0);
        }

        this.history.iconView.setVisibility(View.INVISIBLE);
      }
    }

    return false;
  }
}
