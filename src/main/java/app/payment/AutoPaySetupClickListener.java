/*
 * Click listener for AutoPaySetup. It records the click with ViewUtils.trackClick, then calls
 * selectDayOption with keyboard hiding requested. Kind 0 picks option 2 and every other kind picks
 * option 1.
 */
package app.payment;

import android.view.View;

import views.ViewUtils;

import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;

public final class AutoPaySetupClickListener implements View.OnClickListener {

	public final int kind;

	public final AutoPaySetup setup;

	public AutoPaySetupClickListener(AutoPaySetup setup, int kind) {
		super();
		this.kind = kind;
		this.setup = setup;
	}

	@Override
	public final void onClick(View v) {
		AutoPaySetup setup = this.setup;
		int kind = this.kind;
		ViewUtils.trackClick(v);
		switch (kind) {
		case 0: {
			Boolean hideKeyboard = Boolean.TRUE;
			int defaultOption = AutoPaySetup.DEFAULT_OPTION;
			setup.selectDayOption(2, hideKeyboard);
			return;
		}
		default: {
			Boolean hideKeyboard = Boolean.TRUE;
			int defaultOption = AutoPaySetup.DEFAULT_OPTION;
			setup.selectDayOption(1, hideKeyboard);
			return;
		}
		}
	}
}
