/*
 * Shows the result screen after a payment: it loops the layout's GIF, gives the auto-pay and
 * pay-now buttons the same click listener class with different integers, and fills the title and
 * detail text from intent extras, falling back to string resources. The extras also set
 * hasSetUpPaymentMethod and the apartment, and the apartment's auto-pay state decides whether the
 * auto-pay button shows. The fields are public, and each listener is handed this activity.
 */
package com.TelleTor.TelleTor2.ui.payments.activities;

import app.clicks.SuccessfulPaymentClickListener;

import app.ui.BaseActivity;

import views.ViewUtils;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;


import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SuccessfulPaymentActivity extends BaseActivity {

    public static final int NO_FLAG = 0;

    public Button payNowButton, autoPayButton;
    public boolean hasSetUpPaymentMethod = false;
    public ApartmentInfo apartment;
    public TextView titleText, detailText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and before any view has been set.
        ViewUtils.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_payment);

        GifImageView gifImageView = findViewById(R.id.gif_image_view);
        // The cast assumes that any drawable in this view is a GifDrawable. A null drawable passes
        // the cast, and the check below then skips looping.
        GifDrawable gifDrawable = (GifDrawable) gifImageView.getDrawable();
        if (gifDrawable != null) {
            gifDrawable.setLoopCount(0); // Loop infinitely
        }

        payNowButton = findViewById(R.id.pay_now_button);
        autoPayButton = findViewById(R.id.auto_pay_button);

        titleText = findViewById(R.id.successful_payment_title_text);
        detailText = findViewById(R.id.successful_payment_detail_text);

        // Both buttons use one listener class and differ only by the integer passed: 0 here, 1 for
        // pay now.
        autoPayButton.setOnClickListener(new SuccessfulPaymentClickListener(this, 0));
        payNowButton.setOnClickListener(new SuccessfulPaymentClickListener(this, 1));

        Intent intent = getIntent();
        // Without extras nothing below runs. hasSetUpPaymentMethod stays false, apartment stays
        // null and both texts keep what the layout gives them.
        if (null != intent.getExtras()) {

            hasSetUpPaymentMethod =
                    intent.getBooleanExtra("hasSetUpPaymentMethod", false);

            if (intent.hasExtra("apartment")) {
                apartment = (ApartmentInfo) intent.getExtras().getSerializable("apartment");
                // An active auto-pay payment makes the button INVISIBLE, which keeps its space.
                // With no auto-pay object, the layout's visibility is left as is.
                if (apartment.getAutoPay() != null) autoPayButton.setVisibility(apartment.getAutoPay().hasActivePayment() ? View.INVISIBLE : View.VISIBLE);
            }

            // Each text uses its extra when the key is present, and the string resource otherwise.
            if (intent.hasExtra("paymentTitle")) {
                ViewUtils.setText(titleText, intent.getExtras().getString("paymentTitle"));
            } else {
                ViewUtils.setText(titleText, getString(R.string.payment_successful));
            }

            if (intent.hasExtra("paymentDetailTitle")) {
                ViewUtils.setText(detailText, intent.getExtras().getString("paymentDetailTitle"));
            } else {
                ViewUtils.setText(detailText, getString(R.string.payment_profile_saved));
            }
        }
    }
}
