/*
 * Reacts to LiveData values for WellaDorDetailsActivity by kind. Kind 0 writes a PlanDetails into
 * the screen's text views and sets the visibility of two buttons and the description; a null value
 * changes nothing. Any other kind handles the reactivation result. Success with data calls
 * showDialog with false flags and opens SuccessCancelWellaDorActivity, marked as a reactivation.
 * Every other outcome shows an error dialog with the result's message or a generic one.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import badges.StatusBadge;
import results.ApartmentResult;
import views.ViewUtils;
import wellador.PlanDetails;

import com.TelleTor.TelleTor2.ui.payments.activities.WellaDorDetailsActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessCancelWellaDorActivity;

/**
 * Observers for WellaDorDetailsActivity, selected by kind.
 */
public final class WellaDorDetailsObserver implements Observer {
  public final int kind;
  public final WellaDorDetailsActivity activity;

  public WellaDorDetailsObserver(WellaDorDetailsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.kind) {
      case 0: {
        PlanDetails details = (PlanDetails) value;
        int flags = WellaDorDetailsActivity.INITIAL_FLAGS;
        WellaDorDetailsActivity screen = this.activity;
        if (details == null) {
          screen.getClass();
          return;
        }

        TextView planIdView = screen.findViewById(2131362617);
        TextView planNameView = screen.findViewById(2131362614);
        TextView planCodeView = screen.findViewById(2131362610);
        TextView planTypeView = screen.findViewById(2131362613);
        TextView descriptionView = screen.findViewById(2131362612);
        StatusBadge badge = details.billingCycle;
        // When there is a billing-cycle badge, the first view takes the badge's text and colours.
        // Without one, that view shows planId and keeps its current colours.
        if (badge != null) {
          ViewUtils.setText(planIdView, (String) badge.text);
          planIdView.setTextColor(badge.textColor);
          planIdView.setBackgroundColor(badge.backgroundColor);
        } else {
          ViewUtils.setText(planIdView, details.planId);
        }

        ViewUtils.setText(planNameView, details.planName);
        ViewUtils.setText(planCodeView, details.planCode);
        ViewUtils.setText(planTypeView, details.planType);
        ViewUtils.setText(descriptionView, details.description);
        Button defaultButton = screen.findViewById(2131362615);
        boolean isDefault = details.isDefault;
        // The default button and the description both show only for
        // the default plan.
        defaultButton.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        descriptionView.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        ((Button) screen.findViewById(2131362607)).setVisibility(details.isActive ? View.VISIBLE : View.GONE);
        return;
      }
      default: {
        ApartmentResult result = (ApartmentResult) value;
        int flags = WellaDorDetailsActivity.INITIAL_FLAGS;
        WellaDorDetailsActivity screen = this.activity;
        screen.getClass();
        // No payload field is read here. The success screen learns only, through
        // credit_boost_success_is_reactivation, that this was a reactivation.
        if (result != null && result.success && result.data != null) {
          screen.databaseFunctions.showDialog(screen, false, false, "", "", null);
          Intent intent = new Intent(screen, SuccessCancelWellaDorActivity.class);
          intent.putExtra("credit_boost_success_is_reactivation", true);
          screen.startActivity(intent);
          // finish() removes the details screen, so Back from the success screen skips it.
          screen.finish();
          return;
        }

        String message;
        // A null or empty error falls back to the generic string, so the dialog never shows a
        // blank message.
        if (result != null && (message = result.error) != null && !message.isEmpty()) {
          message = result.error;
        } else {
          message = screen.getString(2131886094);
        }

        screen.databaseFunctions.showDialog(screen, true, false, screen.getString(2131886116), message, null);
        return;
      }
    }
  }
}
