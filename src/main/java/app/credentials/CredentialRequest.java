package app.credentials;

import java.util.List;

/**
 * A request holding the credential options to be retrieved.
 */
public final class CredentialRequest {

    public final List credentialOptions;

    /**
     * Constructs a CredentialRequest.
     *
     * @param credentialOptions types of credentials intended to be retrieved by the calling app
     * @throws IllegalArgumentException If {@code credentialOptions} is empty.
     */
    public CredentialRequest(List credentialOptions) {
        this.credentialOptions = credentialOptions;
        // The field is assigned before the check. An empty list throws here, and a null list
        // throws NullPointerException from isEmpty.
        if (credentialOptions.isEmpty()) {
            throw new IllegalArgumentException("credentialOptions should not be empty");
        }
    }

}
