// Stands in for a library's dialog fragment merged into DialogClickListener (kind 1): a dialog fragment that can
// rebuild its content view and rebind the state it saved.
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public abstract class SheetFragment extends DialogFragment {
    /** The state saved for the content view, or null. */
    public Bundle state;

    public abstract View createContentView(boolean attachToDialog);

    public abstract void bindState(Bundle state);
}
