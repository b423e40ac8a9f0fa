package app.core2;

/**
 * What an upload's success needs: the PDF helper whose dialog reports it, the screen, and the
 * optional callback that receives the uploaded file's uri.
 */
public final class UploadContext {
    public final Object helper;
    public final Object activity;
    public final Object callback;

    public UploadContext(Object helper, Object activity, Object callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }
}
