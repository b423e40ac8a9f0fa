/*
 * Text watcher for the Occupants screen, where mode selects the field. Modes 0 to 2 are the first
 * occupant's name, date of birth and relation; modes 4 to 6 are the second occupant's; mode 7,
 * mode 8 and any other value are the third occupant's. For these fields, non-empty text shows the
 * field's clear button and empty text removes it. Mode 3 instead reads the total-occupants input
 * and shows no, one, three or six occupant label and frame pairs, depending on which
 * occupantOptions entry it matches. Every branch ends by refreshing the completion icon.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Occupants;

public final class OccupantsTextWatcher
        implements TextWatcher {

    public final Occupants occupants;
    public final int mode;

    public OccupantsTextWatcher(Occupants occupants, int mode) {
        this.mode = mode;
        this.occupants = occupants;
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
                // For example, typing a first name shows firstOccupantNameClearButton, and
                // deleting it back to empty sets the button GONE.
                if (s.length() != 0) {
                    this.occupants.firstOccupantNameClearButton.setVisibility(View.VISIBLE);
                    // The completion icon is rechecked in both branches, so it tracks every edit.
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.firstOccupantNameClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            // Mode 1 drives the first occupant's date-of-birth clear button, and mode 2 below
            // drives the relation button.
            case 1:
                if (s.length() != 0) {
                    this.occupants.firstOccupantDobClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.firstOccupantDobClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            case 2:
                if (s.length() != 0) {
                    this.occupants.firstOccupantRelationClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.firstOccupantRelationClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            case 3:

                // The choice comes from totalOccupantsInput itself, not from the edited text s.
                String userChoice = this.occupants.totalOccupantsInput.getText().toString();

                // Empty text and the first two options hide the whole occupant list. Empty text is
                // tested first, so it never reaches get. occupantOptions is indexed up to 3, so
                // any text that reaches the last test needs at least four entries in it.
                if (userChoice.equals("") || userChoice.equals(this.occupants.occupantOptions.get(0)) || userChoice.equals(this.occupants.occupantOptions.get(1))) {
                    // INVISIBLE hides the list but keeps its space in the layout, and the branches
                    // below set it VISIBLE again.
                    this.occupants.scrollView.setVisibility(View.INVISIBLE);

                    // The clear-occupants button is set GONE in both cases, so it never shows
                    // while the list is hidden.
                    if(userChoice.equals(this.occupants.occupantOptions.get(1))) {
                        this.occupants.clearOccupantsButton.setVisibility(View.GONE);
                    }else {
                        this.occupants.clearOccupantsButton.setVisibility(View.GONE);
                    }

                } else if (userChoice.equals(this.occupants.occupantOptions.get(2))) {
                    // Option 2 (one other person) shows the first occupant's pair and hides the rest.
                    this.occupants.scrollView.setVisibility(View.VISIBLE);

                    this.occupants.titleLabel1.setVisibility(View.VISIBLE);
                    // Pairs two to six are set GONE, not INVISIBLE, so they leave no gap below the
                    // first pair.
                    this.occupants.titleLabel2.setVisibility(View.GONE);
                    this.occupants.titleLabel3.setVisibility(View.GONE);
                    this.occupants.titleLabel4.setVisibility(View.GONE);
                    this.occupants.titleLabel5.setVisibility(View.GONE);
                    this.occupants.titleLabel6.setVisibility(View.GONE);
                    this.occupants.occupantFrame1.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame2.setVisibility(View.GONE);
                    this.occupants.occupantFrame3.setVisibility(View.GONE);
                    this.occupants.occupantFrame4.setVisibility(View.GONE);
                    this.occupants.occupantFrame5.setVisibility(View.GONE);
                    this.occupants.occupantFrame6.setVisibility(View.GONE);
                    this.occupants.clearOccupantsButton.setVisibility(View.VISIBLE);

                }else if (userChoice.equals(this.occupants.occupantOptions.get(3))) {
                    this.occupants.scrollView.setVisibility(View.VISIBLE);

                    // Each occupant slot is a title label plus a frame. In every branch that shows
                    // the list, label n and frame n get the same visibility.
                    this.occupants.titleLabel1.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel2.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel3.setVisibility(View.VISIBLE);

                    this.occupants.occupantFrame1.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame2.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame3.setVisibility(View.VISIBLE);

                    this.occupants.titleLabel4.setVisibility(View.GONE);
                    this.occupants.titleLabel5.setVisibility(View.GONE);
                    this.occupants.titleLabel6.setVisibility(View.GONE);

                    this.occupants.occupantFrame4.setVisibility(View.GONE);
                    this.occupants.occupantFrame5.setVisibility(View.GONE);
                    this.occupants.occupantFrame6.setVisibility(View.GONE);

                    // The clear-occupants button appears in every branch that shows the list.
                    this.occupants.clearOccupantsButton.setVisibility(View.VISIBLE);
                } else {
                    this.occupants.scrollView.setVisibility(View.VISIBLE);

                    this.occupants.titleLabel1.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel2.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel3.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel4.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel5.setVisibility(View.VISIBLE);
                    this.occupants.titleLabel6.setVisibility(View.VISIBLE);

                    this.occupants.occupantFrame1.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame2.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame3.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame4.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame5.setVisibility(View.VISIBLE);
                    this.occupants.occupantFrame6.setVisibility(View.VISIBLE);

                    this.occupants.clearOccupantsButton.setVisibility(View.VISIBLE);
                }
                // The icon is refreshed once after the layout change, whatever the total-occupants
                // value.
                this.occupants.updateCompletionIcon();
                break;

            case 4:
                // Mode 4 is the second occupant's name and follows the same show-or-remove rule as
                // modes 0 to 2.
                if (s.length() != 0) {
                    this.occupants.secondOccupantNameClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.secondOccupantNameClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            // Mode 5 covers the second occupant's date of birth and mode 6 the relation.
            case 5:
                if (s.length() != 0) {
                    this.occupants.secondOccupantDobClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.secondOccupantDobClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            case 6:
                if (s.length() != 0) {
                    this.occupants.secondOccupantRelationClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.secondOccupantRelationClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            case 7:
                // Mode 7, mode 8 and the default cover the third occupant's name, date of birth
                // and relation; any mode above 8 also lands in the default.
                if (s.length() != 0) {
                    this.occupants.thirdOccupantNameClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.thirdOccupantNameClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;

            case 8:
                if (s.length() != 0) {
                    this.occupants.thirdOccupantDobClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.thirdOccupantDobClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;


            default:
                if (s.length() != 0) {
                    this.occupants.thirdOccupantRelationClearButton.setVisibility(View.VISIBLE);
                    this.occupants.updateCompletionIcon();
                } else {
                    this.occupants.thirdOccupantRelationClearButton.setVisibility(View.GONE);
                    this.occupants.updateCompletionIcon();
                }
                break;


        }
    }
}
