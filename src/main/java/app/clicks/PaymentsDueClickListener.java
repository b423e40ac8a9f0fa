/*
 * Handles button clicks on the payments-due screen, with the constructor's int choosing the
 * action. Type 0 builds a dialog that lets the user pick one of the screen's apartments by
 * address. Type 1 calls AppLogger.beforeFinish and closes the screen. Type 2 packs the selected
 * apartment's IDs into JSON and hands them to ChargeReminderListener once an ID-token refresh
 * completes. Any other type only calls beforeFinish and leaves the screen open. Every branch first
 * passes the view to ViewUtils.trackClick and then works on the screen's shared fields: logger,
 * apartmentList and selectedApartment.
 */
package app.clicks;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;

import app.listeners.AppLogger;
import app.listeners.ChargeReminderListener;
import app.listeners.PickerClickListener;
import app.profile.listeners.DialogDismisser;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import views.ViewUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentsDueClickListener implements View.OnClickListener {
    public final int type;
    public final PaymentsDue screen;

    public PaymentsDueClickListener(PaymentsDue paymentsDue, int i) {
        this.type    = i;
        this.screen  = paymentsDue;
    }

    @Override
    public final void onClick(View view) {
        PaymentsDue paymentsDue = this.screen;
        switch (this.type) {
            case 0:
                int i2 = PaymentsDue.REQUEST_CODE;
                paymentsDue.getClass();
                ViewUtils.trackClick(view);
                // A new Dialog is built on every click, so no picker position or view state
                // carries over from an earlier opening.
                final Dialog dialog = new Dialog(paymentsDue);
                AppLogger appLogger = paymentsDue.logger;
                ArrayList arrayList = paymentsDue.apartmentList;
                appLogger.getClass();
                // Only the addresses are copied, in list order, so picker position i shows the
                // address of apartmentList element i.
                ArrayList arrayList2 = new ArrayList();
                // The raw list is cast element by element, so apartmentList must hold only
                // ApartmentInfo; any other entry throws ClassCastException here.
                for (ApartmentInfo apartment : (ArrayList<ApartmentInfo>) arrayList) {
                    arrayList2.add(apartment.getAddress());
                }
                final String[] strArr =
                        (String[]) arrayList2.toArray(new String[arrayList2.size()]);
                dialog.setContentView(2131558591);
                ViewUtils.setText(
                        (TextView) dialog.findViewById(2131364168),
                        paymentsDue.getString(2131886316));
                Button button = (Button) dialog.findViewById(2131362198);
                Button button2 = (Button) dialog.findViewById(2131362199);
                NumberPicker numberPicker = (NumberPicker) dialog.findViewById(2131363608);
                // FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field
                // from taking focus.
                numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // NumberPicker needs max >= min, and with no apartments length - 1 would be -1, so
                // it is clamped to 0. Example: three addresses give the range 0..2, and none gives
                // 0..0.
                numberPicker.setMaxValue(Math.max(strArr.length - 1, 0));
                numberPicker.setMinValue(0);
                // With an empty array no displayed values are set, so the picker falls back to
                // showing its plain number.
                if (strArr.length > 0) {
                    numberPicker.setDisplayedValues(strArr);
                }
                // With wrapping off, scrolling stops at the first and last address instead of
                // cycling round.
                numberPicker.setWrapSelectorWheel(false);
                button.setOnClickListener(new PickerClickListener(13, dialog, paymentsDue, numberPicker));
                button2.setOnClickListener(new DialogDismisser(dialog, 7));
                dialog.show();
                break;
            case 1:
                int i3 = PaymentsDue.REQUEST_CODE;
                paymentsDue.getClass();
                ViewUtils.trackClick(view);
                AppLogger.beforeFinish(paymentsDue);
                paymentsDue.finish();
                break;
            case 2:
                int i4 = PaymentsDue.REQUEST_CODE;
                paymentsDue = this.screen;
                paymentsDue.getClass();
                ViewUtils.trackClick(view);
                JSONObject jSONObject = new JSONObject();
                // selectedApartment must be set before this branch runs, because a null value
                // throws NullPointerException, which the JSONException catch does not cover. If an
                // ID getter returns null, JSONObject.put removes that key instead of storing a
                // null.
                try {
                    jSONObject.put("ownerID", paymentsDue.selectedApartment.getOwnerID());
                    jSONObject.put("propertyID", paymentsDue.selectedApartment.getPropertyID());
                    jSONObject.put("unitID", paymentsDue.selectedApartment.getUnitID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLogger appLogger2 = paymentsDue.logger;
                String string = paymentsDue.getString(2131887932);
                appLogger2.getClass();
                // The dialog is shown before the token request starts, so it is already on screen
                // while the request is pending.
                appLogger2.showDialog(
                        paymentsDue,
                        true,
                        true,
                        paymentsDue.getString(2131886839),
                        string,
                        null);
                // These private preferences, the JSON payload and the logger are all handed to
                // ChargeReminderListener. getIdToken(true) forces a fresh token rather than
                // returning a cached one.
                SharedPreferences sharedPreferences =
                        paymentsDue.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                // The listener is attached to the fetch task, so the IDs and preferences are used
                // only after getIdToken(true) completes.
                appLogger2.currentUser
                        .getIdToken(true)
                        .addOnCompleteListener(
                                new ChargeReminderListener(
                                        appLogger2,
                                        paymentsDue,
                                        sharedPreferences,
                                        jSONObject,
                                        paymentsDue));
                break;
            default:
                int i5 = PaymentsDue.REQUEST_CODE;
                paymentsDue.getClass();
                ViewUtils.trackClick(view);
                AppLogger.beforeFinish(paymentsDue);
                break;
        }
    }
}
