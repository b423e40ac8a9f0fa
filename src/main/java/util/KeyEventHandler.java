package util;

import android.view.KeyEvent;

/// Handles a key event callback.
public interface KeyEventHandler
{
    /**
     * Receives the callback object itself, not a KeyEvent.
     */
    boolean dispatchKey(KeyEvent.Callback KEY_EVENT_HANDLER);
}
