/*
 * Keeps the clear buttons and the help or title views of the additional personal-details screen in
 * step with its inputs: after each edit it shows or hides the edited field's clear button, and
 * then has the screen refresh its status icon. The variant given at construction picks the field.
 * Branch 0 drives clearFelonyDescButton, 1 clearFelonyButton, 2 clearPetDescButton, 3
 * clearSmokeButton and 4 clearLawSuitButton. Any other value drives clearPetButton. Every view and
 * status it touches lives on the shared AdditionalPersonal instance.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;
import com.stripe.android.a_2;

public final class AdditionalPersonalWatcher implements TextWatcher {

    // Selects which input field of the screen this watcher belongs to.
    public final int variant;

    /**
     * Screen whose buttons, status fields and updateStatusIcon every branch uses; its views must
     * be bound before the first text change arrives.
     */
    public final AdditionalPersonal personal;

    /**
     * Stores both arguments without checks. Several watchers may share one screen and differ only
     * by variant.
     */
    public AdditionalPersonalWatcher(
            AdditionalPersonal personal, int variant) {
        this.variant = variant;
        this.personal = personal;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // On every path that changes a view, updateStatusIcon runs last, so the icon reflects the
        // visibility just set. A variant outside 0 to 4 falls into the default branch instead of
        // being ignored.
        switch (variant) {
            case 0: {
                // Emptiness is judged by length alone, so a single space counts as text and shows
                // the clear button.
                if (s.length() != 0) {
                    personal.clearFelonyDescButton.setVisibility(View.VISIBLE);
                    personal.updateStatusIcon();
                } else {
                    personal.clearFelonyDescButton.setVisibility(View.GONE);
                    personal.updateStatusIcon();
                }
            }
            break;
            case 1: {
                if (s.length() != 0) {
                    // With text present, the title views follow felonyStatus: GONE for the "No"
                    // check and VISIBLE for the "Yes" check. If neither a_2.A check passes, no
                    // view changes and the status icon is not refreshed.
                    if (a_2.A(personal.felonyStatus, "No")) {
                        personal.clearFelonyButton.setVisibility(View.VISIBLE);
                        personal.titleText.setVisibility(View.GONE);
                        personal.titleContainer.setVisibility(View.GONE);
                        personal.updateStatusIcon();
                    } else if (a_2.A(personal.felonyStatus, "Yes")) {
                        personal.clearFelonyButton.setVisibility(View.VISIBLE);
                        personal.titleText.setVisibility(View.VISIBLE);
                        personal.titleContainer.setVisibility(View.VISIBLE);
                        personal.updateStatusIcon();
                    }
                } else {
                    // Emptying the field hides the button and both title views whatever
                    // felonyStatus holds.
                    personal.clearFelonyButton.setVisibility(View.GONE);
                    personal.titleText.setVisibility(View.GONE);
                    personal.titleContainer.setVisibility(View.GONE);
                    personal.updateStatusIcon();
                }
            }
            break;
            case 2: {
                if (s.length() != 0) {
                    personal.clearPetDescButton.setVisibility(View.VISIBLE);
                    personal.updateStatusIcon();
                } else {
                    personal.clearPetDescButton.setVisibility(View.GONE);
                    personal.updateStatusIcon();
                }
            }
            break;
            case 3: {
                if (s.length() != 0) {
                    personal.clearSmokeButton.setVisibility(View.VISIBLE);
                    personal.updateStatusIcon();
                } else {
                    personal.clearSmokeButton.setVisibility(View.GONE);
                    personal.updateStatusIcon();
                }
            }
            break;
            case 4: {
                if (s.length() != 0) {
                    // Unlike branch 1, the help views switch between INVISIBLE and VISIBLE, so
                    // they keep their layout space while hidden.
                    if (a_2.A(personal.lawsuitStatus, "No")) {
                        personal.clearLawSuitButton.setVisibility(View.VISIBLE);
                        personal.helpText.setVisibility(View.INVISIBLE);
                        personal.helpContainer.setVisibility(View.INVISIBLE);
                        personal.updateStatusIcon();
                    } else if (a_2.A(personal.lawsuitStatus, "Yes")) {
                        personal.clearLawSuitButton.setVisibility(View.VISIBLE);
                        personal.helpText.setVisibility(View.VISIBLE);
                        personal.helpContainer.setVisibility(View.VISIBLE);
                        personal.updateStatusIcon();
                    }
                } else {
                    // Emptying the lawsuit field hides its clear button and leaves the help views
                    // INVISIBLE whatever lawsuitStatus holds.
                    personal.clearLawSuitButton.setVisibility(View.GONE);
                    personal.helpText.setVisibility(View.INVISIBLE);
                    personal.helpContainer.setVisibility(View.INVISIBLE);
                    personal.updateStatusIcon();
                }
            }
            break;
            // Reached for variant 5 and any other unlisted value. It mirrors branch 4 but keys off
            // petStatus and clearPetButton, while sharing helpText and helpContainer with branch
            // 4. Whichever of the two fields was edited last decides their visibility.
            default: {
                if (s.length() != 0) {
                    if (a_2.A(personal.petStatus, "No")) {
                        personal.clearPetButton.setVisibility(View.VISIBLE);
                        personal.helpText.setVisibility(View.INVISIBLE);
                        personal.helpContainer.setVisibility(View.INVISIBLE);
                        personal.updateStatusIcon();
                    } else if (a_2.A(personal.petStatus, "Yes")) {
                        personal.clearPetButton.setVisibility(View.VISIBLE);
                        personal.helpText.setVisibility(View.VISIBLE);
                        personal.helpContainer.setVisibility(View.VISIBLE);
                        personal.updateStatusIcon();
                    }
                } else {
                    personal.clearPetButton.setVisibility(View.GONE);
                    personal.helpText.setVisibility(View.INVISIBLE);
                    personal.helpContainer.setVisibility(View.INVISIBLE);
                    personal.updateStatusIcon();
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts. This method and onTextChanged copy variant into a local and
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
