/*
 * Text watcher for the Identity screen's three inputs, where mode 0, mode 1 and any other value
 * select the first, second or third clear button. After each edit, that button is shown when the
 * text is non-empty and removed when it is empty. The screen's completion icon is then refreshed.
 * Only afterTextChanged does any work.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Identity;

public final class IdentityTextWatcher
        implements TextWatcher {

    public final Identity identity;
    public final int mode;

    public IdentityTextWatcher(Identity identity, int mode) {
        this.mode = mode;
        this.identity = identity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {

        switch (mode) {
            case 0:
                // The length of the edited text decides the visibility: typing one character shows
                // the button, and deleting the last one sets it GONE so it takes no layout space.
                if (s.length() != 0){
                    this.identity.firstClearButton.setVisibility(View.VISIBLE);
                    // The icon is refreshed in both branches, so it follows every edit, including
                    // clearing the field.
                    this.identity.updateCompletionIcon();
                }else {
                    this.identity.firstClearButton.setVisibility(View.GONE);
                    this.identity.updateCompletionIcon();
                }
                break;

            case 1:
                if (s.length() != 0){
                    this.identity.secondClearButton.setVisibility(View.VISIBLE);
                    this.identity.updateCompletionIcon();
                }else {
                    this.identity.secondClearButton.setVisibility(View.GONE);
                    this.identity.updateCompletionIcon();
                }
                break;

            default:
                if (s.length() != 0){
                    this.identity.thirdClearButton.setVisibility(View.VISIBLE);
                    this.identity.updateCompletionIcon();
                }else {
                    this.identity.thirdClearButton.setVisibility(View.GONE);
                    this.identity.updateCompletionIcon();
                }
                break;


        }
    }
}
