// Stands in for Firebase Authentication's app identity check result: the tokens sent with a phone verification
// request (firebase-auth is not served).
package app.user;

public final class AppVerificationResult {
    public final String primaryToken;
    public final String secondaryToken;

    public AppVerificationResult(String primaryToken, String secondaryToken) {
        this.primaryToken = primaryToken;
        this.secondaryToken = secondaryToken;
    }
}
