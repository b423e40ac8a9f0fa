/*
 * Holds one attestation as fixed values. The constructor sets every field once and the getters
 * only return them, so an instance never changes. Being Serializable lets it be written out inside
 * the AttestationList that holds it.
 */
package app.attestation;

import java.io.Serializable;

/**
 * One screening attestation a renter is asked to agree to: its text, the checkbox label, whether
 * agreeing is required, and the learn-more link.
 */
public final class AttestationInfo implements Serializable {

    private final String id;
    private final String description;
    private final String textForCheckbox;
    /**
     * True when the renter must agree to this attestation before going on; it is read through
     * getIsRequired.
     */
    private final boolean isRequired;
    private final String learnMoreText;
    private final String learnMoreUrl;

    public AttestationInfo(String id, String description, String textForCheckbox, boolean isRequired,
                           String learnMoreText, String learnMoreUrl) {
        this.id = id;
        this.description = description;
        this.textForCheckbox = textForCheckbox;
        this.isRequired = isRequired;
        this.learnMoreText = learnMoreText;
        this.learnMoreUrl = learnMoreUrl;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getTextForCheckbox() {
        return textForCheckbox;
    }

    public boolean getIsRequired() {
        return isRequired;
    }

    public String getLearnMoreText() {
        return learnMoreText;
    }

    public String getLearnMoreUrl() {
        return learnMoreUrl;
    }
}
