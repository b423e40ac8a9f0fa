/*
 * Mutable holder for three TextView references; each stays null until a caller assigns it.
 */
package app.profile.listeners;

import android.widget.TextView;

public final class TextViewSet {

    public TextView firstView;

    public TextView secondView;

    public TextView thirdView;
}
