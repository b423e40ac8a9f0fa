/*
 * Fetches the default FirebaseAuth instance on construction and exposes it through a newly created
 * TenantAuth holder.
 */
package app.checkout;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthContainer {
    public final TenantAuth tenantAuth;

    public AuthContainer() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        this.tenantAuth = new TenantAuth();
        this.tenantAuth.auth = firebaseAuth;
    }
}
