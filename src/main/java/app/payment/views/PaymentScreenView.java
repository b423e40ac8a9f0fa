package app.payment.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Gives access to a payment screen's pay-now and auto-pay buttons, overdue-status text and side
 * color view.
 */
public interface PaymentScreenView {

  public Button getPayNowButton();

  public Button getSetAutoPayButton();

  public TextView getStatusOverdueTextView();

  public View getSideColorView();
}
