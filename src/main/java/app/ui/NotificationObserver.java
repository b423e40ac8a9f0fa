/*
 * Observer that casts each notification change to ApartmentResult and reads the default flags into
 * a local.
 */
package app.ui;

import androidx.lifecycle.Observer;

import results.ApartmentResult;

public final class NotificationObserver implements Observer {
    @Override
    public final void onChanged(Object obj) {
        ApartmentResult apartmentResult = (ApartmentResult) obj;
        int flags = BaseActivity.DEFAULT_FLAGS;
    }
}
