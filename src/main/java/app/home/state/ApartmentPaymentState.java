package app.home.state;

import app.models.Apartment;

/**
 * Immutable pairing of an apartment with its enabled flag.
 */
public final class ApartmentPaymentState {
    public final Apartment identifier;
    public final boolean enabled;

    public ApartmentPaymentState(
            Apartment identifier, boolean enabled) {
        this.identifier = identifier;
        this.enabled = enabled;
    }
}
