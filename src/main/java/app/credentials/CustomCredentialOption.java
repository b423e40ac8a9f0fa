package app.credentials;

import android.os.Bundle;

import app.quarara.lifecycle.ForegroundTrackerBase;

/**
 * Credential option of a custom {@code type}, carrying its {@code requestData}.
 */
public class CustomCredentialOption extends ForegroundTrackerBase {

    /**
     * Constructs a {@link CustomCredentialOption}.
     *
     * @param type        the credential type
     * @param requestData the request data present in the {@code bundle}
     * @throws IllegalArgumentException If {@code type} is empty.
     */
    public CustomCredentialOption(Bundle requestData, String type) {
        super(type, requestData);
        // The check runs after super, so an empty type reaches the parent constructor before this
        // throws.
        if (type.length() <= 0) {
            throw new IllegalArgumentException("type should not be empty");
        }
    }

}
