/*
 * Caches one submission row's child views so SubmissionAdapter can refill a recycled row without
 * looking them up again.
 */
package app.submissions;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** @noinspection ALL*/
public final class SubmissionViewHolder {
    public TextView addressText;
    public TextView statusText;
    public TextView submissionTypeText;
    public TextView dateText;
    public Button actionButton;
    public ImageButton menuButton;
    /**
     * Read once per inflate for its layout params.
     */
    public RelativeLayout contentLayout;
    public View divider;
    public ImageView iconView;
}
