package app.credentials;

import android.os.Bundle;

import java.util.Set;

/**
 * Base type for credential requests, holding the request data bundles and the allowed providers.
 */
public abstract class BaseCredentialRequest {
    public final Set mAllowedProviders;

    public final Bundle mSystemProviderRequest;

    public final Bundle mCandidateQueryData;

    /**
     * @param systemProviderRequest    request data bundle
     * @param candidateQueryData       query data bundle
     * @param isSystemProviderRequired stored in both bundles as the auto-select-allowed flag
     * @param allowedProviders         the providers allowed to receive this request
     */
    public BaseCredentialRequest(Bundle systemProviderRequest,
            Bundle candidateQueryData,
            boolean isSystemProviderRequired,
            Set allowedProviders) {
        mSystemProviderRequest = systemProviderRequest;
        mCandidateQueryData = candidateQueryData;
        mAllowedProviders = allowedProviders;

        // Both bundles get the same flag under the same key, so either bundle alone tells a
        // receiver whether auto-select is allowed. The caller's bundles are changed in place, not
        // copied.
        mSystemProviderRequest.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED",
                isSystemProviderRequired);
        mCandidateQueryData.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED",
                isSystemProviderRequired);
    }
}
