/*
 * Builds or updates a full-screen loading dialog kept on the controller, then shows or cancels it.
 * The dialog is created once and reused. Each run finds its views again, stores them on the
 * controller and sets the message and the optional button, whose action tag comes from its title.
 * It also chooses which of the two images shows. It touches views and a dialog directly, so it has
 * to run on the UI thread.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks2.ClickHandler;
import util.ActivityUtils;
import views.ViewUtils;

import pl.droidsonroids.gif.GifImageView;

public final class LoadingScreenRunnable implements Runnable {
    public final Runnable onDismiss;
    public final Activity activity;
    public final AppLogger controller;
    public final String message;
    public final String buttonTitle;
    public final boolean useGif;
    public final boolean visible;

    public LoadingScreenRunnable(AppLogger controller, Runnable runnable, Activity activity, String message, String str, boolean z, boolean z2) {
        this.controller = controller;
        this.onDismiss = runnable;
        this.activity = activity;
        this.message = message;
        this.buttonTitle = str;
        this.useGif = z;
        this.visible = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The action is stored on the controller before the dialog is touched; a run with visible
        // false clears it again at the end, so a hidden dialog keeps no pending action.
        this.controller.buttonAction = this.onDismiss;
        // Only the first run creates the dialog, as a cancelable full-screen Material dialog, and
        // later runs reuse it. The findViewById calls below therefore return the same view objects
        // each time.
        if (this.controller.loadingDialog == null) {
            this.controller.loadingDialog = new Dialog(this.activity, android.R.style.Theme_Material_NoActionBar_Fullscreen);
            this.controller.loadingDialog.setContentView(2131558747);
            this.controller.loadingDialog.setCancelable(true);
        }
        com.stripe.android.a_2.z("loadingScreen: setting loadingImage");
        this.controller.loadingImage = (GifImageView) this.controller.loadingDialog.findViewById(2131363406);
        com.stripe.android.a_2.z("loadingScreen: setting staticImage");
        this.controller.staticImage = (ImageView) this.controller.loadingDialog.findViewById(2131364047);
        com.stripe.android.a_2.z("loadingScreen: setting loadingText");
        this.controller.loadingText = (TextView) this.controller.loadingDialog.findViewById(2131363408);
        com.stripe.android.a_2.z("loadingScreen: setting loadingButton");
        this.controller.loadingButton = (Button) this.controller.loadingDialog.findViewById(2131363405);
        com.stripe.android.a_2.z("loadingScreen: Setting text for loading text and loading button...");
        ViewUtils.setText(this.controller.loadingText, this.message);
        // buttonTitle must be non-null here. An empty title hides the button but keeps its layout
        // space and clears the tag.
        if (this.buttonTitle.equals("")) {
            this.controller.loadingButton.setVisibility(View.INVISIBLE);
            this.controller.loadingButton.setTag(null);
        } else {
            this.controller.loadingButton.setVisibility(View.VISIBLE);
            ViewUtils.setText(this.controller.loadingButton, this.buttonTitle);
            // The tag stays null unless the title matches one of the known button labels.
            String strDetermineButtonAction = null;
            if (this.activity != null && !this.buttonTitle.isEmpty()) {
                try {
                    // Each label except the home one is compared both in the current locale and
                    // through getDefaultLocaleString, so a title in either locale matches, and a
                    // null fallback is skipped rather than compared. Checks run in order and the
                    // first case-insensitive match wins. For example, a title "done" checked
                    // against a label "Done" gives the tag "BUTTON_ACTION_DONE". "Dismiss" is
                    // matched only as that literal text.
                    String strHome = this.activity.getString(2131886204);
                    String strDoneEn = this.activity.getString(2131886844);
                    String strCloseEn = this.activity.getString(2131886839);
                    String strOkayEn = this.activity.getString(2131886858);
                    String strCancelEn = this.activity.getString(2131886838);
                    String strDoneFb = AppLogger.getDefaultLocaleString(this.activity, 2131886844);
                    String strCloseFb = AppLogger.getDefaultLocaleString(this.activity, 2131886839);
                    String strOkayFb = AppLogger.getDefaultLocaleString(this.activity, 2131886858);
                    String strCancelFb = AppLogger.getDefaultLocaleString(this.activity, 2131886838);

                    if (this.buttonTitle.equalsIgnoreCase(strHome)) strDetermineButtonAction = "BUTTON_ACTION_HOME";
                    else if (this.buttonTitle.equalsIgnoreCase(strDoneEn) || (strDoneFb != null && this.buttonTitle.equalsIgnoreCase(strDoneFb))) strDetermineButtonAction = "BUTTON_ACTION_DONE";
                    else if (this.buttonTitle.equalsIgnoreCase(strCloseEn) || (strCloseFb != null && this.buttonTitle.equalsIgnoreCase(strCloseFb))) strDetermineButtonAction = "BUTTON_ACTION_CLOSE";
                    else if (this.buttonTitle.equalsIgnoreCase(strOkayEn) || (strOkayFb != null && this.buttonTitle.equalsIgnoreCase(strOkayFb))) strDetermineButtonAction = "BUTTON_ACTION_OKAY";
                    else if (this.buttonTitle.equalsIgnoreCase(strCancelEn) || (strCancelFb != null && this.buttonTitle.equalsIgnoreCase(strCancelFb))) strDetermineButtonAction = "BUTTON_ACTION_CANCEL";
                    else if (this.buttonTitle.equalsIgnoreCase("Dismiss")) strDetermineButtonAction = "BUTTON_ACTION_DISMISS";
                } catch (Exception ex) {
                    // A failure while reading the labels is logged and leaves the button without a
                    // tag instead of stopping the run.
                    AppLogger.log(com.stripe.android.a_2.q("Error determining button action from title: ").append(ex.getMessage()).toString());
                    strDetermineButtonAction = null;
                }
            }

            if (strDetermineButtonAction != null) {
                    this.controller.loadingButton.setTag(strDetermineButtonAction);
            } else {
                this.controller.loadingButton.setTag(null);
            }
        }
        new AppLogger();
        AppLogger.log("loadingScreen: buttonTitle = " + this.buttonTitle);

        // Exactly one of the two images is visible. The other is INVISIBLE, not GONE, so the
        // layout does not shift.
        if (this.useGif) {
            com.stripe.android.a_2.z("loadingScreen: setting loading image as gif");
            this.controller.loadingImage.setVisibility(View.VISIBLE);
            this.controller.staticImage.setVisibility(View.INVISIBLE);
            this.controller.loadingImage.setImageResource(2131230810);
        } else {
            com.stripe.android.a_2.z("loadingScreen: setting loading image as invisible");
            this.controller.loadingImage.setVisibility(View.INVISIBLE);
            this.controller.staticImage.setVisibility(View.VISIBLE);
        }
        com.stripe.android.a_2.z("loadingScreen: Setting the action of the loading button...");
        // A new click handler is attached on every run, and setOnClickListener replaces the one
        // set on the reused button by an earlier run.
        this.controller.loadingButton.setOnClickListener(new ClickHandler(this, 1));
        new AppLogger();
        AppLogger.log("loadingScreen: Setting the loading screen as visible/hidden");
        // Hiding clears the stored action and cancels the dialog. Showing is skipped when
        // ActivityUtils reports the activity gone, and an exception from show is logged so the run
        // still completes.
        if (!this.visible) {
            this.controller.buttonAction = null;
            this.controller.loadingDialog.cancel();
        } else if (!ActivityUtils.isActivityGone(this.activity)) {
            try {
                this.controller.loadingDialog.show();
            } catch (Exception e) {
                AppLogger.log(e.toString());
            }

        }
    }
}
