/*
 * Forwards the result of a database write to a handler picked by kind. Kinds 0 and 1 cast target
 * to ResultHandler and call onSuccess(null) or onError(error). Any other kind casts target to
 * MultiTypeHandler. The target's real type must match its kind, or the cast throws
 * ClassCastException.
 */
package app.payment;

import app.clicks.ResultHandler;
import app.ui.listeners.MultiTypeHandler;
import results.ResultCallback;

import java.util.HashMap;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;

public final class KindedCallback implements DatabaseReference.CompletionListener {
	
	public final int kind;
	
	public final ResultCallback target;
	
	public KindedCallback(ResultCallback target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onComplete(DatabaseError error, DatabaseReference ref) {
		switch (kind) {
		case 0: {
			ResultHandler handler = (ResultHandler) this.target;
			if (error == null) {
				handler.onSuccess(null);
			} else {
				handler.onError(error);
			}
			break;
		}
		case 1: {
			ResultHandler handler = (ResultHandler) this.target;
			if (error == null) {
				handler.onSuccess(null);
			} else {
				handler.onError(error);
			}
			break;
		}
		default: {
			MultiTypeHandler handler = (MultiTypeHandler) this.target;
			if (error == null) {
				// On success this handler gets a new empty HashMap rather than null.
				handler.onSuccess(new HashMap<>());
			} else {
				handler.onError(error);
			}
			break;
		}
		}
	}
}
