/*
 * Shows a Maintenance clear button only while its text field has text. Mode 0 drives
 * clearDescriptionButton and any other mode drives clearCategoryButton. Only afterTextChanged does
 * any work, so the visibility is updated after every edit to the field the watcher is attached to.
 */
package app.camera;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Repair.Maintenance;

public final class VisibilityTextWatcher implements TextWatcher
{
    public final int mode;
    public final Maintenance maintenance;

    public VisibilityTextWatcher(final Maintenance maintenance, final int mode) {
        this.mode = mode;
        this.maintenance = maintenance;
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
        final int mode = this.mode;
    }
    
    private final void beforeDescriptionChanged(final int start, final int before, final int count, final CharSequence charSequence) {
    }
    
    private final void onDescriptionChanged(final int start, final int before, final int count, final CharSequence charSequence) {
    }
    
    private final void beforeCategoryChanged(final int start, final int before, final int count, final CharSequence charSequence) {
    }
    
    private final void onCategoryChanged(final int start, final int before, final int count, final CharSequence charSequence) {
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        switch (mode) {
            case 0: {
                // Any non-empty text, even a single space, shows the button. Empty text sets it to
                // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
                if (editable.length() != 0) {
                    this.maintenance.clearDescriptionButton.setVisibility(View.VISIBLE);
                    return;
                }
                this.maintenance.clearDescriptionButton.setVisibility(View.GONE);
                return;
            }
            default: {
                // The category field's clear button follows the same rule.
                if (editable.length() != 0) {
                    this.maintenance.clearCategoryButton.setVisibility(View.VISIBLE);
                    return;
                }
                this.maintenance.clearCategoryButton.setVisibility(View.GONE);
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        final int mode = this.mode;
    }
}
