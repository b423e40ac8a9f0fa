/*
 * Returns the drawing system's id for the view, unique among views in the process.
 */
package app.quarara.lifecycle;

import android.view.View;

public abstract class ViewDrawingIdHelper {
    public static final long getDrawingId(View view) {
        return view.getUniqueDrawingId();
    }
}
