/*
 * Abstract BaseCredentialRequest whose protected constructor passes null bundles, a null provider
 * set and false.
 */
package app.credentials;

public abstract class EmptyCredentialRequest extends BaseCredentialRequest {
    protected EmptyCredentialRequest() {
        super(/*systemProviderRequest=*/ null,
                /*candidateQueryData=*/ null,
                /*isSystemProviderRequired=*/ false,
                /*allowedProviders=*/ null);
    }
}
