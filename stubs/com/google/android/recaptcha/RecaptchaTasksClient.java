// Stand-in for the reCAPTCHA Enterprise SDK's tasks client (com.google.android.recaptcha is not served): the client
// of one site key.
package com.google.android.recaptcha;

public interface RecaptchaTasksClient {
}
