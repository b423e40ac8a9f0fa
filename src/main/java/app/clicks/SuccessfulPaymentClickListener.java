/*
 * Handles the buttons on the payment success screen, tracking every click first. Mode 0 opens the
 * home screen as the root of a fresh task. It then posts a TaskRunner to the main looper 100
 * milliseconds later, carrying the apartment and the hasSetUpPaymentMethod flag in a bundle. Any
 * other mode hands the activity to AppLogger.exitActivity.
 */
package app.clicks;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessfulPaymentActivity;

import views.ViewUtils;
import app.listeners.AppLogger;
import app.quarara.lifecycle.TaskRunner;

public final class SuccessfulPaymentClickListener implements View.OnClickListener {

    public final int mode;
    public final SuccessfulPaymentActivity activity;

    public SuccessfulPaymentClickListener(SuccessfulPaymentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SuccessfulPaymentActivity activity = this.activity;

        switch (mode) {
            case 0 -> {
                ViewUtils.trackClick(v);
                Bundle sendParams = new Bundle();
                sendParams.putSerializable("apartment", activity.apartment);
                sendParams.putBoolean("hasSetUpPaymentMethod", activity.hasSetUpPaymentMethod);
                Intent screen = new Intent(activity, HomeScreen.class);
                // NEW_TASK together with CLEAR_TASK removes every earlier activity in the task, so
                // Back from the home screen does not return here.
                screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(screen);
                // The bundle goes to the TaskRunner, not onto the intent, so the home screen does
                // not get these values as intent extras.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(8, activity, sendParams), 100);
            }

            default -> {
                ViewUtils.trackClick(v);
                AppLogger.exitActivity(activity);
            }
        }
    }
}
