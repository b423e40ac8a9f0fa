/*
 * Builds and applies the colours of a payment panel. from picks drawables and colours for the side
 * strip, the status label, the pay-now button and the set-auto-pay button, choosing an overdue,
 * auto-charge-off or normal scheme. createRoundedDrawable makes the rounded, bordered backgrounds.
 * applyTo then sets these values on whichever of a PaymentScreenView's views exist.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import app.payment.views.PaymentScreenView;

import androidx.core.content.ContextCompat;

public final class PaymentStyle {
    public Drawable sideColor;
    public Drawable labelBackgroundColor;
    public int labelTextColor;
    public Drawable payNowBackgroundColor;
    public int payNowTextColor;
    public Drawable setAutoPayBackgroundColor;
    public int setAutoPayTextColor;

    /**
     * Converts the radius and the border width from dp to pixels using the screen density, and
     * casts the width to int, which truncates it. At density 2.0, radius 5 becomes 10f and width 1
     * becomes 2 pixels. At density 1.5, width 1 gives 1.5, which truncates to 1.
     */
    public static GradientDrawable createRoundedDrawable(Context context, int backgroundColor,
                                                          int borderColor,
                                                          float boderRadiusPx, // in dp
                                                          int borderWidthPx // in dp
    ) {
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                boderRadiusPx, context.getResources().getDisplayMetrics());
        int borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                borderWidthPx, context.getResources().getDisplayMetrics());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    /**
     * isOverdue takes priority: when it is true the overdue scheme returns early and the second
     * flag is ignored. Otherwise the flag chooses between two schemes. The auto-charge-off one
     * uses the red side strip, a light-red label with a 3 dp radius and the defaultButton text
     * colour. The normal one uses the regular strip, a paySavedPayment label with a 5 dp radius
     * and green text. The two buttons are styled the same either way. Resources are resolved
     * through the application context.
     */
    public static PaymentStyle from(boolean isOverdue, boolean isDefaultPaymentMethodAutoChargeOff,
                                    Context context) {
        Context applicationContext = context.getApplicationContext();
        PaymentStyle style = new PaymentStyle();
        if (isOverdue) {
            style.sideColor = ContextCompat.getDrawable(applicationContext, R.drawable.pay_screen_side_color_overdue);
            // The fill and the border use the same colour, so the 1 dp stroke blends into the
            // label.
            style.labelBackgroundColor = createRoundedDrawable(applicationContext,
                    ContextCompat.getColor(applicationContext, R.color.payAtHomeStatus),
                    ContextCompat.getColor(applicationContext, R.color.payAtHomeStatus),
                    3, 1);
            style.labelTextColor = ContextCompat.getColor(applicationContext, R.color.payAtHomeTitle);
            style.payNowBackgroundColor = createRoundedDrawable(applicationContext,
                    ContextCompat.getColor(applicationContext, R.color.desiredTitleColor), ContextCompat.getColor(applicationContext, R.color.solidText),  5, 1);
            style.payNowTextColor = ContextCompat.getColor(applicationContext, R.color.black);
            style.setAutoPayBackgroundColor = createRoundedDrawable(applicationContext,
                    ContextCompat.getColor(applicationContext, R.color.desiredTitleColor), ContextCompat.getColor(applicationContext, R.color.solidText),  5, 1);
            style.setAutoPayTextColor = ContextCompat.getColor(applicationContext, R.color.black);
            return style;
        }
        style.sideColor = ContextCompat.getDrawable(applicationContext,
                isDefaultPaymentMethodAutoChargeOff ?
                        R.drawable.ic_side_red_items : R.drawable.pay_screen_side_color);
        style.labelBackgroundColor = createRoundedDrawable(applicationContext, ContextCompat.getColor(applicationContext, isDefaultPaymentMethodAutoChargeOff ? R.color.light_red : R.color.paySavedPayment),
                ContextCompat.getColor(applicationContext, isDefaultPaymentMethodAutoChargeOff ? R.color.light_red : R.color.paySavedPayment),
                isDefaultPaymentMethodAutoChargeOff ? 3 : 5, 1);
        style.labelTextColor = ContextCompat.getColor(applicationContext, isDefaultPaymentMethodAutoChargeOff ? R.color.defaultButton : R.color.green);
        style.payNowBackgroundColor = createRoundedDrawable(applicationContext, ContextCompat.getColor(applicationContext, R.color.correctGreen), ContextCompat.getColor(applicationContext, R.color.correctGreen),  5, 1);
        style.payNowTextColor = ContextCompat.getColor(applicationContext, R.color.grey);
        style.setAutoPayBackgroundColor = createRoundedDrawable(applicationContext, ContextCompat.getColor(applicationContext, R.color.desiredTitleColor), ContextCompat.getColor(applicationContext, R.color.correctGreen),  5, 1);
        style.setAutoPayTextColor = ContextCompat.getColor(applicationContext, R.color.correctGreen);
        return style;
    }

    /**
     * Each view is null-checked, so a screen that lacks one of the four parts is styled only where
     * it has them. setBackgroundTintList(null) removes any tint that would otherwise recolour the
     * new button backgrounds.
     */
    public void applyTo(PaymentScreenView uiView) {
        if (uiView.getSideColorView() != null) uiView.getSideColorView().setBackground(sideColor);

        TextView statusOverdue = uiView.getStatusOverdueTextView();
        if (statusOverdue != null) {
            statusOverdue.setBackground(labelBackgroundColor);
            statusOverdue.setTextColor(labelTextColor);
        }

        Button payNowButton = uiView.getPayNowButton();
        if (payNowButton != null) {
            payNowButton.setBackground(payNowBackgroundColor);
            payNowButton.setTextColor(payNowTextColor);
            payNowButton.setBackgroundTintList(null);
        }

        Button setAutoPayButton = uiView.getSetAutoPayButton();
        if (setAutoPayButton != null) {
            setAutoPayButton.setBackground(setAutoPayBackgroundColor);
            setAutoPayButton.setTextColor(setAutoPayTextColor);
            setAutoPayButton.setBackgroundTintList(null);
        }
    }
}
