/*
 * Plain holder for a maintenance row's four text views and two buttons.
 */
package app.camera;

import android.widget.Button;
import android.widget.TextView;

public final class MaintenanceViewHolder {

    public TextView titleView, subtitleView, dateView, statusView;
    public Button  leftButton, rightButton;
}
