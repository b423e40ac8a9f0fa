package app.core2;

import account.AccountLoader;

import app.home.state.AutoPayViewModel;

import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity;

import helpers.TokenCallback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The settings screen's landlord-portal task: asks for the portal's custom token. The token goes to
 * landlordWebToken, which opens the portal; a failure ends the loading status with the error shown.
 */
public final class ViewModelTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object>, TokenCallback {
    public final AutoPayViewModel viewModel;
    public final SettingsActivity activity;
    public final boolean flag;

    public ViewModelTask(AutoPayViewModel viewModel, SettingsActivity activity, boolean flag) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        AccountLoader.load(activity, this);
        return Unit.INSTANCE;
    }

    @Override
    public void onSuccess(String customToken) {
        viewModel.isSubmitting.postValue(Boolean.FALSE);
        viewModel.hasError.postValue(Boolean.FALSE);
        viewModel.landlordWebToken.postValue(customToken);
    }

    @Override
    public void onFailure(String error) {
        viewModel.isSubmitting.postValue(Boolean.FALSE);
        viewModel.errorMessage.postValue(error);
    }
}
