package app.applications;

import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of one application-group row: its name, how many applications, and the unpaid count. */
public final class BankStatementViewHolder {
    public TextView nameView;
    public TextView datesView;
    public TextView unpaidView;
    public LinearLayout unpaidLayout;
}
