package focus;

import android.view.View;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

/**
 * Kind 2: a focus change on ConnectToApartment's unit code box searches again when the box holds
 * focus and its text changed since the last search, as its touch and Enter handlers do.
 */
public final class FocusHandler implements View.OnFocusChangeListener {
    public final ConnectToApartment activity;
    public final int kind;

    public FocusHandler(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        activity.checkIfEmailIsFocus();
    }
}
