/*
 * Plain holder for one payment row's views: layout, amount, due date, status text and pay button.
 * Callers fill the fields.
 */
package app.payment;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class PaymentRowViews {

	public RelativeLayout rowLayout;
	
	public TextView amountText;
	
	public TextView dueDateText;
	
	public TextView statusText;
	
	public Button payButton;
}
