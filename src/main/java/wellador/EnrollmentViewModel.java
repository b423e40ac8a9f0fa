/*
 * Exposes a loading-flag LiveData and a WellaDorService, built from the FirebaseAuth singleton
 * when the view model is created.
 */
package wellador;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.wellador.WellaDorService;

import com.google.firebase.auth.FirebaseAuth;

public final class EnrollmentViewModel extends ViewModel
{
    public final MutableLiveData loading = new MutableLiveData();
    public final WellaDorService authClient = new WellaDorService(FirebaseAuth.getInstance());
}
