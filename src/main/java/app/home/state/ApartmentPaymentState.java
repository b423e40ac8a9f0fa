/*
 * Immutable pairing of an ApartmentInfo with an enabled flag, both set once in the constructor and
 * read through public fields.
 */
package app.home.state;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;

public final class ApartmentPaymentState {
    public final ApartmentInfo identifier;
    public final boolean enabled;

    public ApartmentPaymentState(
            ApartmentInfo identifier, boolean enabled) {
        this.identifier = identifier;
        this.enabled = enabled;
    }
}
