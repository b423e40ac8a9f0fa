// Stands in for Firebase Auth's reCAPTCHA config client (firebase-auth is not served): no project or
// tenant has reCAPTCHA Enterprise configured, so a fetch completes with no site key.
package recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

public final class RecaptchaConfigClient {
    public final FirebaseApp app;
    public final FirebaseAuth auth;

    public RecaptchaConfigClient(FirebaseApp app, FirebaseAuth auth) {
        this.app = app;
        this.auth = auth;
    }

    public Task<String> fetchConfig(String tenantId, boolean forceRefresh) {
        return Tasks.forResult(null);
    }
}
