/*
 * After each edit of one reference input, it shows that input's clear button when the text is
 * non-empty and sets it GONE when empty. It then calls updateCompletionIcon on the References
 * screen. Variants 0 to 2 cover the first reference's name, phone and relation. Variants 3 and 4
 * cover the second reference's name and phone, and any other value its relation.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.References;

public final class ReferencesVisibilityWatcher implements TextWatcher {

    // Selects which input field of the screen this watcher belongs to.
    public final int variant;

    /**
     * Shared screen holding all six clear buttons and updateCompletionIcon; the buttons must be
     * bound before text changes arrive.
     */
    public final References references;

    public ReferencesVisibilityWatcher(
            References references, int variant) {
        this.variant = variant;
        this.references = references;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // updateCompletionIcon runs on both the empty and non-empty path of every branch, so
        // completion is recomputed after each edit.
        switch (variant) {
            case 0: {
                // Example: typing the first character into the first reference's name with variant
                // 0 gives length 1, which makes firstReferenceNameClearButton VISIBLE and then
                // refreshes the icon.
                if (s.length() != 0) {
                    references.firstReferenceNameClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.firstReferenceNameClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
            break;
            case 1: {
                if (s.length() != 0) {
                    references.firstReferencePhoneClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.firstReferencePhoneClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
            break;
            case 2: {
                if (s.length() != 0) {
                    references.firstReferenceRelationClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.firstReferenceRelationClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
            break;
            case 3: {
                if (s.length() != 0) {
                    references.secondReferenceNameClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.secondReferenceNameClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
            break;
            case 4: {
                if (s.length() != 0) {
                    references.secondReferencePhoneClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.secondReferencePhoneClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
            break;
            // Any variant other than 0 to 4 falls here and drives
            // secondReferenceRelationClearButton.
            default: {
                if (s.length() != 0) {
                    references.secondReferenceRelationClearButton.setVisibility(View.VISIBLE);
                    references.updateCompletionIcon();
                } else {
                    references.secondReferenceRelationClearButton.setVisibility(View.GONE);
                    references.updateCompletionIcon();
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts; this method and onTextChanged copy variant into a local and
     * return.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = variant;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = variant;
    }
}
