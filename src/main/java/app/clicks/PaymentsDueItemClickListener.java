/*
 * Handles item taps on the payments-due screen's two lists, chosen by the constructor's type. Type
 * 0 serves the status dropdown: the tapped row's text is compared with the payment_statuses array
 * and some string resources, and the match either starts another activity or switches the charges
 * list between a multi-select mode and a single-select "show all" mode. Any other type serves the
 * charges list: a tap either pays a charge directly or toggles its selection, depending on the
 * screen's showAll flag. Both paths read and change the screen's public fields, so the screen must
 * have built its lists, adapters and statusStrings before the first tap.
 */
package app.clicks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.TelleTor.TelleTor2.ui.payments.activities.History;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.payments.models.DropdownAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAdapter;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentItem;

import app.callbacks.DialogHelper;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import views.ViewUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

public final class PaymentsDueItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;
    public final PaymentsDue screen;

    public PaymentsDueItemClickListener(PaymentsDue paymentsDue, int i) {
        this.type   = i;
        this.screen = paymentsDue;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        PaymentsDue paymentsDue = this.screen;
        switch (this.type) {
            case 0:
                ViewUtils.trackClick(view);
                String[] stringArray = paymentsDue.getResources().getStringArray(com.TelleTor.TelleTor2.R.array.payment_statuses);
                // The text comes from the screen's statusStrings, not from the adapter, so
                // position i must be a valid index into that array or this line throws.
                String str = paymentsDue.statusStrings[i];
                // Rows are matched by text, not by position. Row 0 can be relabelled by the
                // multi-select branch below and then match the last branch on a later tap.
                if (str.equals(stringArray[1])) {
                    paymentsDue.startActivity(new Intent(paymentsDue, History.class));
                } else if (str.equals("Add PaymentsDue Method")) {
                    Intent intent = new Intent(paymentsDue, PaymentActivity.class);
                    intent.putExtra("paymentMethodActivity", "add");
                    paymentsDue.startActivity(intent);
                } else if (str.equals(stringArray[2])) {
                    ApartmentInfo apartment = paymentsDue.selectedApartment;
                    // With no selected apartment, or one without an owner ID, the payment-methods
                    // screen is not opened and a message dialog is shown instead.
                    if (apartment == null || apartment.getOwnerID() == null) {
                        DialogHelper.showMessageDialog(
                                paymentsDue.getString(2131887904),
                                paymentsDue.getString(2131887906),
                                paymentsDue,
                                null);
                    } else {
                        Intent intent2 = new Intent(paymentsDue, ViewPaymentMethods.class);
                        // putExtra only compiles for a Parcelable or Serializable value, so
                        // ApartmentInfo must be one of these.
                        intent2.putExtra("apartment", paymentsDue.selectedApartment);
                        intent2.putExtra(
                                "paymentAccountTypeForCharge",
                                paymentsDue.selectedApartment.getPaymentAccountType());
                        paymentsDue.startActivity(intent2);
                    }
                } else if (str.equals(stringArray[0])) {
                    // Choice mode 2 is ListView.CHOICE_MODE_MULTIPLE, and showAll false marks the
                    // list as being in selection mode.
                    paymentsDue.chargesList.setChoiceMode(2);
                    paymentsDue.statusStrings[0] = paymentsDue.getString(2131887911);
                    paymentsDue.showAll = false;
                    // A new DropdownAdapter is built so that the new label in statusStrings[0]
                    // appears in the dropdown.
                    paymentsDue.paymentMethodsList.setAdapter(
                            new DropdownAdapter(
                                    paymentsDue,
                                    paymentsDue.statusStrings,
                                    paymentsDue.rowBackgrounds));
                    // showAll is passed to PaymentAdapter only at construction, so the adapter is
                    // recreated each time the flag flips instead of being reused.
                    PaymentAdapter paymentAdapter =
                            new PaymentAdapter(
                                    paymentsDue.getApplicationContext(),
                                    2131558488,
                                    paymentsDue.showAll);
                    paymentsDue.chargesAdapter = paymentAdapter;
                    paymentsDue.chargesList.setAdapter(paymentAdapter);
                    PaymentAdapter paymentAdapter2 = paymentsDue.chargesAdapter;
                    // The adapter receives the screen's own chargeList object, not a copy, so a
                    // change made through either reference is seen by both.
                    paymentAdapter2.list = paymentsDue.chargeList;
                    // Multi-select mode shows the bottom bar. Both mode switches then hide the
                    // dropdown and its backdrop.
                    paymentsDue.bottomBarLayout.setVisibility(View.VISIBLE);
                    paymentsDue.paymentMethodsList.setVisibility(View.INVISIBLE);
                    paymentsDue.backgroundView.setVisibility(View.INVISIBLE);
                } else if (str.equals(paymentsDue.getString(2131887911))) {
                    // Choice mode 1 is ListView.CHOICE_MODE_SINGLE, and this branch hides the
                    // bottom bar instead of showing it.
                    paymentsDue.chargesList.setChoiceMode(1);
                    paymentsDue.statusStrings[0] = paymentsDue.getString(2131887910);
                    paymentsDue.showAll = true;
                    paymentsDue.paymentMethodsList.setAdapter(
                            new DropdownAdapter(
                                    paymentsDue,
                                    paymentsDue.statusStrings,
                                    paymentsDue.rowBackgrounds));
                    PaymentAdapter paymentAdapter3 =
                            new PaymentAdapter(
                                    paymentsDue.getApplicationContext(),
                                    2131558488,
                                    paymentsDue.showAll);
                    paymentsDue.chargesAdapter = paymentAdapter3;
                    paymentsDue.chargesList.setAdapter(paymentAdapter3);
                    PaymentAdapter paymentAdapter4 = paymentsDue.chargesAdapter;
                    paymentAdapter4.list = paymentsDue.chargeList;
                    paymentsDue.bottomBarLayout.setVisibility(View.INVISIBLE);
                    paymentsDue.paymentMethodsList.setVisibility(View.INVISIBLE);
                    paymentsDue.backgroundView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                ViewUtils.trackClick(view);
                // A charge tap is ignored while the dropdown overlay is visible, and is only
                // logged as an error.
                if (paymentsDue.paymentMethodsList.getVisibility() != View.VISIBLE) {
                    boolean z = paymentsDue.showAll;
                    ArrayList arrayList = paymentsDue.chargeList;
                    if (z) {
                        // In showAll mode the tapped charge is paid at once. The item comes from
                        // the adapter rather than chargeList, so i indexes what the adapter shows.
                        paymentsDue.payCharge((PaymentItem) paymentsDue.chargesAdapter.getItem(i));
                    } else {
                        // In selection mode i indexes chargeList directly. This matches the rows
                        // on screen because the adapter was given that same list.
                        PaymentItem paymentItem = (PaymentItem) arrayList.get(i);
                        // A "Security Deposit" row is not toggled and an alert is shown instead.
                        // The list is still written back and the adapter updated below.
                        if (paymentItem.getDescription().equals("Security Deposit")) {
                            new AlertDialog.Builder(paymentsDue)
                                    .setTitle(paymentsDue.getString(2131887926))
                                    .setMessage(paymentsDue.getString(2131887936))
                                    .setPositiveButton(paymentsDue.getString(2131886266), null)
                                    .create()
                                    .show();
                        } else if (paymentItem.isSelected()) {
                            paymentItem.setSelected(false);
                        } else {
                            paymentItem.setSelected(true);
                        }
                        arrayList.set(i, paymentItem);
                        paymentsDue.chargesAdapter.updateRecords(arrayList);
                    }
                } else {
                    int i2 = PaymentsDue.REQUEST_CODE;
                    SentryLogcatAdapter.e("PaymentsDue", "Can't use listview");
                }
                break;
        }
    }
}
