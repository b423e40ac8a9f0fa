package app.callbacks;

/** A callback whose kind picks what it does with its target when called. */
public class MultiPurposeHandler {
    public final Object target;
    public final int kind;

    public MultiPurposeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The Plaid public-token exchange failed (kind 26): the link manager's caller is told. */
    public void onFailure() {
        ((app.network.callbacks.PlaidLinkManager) this.target).callback.onFailure();
    }
}
