package app.quarara;

public final class ConnectionListener implements StrokeListener {

    public final QuararaSdk owner;

    public ConnectionListener(QuararaSdk owner){
        this.owner = owner;
    }

    @Override
    public final void onStrokeStart(CallController session) {
        // nothing to do when the session starts
    }

    /**
     * When a stroke ends, the owner's session is ended and dropped.
     */
    @Override
    public final void onStrokeEnd(CallController session) {
        QuararaSdk owner = this.owner;
        if (owner.session != null) {
            owner.session.end();
            owner.session = null;
        }
    }
}
