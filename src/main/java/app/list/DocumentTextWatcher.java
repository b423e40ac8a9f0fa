/*
 * Text watcher bound to a StudentGuarantorDocuments screen that shows or hides one of its two
 * clear buttons after each edit. The mode chosen at construction decides which button: 0 drives
 * clearGuarantorButton and any other value drives clearStudentButton. Only afterTextChanged does
 * anything; the other two callbacks are empty.
 */
package app.list;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.DocumentScan.StudentGuarantorDocuments;

/**
 * Shows the clear button of the watched field while the field has text.
 */
public final class DocumentTextWatcher implements TextWatcher {

    public final int mode;
    public final StudentGuarantorDocuments documents;

    public DocumentTextWatcher(StudentGuarantorDocuments documents, int mode) {
        this.mode = mode;
        this.documents = documents;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text uses GONE rather than INVISIBLE, so the button also gives up its layout
        // space. Any non-empty content, even a single space, makes the button visible.
        switch (mode) {
            case 0:
                if (s.length() != 0) {
                    documents.clearGuarantorButton.setVisibility(View.VISIBLE);
                } else {
                    documents.clearGuarantorButton.setVisibility(View.GONE);
                }
                break;
            default:
                if (s.length() != 0) {
                    documents.clearStudentButton.setVisibility(View.VISIBLE);
                } else {
                    documents.clearStudentButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Do nothing
    }
}
