package app.quarara;

import android.view.View;

import java.util.HashSet;

/**
 * Set of views.
 */
public final class WeakViewSet extends HashSet {
    /**
     * Construct a set holding the web view referenced by a client.
     * @param listener Client whose web view is added
     */
    public WeakViewSet(final RedactingWebViewClient listener) {
        super();

        // The view is taken from the client's reference once; later changes to that reference are
        // not reflected.
        this.add((View) listener.webViewRef.get());
    }

    /**
     * Creates an empty set.
     */
    public WeakViewSet() {}
}
