/*
 * Handles taps on WellaDorDetailsActivity by kind. Kind 0 closes the screen. Kind 1 requests a
 * reactivation: it shows a dialog, checks the apartment IDs and the signed-in Firebase user
 * through the screen's PaymentMethodViewModel and WellaDorService, and forces a token refresh. It
 * attaches a WellaDorCompleteListener with mode 2 to that refresh and watches the LiveData with a
 * WellaDorDetailsObserver of kind 1. Any other kind opens CancelWellaDorActivity and passes it the
 * next processing timestamp and the apartment.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;
import app.callbacks.BaseApplication;
import app.wellador.WellaDorCompleteListener;
import app.wellador.WellaDorService;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import results.ApartmentResult;
import views.ViewUtils;
import wellador.PaymentMethodViewModel;
import com.TelleTor.TelleTor2.ui.payments.activities.CancelWellaDorActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.WellaDorDetailsActivity;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

/**
 * Click handlers for WellaDorDetailsActivity, selected by kind.
 */
public final class WellaDorDetailsClickListener implements View.OnClickListener {
  public final int kind;
  public final WellaDorDetailsActivity activity;

  public WellaDorDetailsClickListener(WellaDorDetailsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        int flags = WellaDorDetailsActivity.INITIAL_FLAGS;
        this.activity.getClass();
        ViewUtils.trackClick(view);
        this.activity.finish();
        return;
      }
      case 1: {
        int flags = WellaDorDetailsActivity.INITIAL_FLAGS;
        WellaDorDetailsActivity screen = this.activity;
        screen.getClass();
        ViewUtils.trackClick(view);
        screen.databaseFunctions.showDialog(screen, true, true, screen.getString(2131886838), screen.getString(2131888359), null);
        PaymentMethodViewModel viewModel = screen.viewModel;
        ApartmentInfo apartment = screen.apartment;
        viewModel.getClass();
        MutableLiveData liveData;
        // A missing apartment or any missing ID skips the service. The error is set synchronously,
        // so the observer receives it as soon as it attaches.
        if (apartment != null && apartment.getOwnerID() != null && apartment.getPropertyID() != null
          && apartment.getUnitID() != null) {
          WellaDorService service = viewModel.authClient;
          service.getClass();
          liveData = new MutableLiveData();
          FirebaseUser user = service.firebaseAuth.getCurrentUser();
          // postValue applies the failure on the main thread later. The observer attached below
          // still receives it because LiveData keeps its latest value.
          if (user == null) {
            io.sentry.android.core.SentryLogcatAdapter.i("c",
              "[WellaDorService - reactivateWellaDorSubscription()] \u26a0\ufe0f No current user logged in");
            liveData.postValue(new ApartmentResult(false, null, screen.getString(2131886094)));
          } else if (apartment.getOwnerID() != null && apartment.getPropertyID() != null
            && apartment.getUnitID() != null) {
            Boolean enabled = BaseApplication.DEBUG;
            // Mode 2 separates this request from the cancel flow, which gives the same listener
            // type mode 1. The listener is handed liveData so the outcome can reach the observer.
            user.getIdToken(true).addOnCompleteListener(
              new WellaDorCompleteListener(service, liveData, screen, apartment, 2));
          } else {
            io.sentry.android.core.SentryLogcatAdapter.i("c",
              "[WellaDorService - reactivateWellaDorSubscription()] \u26a0\ufe0f Missing ownerID, propertyID, or unitID");
            liveData.postValue(new ApartmentResult(false, null, screen.getString(2131886094)));
          }
        } else {
          liveData = new MutableLiveData();
          liveData.setValue(new ApartmentResult(false, null, screen.getString(2131886094)));
        }

        // Each tap builds a new LiveData and a new observer, both tied to the screen's lifecycle.
        liveData.observe(screen, new WellaDorDetailsObserver(screen, 1));
        return;
      }
      default: {
        int flags = WellaDorDetailsActivity.INITIAL_FLAGS;
        this.activity.getClass();
        ViewUtils.trackClick(view);
        WellaDorSubscriptionDetails details = this.activity.subscriptionDetails;
        long nextProcessingTimestamp;
        // If the subscription details have not loaded, 0 is sent as the timestamp.
        if (details != null) {
          nextProcessingTimestamp = details.getNextProcessingTimestamp();
        } else {
          nextProcessingTimestamp = 0L;
        }

        ApartmentInfo apartment = this.activity.apartment;
        Intent intent = new Intent(this.activity, CancelWellaDorActivity.class);
        intent.putExtra("extra_next_processing_timestamp", nextProcessingTimestamp);
        // The apartment is passed as it is, even when it is null.
        intent.putExtra("extra_apartment", apartment);
        this.activity.startActivity(intent);
        return;
      }
    }
  }
}
