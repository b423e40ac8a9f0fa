/*
 * Holds a FirebaseAuth reference and builds the two-entry map of tenant submission and screening
 * IDs attached to error logs.
 */
package app.checkout;

import com.google.firebase.auth.FirebaseAuth;

import java.util.HashMap;

public final class TenantAuth {
    public FirebaseAuth auth;

    public static final int NO_FLAGS = 0;

    public static HashMap buildTenantParams(String submissionId, String screeningId) {
        HashMap params = new HashMap<>();
        params.put("tenantCardSubmissionID", submissionId);
        params.put("tenantScreeningID", screeningId);
        return params;
    }
}
