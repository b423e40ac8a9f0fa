// Stands in for a Firebase Authentication request type the click listener names (firebase-auth is not served).
package requests;

public final class AuthRequest {
}
