package app.payment;

import android.view.View;

import views.ViewUtils;

public final class RunOnClickListener implements View.OnClickListener {
	
	public final int kind;

	public final Runnable action;

	public RunOnClickListener(int kind, Runnable action) {
		this.kind = kind;
		this.action = action;
	}

	@Override
	public final void onClick(View link) {
		int kind = this.kind;
		// Both kinds behave alike: ViewUtils.trackClick on the view, then the action runs.
		switch (kind) {
		case 0:
		default:
			ViewUtils.trackClick(link);
			this.action.run();
			break;
		case 1:
			ViewUtils.trackClick(link);
			this.action.run();
			break;
		}
	}
}
