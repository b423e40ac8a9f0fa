/*
 * Handles taps on CancelWellaDorActivity, choosing the action from the kind given at construction.
 * Kinds 0 and 1 record the click and close the screen. Any other kind first shows a dialog, then
 * asks the screen's EnrollmentViewModel and its WellaDorService for a cancellation. If a Firebase
 * user is signed in and the apartment has all three IDs, a fresh ID token is requested and a
 * WellaDorCompleteListener with mode 1 is attached to that request. Otherwise a failed
 * ApartmentResult is put into the LiveData at once. Either way a CancelWellaDorObserver of kind 1
 * watches that LiveData.
 */
package app.clicks;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseUser;
import app.callbacks.BaseApplication;
import app.wellador.WellaDorCompleteListener;
import app.wellador.WellaDorService;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import results.ApartmentResult;
import views.ViewUtils;
import wellador.EnrollmentViewModel;
import com.TelleTor.TelleTor2.ui.payments.activities.CancelWellaDorActivity;

/**
 * Click handlers for CancelWellaDorActivity, selected by kind.
 */
public final class CancelWellaDorClickListener implements View.OnClickListener {
  /**
   * Picks the branch in onClick: 0 and 1 close the screen, and every other value starts the
   * cancellation request.
   */
  public final int kind;
  public final CancelWellaDorActivity activity;

  public CancelWellaDorClickListener(CancelWellaDorActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      case 0: {
        int flags = CancelWellaDorActivity.INITIAL_FLAGS;
        this.activity.getClass();
        ViewUtils.trackClick(view);
        this.activity.finish();
        return;
      }
      case 1: {
        int flags = CancelWellaDorActivity.INITIAL_FLAGS;
        this.activity.getClass();
        ViewUtils.trackClick(view);
        this.activity.finish();
        return;
      }
      default: {
        int flags = CancelWellaDorActivity.INITIAL_FLAGS;
        CancelWellaDorActivity screen = this.activity;
        screen.getClass();
        ViewUtils.trackClick(view);
        screen.databaseFunctions.showDialog(screen, true, true, screen.getString(2131886838), screen.getString(2131888322), null);
        EnrollmentViewModel viewModel = screen.viewModel;
        ApartmentInfo apartment = screen.apartment;
        viewModel.getClass();
        MutableLiveData liveData;
        // Without an apartment or any of its owner, property and unit IDs, the service is never
        // called. The failure is set synchronously, so the observer receives it as soon as it
        // attaches below.
        if (apartment != null && apartment.getOwnerID() != null && apartment.getPropertyID() != null
          && apartment.getUnitID() != null) {
          WellaDorService service = viewModel.authClient;
          service.getClass();
          liveData = new MutableLiveData();
          FirebaseUser user = service.firebaseAuth.getCurrentUser();
          // With no signed-in user the failure is posted, not set. It is applied on the main
          // thread later, and the observer attached below still gets it because LiveData keeps its
          // latest value.
          if (user == null) {
            io.sentry.android.core.SentryLogcatAdapter.i("c",
              "[WellaDorService - cancelWellaDorSubscription()] \u26a0\ufe0f No current user logged in");
            liveData.postValue(new ApartmentResult(false, null, screen.getString(2131886094)));
          } else if (apartment.getOwnerID() != null && apartment.getPropertyID() != null
            && apartment.getUnitID() != null) {
            Boolean enabled = BaseApplication.DEBUG;
            // getIdToken(true) forces a token refresh. The listener is handed liveData along with
            // the service, screen, apartment and mode 1, and the observer below relies on a value
            // arriving in that LiveData.
            user.getIdToken(true).addOnCompleteListener(
              new WellaDorCompleteListener(service, liveData, screen, apartment, 1));
          } else {
            io.sentry.android.core.SentryLogcatAdapter.i("c",
              "[WellaDorService - cancelWellaDorSubscription()] \u26a0\ufe0f Missing ownerID, propertyID, or unitID");
            liveData.postValue(new ApartmentResult(false, null, screen.getString(2131886094)));
          }
        } else {
          liveData = new MutableLiveData();
          liveData.setValue(new ApartmentResult(false, null, screen.getString(2131886094)));
        }

        // The screen is the lifecycle owner, so values are delivered only while the activity is
        // active. Each click creates a new LiveData and a new observer.
        liveData.observe(screen, new CancelWellaDorObserver(screen, 1));
        return;
      }
    }
  }
}
