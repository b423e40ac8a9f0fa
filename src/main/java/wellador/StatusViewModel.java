/*
 * A view model holding one untyped MutableLiveData, created empty together with the view model.
 */
package wellador;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel
{
    public final MutableLiveData liveData = new MutableLiveData();
}
