// Stands in for Firebase Authentication's phone verification state callbacks that a caller passes in its options
// (firebase-auth is not served).
package app.callbacks;

import app.auth.VerificationCallbacks;

public abstract class PhoneAuthCallback extends VerificationCallbacks {
}
