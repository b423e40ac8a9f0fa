/*
 * Runnable that calls host.handleAutoPayAction with step + 1 for steps 0 through 4. Any other
 * step, including 5, anything larger or a negative value, passes 6.
 */
package app.payment;

import app.clicks.DispatchHolder;

public final class StepRunnable implements Runnable {

	public final DispatchHolder host;

	public final int step;

	public StepRunnable(DispatchHolder host, int step) {
		super();
		this.host = host;
		this.step = step;
	}

	@Override
	public final void run() {
		int step = this.step;
		switch (step) {
		case 0:
			host.handleAutoPayAction(1);
			break;
		case 1:
			host.handleAutoPayAction(2);
			break;
		case 2:
			host.handleAutoPayAction(3);
			break;
		case 3:
			host.handleAutoPayAction(4);
			break;
		case 4:
			host.handleAutoPayAction(5);
			break;
		default:
			host.handleAutoPayAction(6);
			break;
		}
	}
}
