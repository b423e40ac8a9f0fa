// Stand-in for Firebase Auth's recaptcha config client (outside code, not served): fetchConfig answers a completed Task.
package recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Fetches the recaptcha config of a FirebaseAuth instance for a tenant. Sign-in here needs no recaptcha, so the
 * fetch completes at once with no config.
 */
public final class RecaptchaConfigClient {
    public final FirebaseApp app;
    public final FirebaseAuth auth;

    public RecaptchaConfigClient(FirebaseApp app, FirebaseAuth auth) {
        this.app = app;
        this.auth = auth;
    }

    public Task<Void> fetchConfig(String tenantId, boolean forceRefresh) {
        return Tasks.forResult(null);
    }
}
