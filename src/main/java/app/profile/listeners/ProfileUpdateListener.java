/*
 * Handles completion of a Play services Task. On success it passes a fixed message to a_2.z, and
 * on failure or cancellation it does nothing.
 */
package app.profile.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.stripe.android.a_2;

public final class ProfileUpdateListener implements OnCompleteListener {

  public ProfileUpdateListener() {
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isSuccessful()) {
      a_2.z("User profile updated.");
    }
  }
}
