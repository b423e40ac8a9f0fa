/*
 * Array adapter that draws saved payment methods as rows, each with a name, a default toggle and a
 * delete button. Items live in its own list: add appends to it as well as to the superclass, and
 * getCount and getItem read only from it. Each getView refreshes ref, user and userID, which
 * DefaultClickListener reads from this adapter when it writes. The isDefault field is shared
 * across rows: getView sets it from each bound method, and setDefaultButton styles a row from it.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import app.callbacks.BaseApplication;


import app.listeners.AppLogger;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import views.ViewUtils;

public final class PaymentMethodAdapter extends ArrayAdapter {

    private static final String TAG = "G";

    String userID;
    DatabaseReference ref;
    String firebaseCloudFunctionURL;
    boolean isDefault = false;

    private Activity mainActivity;

    private FirebaseUser user;
    private AppLogger databaseFunctions;

    /**
     * resetListData replaces this with a new empty list and leaves the superclass's copy from
     * super.add as it was.
     */
    List list = new ArrayList();
    /**
     * Comes from the constructor and may be null, which DeleteClickListener checks before calling
     * it.
     */
    PaymentMethodDeleteListener onDeleteClickListener;

    public PaymentMethodAdapter(Context context, int resource, Activity mainActivity,
                                PaymentMethodDeleteListener listener) {
        super(context, resource);
        this.mainActivity = mainActivity;
        this.onDeleteClickListener = listener;
    }

    /**
     * ArrayAdapter.add notifies observers while notifyOnChange is on, which is its default.
     */
    @Override
    public void add(Object object) {
        super.add(object);
        list.add(object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        row = convertView;
        PaymentMethodViewHolder paymentMethodViewHolder;

        Boolean debugMode = BaseApplication.DEBUG;
        firebaseCloudFunctionURL = BaseApplication.API_URL;

        // A null convertView means there is no recycled row, so payment_method_item is inflated
        // and its three views are cached in a holder stored as the row's tag. Recycled rows get
        // the holder back from the tag, so inflating and the lookups happen once per row view.
        if (row == null) {

            LayoutInflater layoutInflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = layoutInflater.inflate(R.layout.payment_method_item, parent, false);
            paymentMethodViewHolder = new PaymentMethodViewHolder();
            paymentMethodViewHolder.paymentMethodName = row.findViewById(R.id.method_name);
            paymentMethodViewHolder.defaultButton = row.findViewById(R.id.default_button);
            paymentMethodViewHolder.deleteButton = row.findViewById(R.id.delete_button);
            row.setTag(paymentMethodViewHolder);

        } else {
            paymentMethodViewHolder = (PaymentMethodViewHolder) row.getTag();
        }

        // Set the adapter's database reference
        ref = FirebaseDatabase.getInstance().getReference();
        databaseFunctions = new AppLogger();
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        this.user = firebaseAuth.getCurrentUser();

        // Without a user the row is returned after logging and redirecting to login, with no text
        // or listeners set for this position.
        if (user == null) {
            databaseFunctions.logError("getUser: No user is signed in on " + PaymentMethodAdapter.class.getSimpleName());
            databaseFunctions.redirectToLogin(this.getContext());
            Toast.makeText(this.getContext(), this.getContext().getString(R.string.user_is_not_logged_in), Toast.LENGTH_LONG).show();
            return row;
        }

        userID = user.getUid();

        PaymentMethod paymentMethod = (PaymentMethod) this.getItem(position);

        if (paymentMethod != null) {

            // Adapter-wide and overwritten on every bind. setDefaultButton reads this shared
            // value; DefaultClickListener keeps its row's own.
            isDefault = paymentMethod.getIsDefault();

            // The stored type is upper-cased before it is compared with PaymentMethodType.ACH's
            // string. A match gives the bank-account text and anything else gives the card text,
            // each filled with last4. getPaymentType must not be null here.
            String paymentType =
                    paymentMethod.getPaymentType().toUpperCase()
                            .equals(PaymentMethodType.ACH.toString()) ?
                            this.getContext().getString(R.string.bank_account_ending_with,
                                    paymentMethod.getLast4()) :
                            this.getContext().getString(R.string.card_ending_with,
                                    paymentMethod.getLast4());

            ViewUtils.setText(paymentMethodViewHolder.paymentMethodName, paymentType);

            // Must come after isDefault is set above, because setDefaultButton reads the
            // adapter-wide flag and not this method.
            setDefaultButton(paymentMethodViewHolder);

            // New listeners on every bind, because a recycled row's buttons must act on the method
            // now at this position.
            paymentMethodViewHolder.defaultButton.setOnClickListener(
                    new DefaultClickListener(this,
                            paymentMethodViewHolder, paymentMethod));

            paymentMethodViewHolder.deleteButton.setOnClickListener(
                    new DeleteClickListener(this, paymentMethod));
        }

        return row;
    }

    /**
     * Replaces the list that getCount and getItem read; items added after this start again from
     * position 0.
     */
    public void resetListData() {
        list = new ArrayList();
    }

    /**
     * Styles a row's default button from the shared isDefault. false gives the default-button
     * background, the set-as-default text and grey; true gives the delete-button background, the
     * default-method text and black. Callers set isDefault first, as getView and
     * DefaultClickListener do.
     */
    public void setDefaultButton(PaymentMethodViewHolder holder) {
        if (!isDefault) {
            holder.defaultButton.setBackground(this.getContext().getResources()
                    .getDrawable(R.drawable.payment_default_button_background));
            ViewUtils.setText(holder.defaultButton,
                    this.mainActivity.getString(R.string.set_as_default));
            holder.defaultButton.setTextColor(this.getContext().getResources()
                    .getColor(R.color.grey));
        } else {
            holder.defaultButton.setBackground(this.getContext().getResources()
                    .getDrawable(R.drawable.payment_delete_button_background));
            ViewUtils.setText(holder.defaultButton,
                    this.mainActivity.getString(R.string.default_payment_method));
            holder.defaultButton.setTextColor(this.getContext().getResources()
                    .getColor(R.color.black));
        }
    }
}
