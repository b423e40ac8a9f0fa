/*
 * An OnFocusChangeListener that forwards each focus change to a handler picked by the index given
 * at construction. It casts the stored target to the type that index expects. Index 0 treats the
 * target as SettingsOldActivity; indices 1 to 6 pass the view and hasFocus to static handlers on
 * Stripe card views, and any other index passes them to PlaidSearchView. A target of the wrong
 * type for its index throws ClassCastException on its first focus change.
 */
package app.settings.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import com.plaid.internal.core.plaidstyleutils.PlaidSearchView;
import com.stripe.android.view.CardFormView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;

// Dispatches focus changes to the target view's handler, chosen by index.
public final class SettingsFocusListener implements android.view.View.OnFocusChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    public SettingsFocusListener(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.target  = callback;
    }

    @Override  // android.view.View$OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        switch(this.action) {
            case 0: {
                var activity = ((SettingsOldActivity)this.target);
                int defaultFlag = SettingsOldActivity.DEFAULT_FLAG;
                // hasFocus is ignored here: the keyboard is hidden with the window token of v, and
                // the toggle state is set to FALSE, whether focus was gained or lost.
                activity.getClass();
                ((InputMethodManager)activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
                activity.updateToggleState(Boolean.FALSE);
                return;
            }
            case 1: {
                CardFormView.trackFocusedField(((CardFormView)this.target), v, hasFocus);
                return;
            }
            case 2: {
                CardNumberEditText.updateShouldShowError(((CardNumberEditText)this.target), v, hasFocus);
                return;
            }
            case 3: {
                CountryTextInputLayout.showDropDownOnFocus(((CountryTextInputLayout)this.target), v, hasFocus);
                return;
            }
            case 4: {
                CvcEditText.updateShouldShowError(((CvcEditText)this.target), v, hasFocus);
                return;
            }
            case 5: {
                ExpiryDateEditText.updateShouldShowError(((ExpiryDateEditText)this.target), v, hasFocus);
                return;
            }
            case 6: {
                StripeEditText.updateShouldShowError(((StripeEditText)this.target), v, hasFocus);
                return;
            }
            default: {
                // Reached for any index above 6, so the target must then be a PlaidSearchView.
                PlaidSearchView.trackSearchFocus(((PlaidSearchView)this.target), v, hasFocus);
            }
        }
    }
}
