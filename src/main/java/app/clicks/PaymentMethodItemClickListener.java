/*
 * Routes taps on rows of the payment methods list to other screens, and passes every tap to the
 * click tracker first. Mode 0 compares the tapped row's label with three entries of a string array
 * resource. Depending on the match, it starts the history screen, the payment screen in "add"
 * state, or the payment methods screen again. Any other mode ignores taps while the property list
 * is visible. Otherwise it opens the payment screen in "view" state only when the tapped row's
 * title equals one fixed string.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;

import views.ViewUtils;

public final class PaymentMethodItemClickListener implements AdapterView.OnItemClickListener {

    public final int mode;
    public final ViewPaymentMethods methods;

    public PaymentMethodItemClickListener(ViewPaymentMethods methods, int mode) {
        this.mode = mode;
        this.methods = methods;
    }


    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        var methods = this.methods;
        ViewUtils.trackItemClick(v);
        switch (mode) {
            case 0 -> {
                // The position indexes the activity's accountTypes array, so the list rows must be
                // in the same order as that array.
                String accountType = methods.accountTypes[position];

                String[] array = methods.getResources().getStringArray(2130903060);

                // Index 0, 1 and 2 of the resource array map to history, add and view. A label
                // matching none of them starts nothing.
                String historyOption = array[0];
                String addOption = array[1];
                String viewOption = array[2];

                if (accountType.equals(historyOption)) {
                    Intent screen = new Intent(methods, History.class);
                    methods.startActivity(screen);
                } else if (accountType.equals(addOption)) {

                    Intent screen = new Intent(methods, PaymentActivity.class);
                    screen.putExtra("paymentMethodActivity", "add");
                    methods.startActivity(screen);
                } else if (accountType.equals(viewOption)) {
                    Intent screen = new Intent(methods, ViewPaymentMethods.class);
                    methods.startActivity(screen);
                }
            }
            default -> {
                // While the property list is showing, the tap is logged as an error and dropped,
                // so no screen opens.
                if (methods.propertyList.getVisibility() == View.VISIBLE) {
                    io.sentry.android.core.SentryLogcatAdapter.e("ViewPaymentMethods", "Can't use listview");

                    return;
                }

                TextView title = (TextView) v.findViewById(R.id.paymentTitle);
                // The title match is exact and case-sensitive. Any other title does nothing.
                if (title.getText().toString().equals("Sam's Credit Card")) {
                    Intent screen = new Intent(methods, PaymentActivity.class);
                    screen.putExtra("paymentMethodActivity", "view");
                    methods.startActivity(screen);
                }
            }
        }
    }
}
