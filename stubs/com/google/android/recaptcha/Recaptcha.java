// Stand-in for the reCAPTCHA Enterprise SDK's entry point (com.google.android.recaptcha is not served): a plain
// tasks client for the site key, made at once; no verification happens here.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forResult(new RecaptchaTasksClient() {
        });
    }
}
