package app.model;

import android.graphics.Bitmap;

/**
 * A photo to add to a chat, from the camera or the gallery, with the name it was taken under.
 */
public final class ImageUpload extends Attachment {
    private final Bitmap bitmap;
    private final String name;

    public ImageUpload(Bitmap bitmap, String name) {
        this.bitmap = bitmap;
        this.name = name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
