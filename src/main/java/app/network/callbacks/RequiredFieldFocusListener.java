/*
 * Focus listener for the required-fields screen; every mode, 0 to 9 and the default, returns
 * without acting, so attaching it has no visible effect.
 */
package app.network.callbacks;

import android.view.View;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;

public final class RequiredFieldFocusListener implements View.OnFocusChangeListener {
    /**
     * Used only to pick a switch branch; since all branches are empty, any value behaves the same.
     */
    public final int mode;
    public final TenantScreeningRequiredFields fields;

    public RequiredFieldFocusListener(TenantScreeningRequiredFields fields, int mode) {
        this.mode = mode;
        this.fields = fields;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes need no handling in any mode.
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                break;
            default:
                break;
        }
    }
}
