// Stand-in for the reCAPTCHA Enterprise SDK's failure (com.google.android.recaptcha is not served).
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {
    public RecaptchaException(String message) {
        super(message);
    }
}
