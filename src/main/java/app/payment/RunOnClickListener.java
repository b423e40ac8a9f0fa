package app.payment;

import android.view.View;

import Pc.b_2;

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
		// Both kinds behave alike: b_2.c on the view, then the action runs.
		switch (kind) {
		case 0:
		default:
			b_2.c(link);
			this.action.run();
			break;
		case 1:
			b_2.c(link);
			this.action.run();
			break;
		}
	}
}
