/*
 * Reacts to LiveData values for CancelWellaDorActivity, with the kind fixed at construction. Kind
 * 0 fills four text views from a MessageInfo and ignores null. Any other kind handles the
 * ApartmentResult of a cancellation request. On success with a payload it calls showDialog with
 * false flags and opens SuccessCancelWellaDorActivity, passing the cancellation date when there is
 * one. Every other outcome shows an error dialog instead.
 */
package app.clicks;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import results.ApartmentResult;
import views.ViewUtils;
import wellador.MessageInfo;

import com.TelleTor.TelleTor2.ui.payments.activities.CancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessCancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCancellation;

/**
 * Observers for CancelWellaDorActivity, selected by kind.
 */
public final class CancelWellaDorObserver implements Observer {
  public final int kind;
  public final CancelWellaDorActivity activity;

  public CancelWellaDorObserver(CancelWellaDorActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onChanged(Object value) {
    switch (this.kind) {
      case 0: {
        MessageInfo info = (MessageInfo) value;
        int flags = CancelWellaDorActivity.INITIAL_FLAGS;
        CancelWellaDorActivity screen = this.activity;
        // A null value leaves the views as they were.
        if (info == null) {
          screen.getClass();
          return;
        }

        TextView titleView = screen.findViewById(2131362246);
        TextView subtitleView = screen.findViewById(2131362244);
        TextView messageView = screen.findViewById(2131362236);
        TextView actionLabelView = screen.findViewById(2131362239);
        ViewUtils.setText(titleView, info.title);
        ViewUtils.setText(subtitleView, info.subtitle);
        ViewUtils.setText(messageView, info.message);
        ViewUtils.setText(actionLabelView, info.actionLabel);
        return;
      }
      default: {
        ApartmentResult result = (ApartmentResult) value;
        int flags = CancelWellaDorActivity.INITIAL_FLAGS;
        CancelWellaDorActivity screen = this.activity;
        screen.getClass();
        if (result != null && result.success) {
          Object payload = result.data;
          // Success alone is not enough: a successful result with no data falls through to the
          // error dialog below. A non-null payload is cast to PaymentCancellation.
          if (payload != null) {
            // Pairs with the showDialog call that has true flags, made when the request began.
            // This one uses false flags and empty texts, before the screen is left.
            screen.databaseFunctions.showDialog(screen, false, false, "", "", null);
            String cancellationDate = ((PaymentCancellation) payload).getCancellationDate();
            Intent intent = new Intent(screen, SuccessCancelWellaDorActivity.class);
            // The extra is added only when a date exists, so SuccessCancelWellaDorActivity can
            // receive an intent without it.
            if (cancellationDate != null) {
              intent.putExtra("credit_boost_cancel_date", cancellationDate);
            }

            screen.startActivity(intent);
            // finish() removes the cancel screen, so Back from the success screen does not return
            // to it.
            screen.finish();
            return;
          }
        }

        String message;
        // The result's error text is used only when it is non-empty. A null result, a null error
        // or an empty string all fall back to a generic string resource.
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
