package app.quarara;

import android.view.KeyEvent;

import java.util.ArrayList;

import app.quarara.lifecycle.ForegroundTrackerBase;

public final class KeyEventSequence extends ForegroundTrackerBase {
    // Builds a key press as an ACTION_DOWN followed by an ACTION_UP event.
    public static ArrayList createKeyEvents(int keyCode) {
        ArrayList list = new ArrayList();
        // Actions 0 and 1 are KeyEvent.ACTION_DOWN and ACTION_UP, so down always comes first.
        list.add(new KeyEvent(0, keyCode));
        list.add(new KeyEvent(1, keyCode));
        return list;
    }

    public KeyEventSequence(Object first, Object second) {
        super(first, second);
    }
}
