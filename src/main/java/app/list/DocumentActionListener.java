package app.list;

import android.app.Dialog;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;

import app.clicks.ActionClickListener;

/**
 * The add-document dialog's upload button: closes the dialog and offers the document types to
 * upload, as the screen's own add row does (ActionClickListener kind 3).
 */
public final class DocumentActionListener implements View.OnClickListener {
    public final Documents documents;
    public final Dialog dialog;
    public final int kind;

    public DocumentActionListener(Documents documents, Dialog dialog, int kind) {
        this.documents = documents;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new ActionClickListener(documents, 3).onClick(view);
    }
}
