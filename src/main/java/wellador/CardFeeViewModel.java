/*
 * Holds the card-fee clarification text and whether it is shown. The text is read from the
 * "cardFeeClarification" feature-flag value at construction, and the shown flag starts false.
 */
package wellador;

import androidx.lifecycle.ViewModel;

import app.flags.FeatureFlags;

public final class CardFeeViewModel extends ViewModel
{
    public String cardFeeText;
    public Boolean isClarificationShown;

    public CardFeeViewModel()
    {
        this.cardFeeText = "";
        this.isClarificationShown = Boolean.FALSE;
        this.cardFeeText = FeatureFlags.getInstance().values.getString("cardFeeClarification");
    }
}
