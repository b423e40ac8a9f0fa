/*
 * Callback pair for an asynchronous result: a string value on success or an error string on
 * failure.
 */
package app.webview;

public interface StringResultCallback {
    void onSuccess(String value);

    void onFailure(String error);
}
