package app.list;

import android.content.DialogInterface;

/**
 * The "No" button of the tapped upload's dialog: the upload at that row stays as it is and the
 * dialog closes.
 */
public final class ColorActionClickListener implements DialogInterface.OnClickListener {
    public final ListItemClickHandler handler;
    public final int position;
    public final int kind;

    public ColorActionClickListener(ListItemClickHandler handler, int position, int kind) {
        this.handler = handler;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
