package app.attestation;

import java.io.Serializable;
import java.util.List;

/**
 * The screening attestations a property requires, in the order they are shown.
 */
public final class AttestationList implements Serializable {

    private final List<AttestationInfo> requiredScreeningAttestations;

    public AttestationList(List<AttestationInfo> requiredScreeningAttestations) {
        this.requiredScreeningAttestations = requiredScreeningAttestations;
    }

    public List<AttestationInfo> getRequiredScreeningAttestations() {
        return requiredScreeningAttestations;
    }
}
