/*
 * Final holder of a single ForegroundTrackerBase option, set once in the constructor.
 */
package app.credentials;

import app.quarara.lifecycle.ForegroundTrackerBase;

/**
 * Wraps a single credential option.
 */
public final class CredentialOptionWrapper {
    public final ForegroundTrackerBase option;

    public CredentialOptionWrapper(ForegroundTrackerBase option) {
        this.option = option;
    }

}
