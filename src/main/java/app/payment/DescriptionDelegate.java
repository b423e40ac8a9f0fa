/*
 * Overrides accessibility node setup: after the base call it passes the stored description to the
 * node's o method and calls l(true), i(false) and j(false). Both kinds run identical steps.
 */
package app.payment;

import android.view.View;

import ui.walk.c_2;
import y1.n_2;

public final class DescriptionDelegate extends c_2 {

	public final int kind;

	public final String description;

	@Override
	public final void onInitializeAccessibilityNodeInfo(View view, n_2 node) {
		
		int i = this.kind;
		switch (i) {
		case 0:
		default:
			super.onInitializeAccessibilityNodeInfo(view, node);
			node.o(this.description);
			node.l(true);
			node.i(false);
			node.j(false);
			break;
		case 1:
			super.onInitializeAccessibilityNodeInfo(view, node);
			node.o(this.description);
			node.l(true);
			node.i(false);
			node.j(false);
			break;
		}
	}

	public DescriptionDelegate(String description, int kind) {
		super();
		this.kind = kind;
		this.description = description;
	}
}
