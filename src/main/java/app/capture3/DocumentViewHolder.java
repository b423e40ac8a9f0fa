package app.capture3;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one document row: its name, its category (or size) line, and the file-type icon. */
public final class DocumentViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
}
