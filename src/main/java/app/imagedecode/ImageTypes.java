/*
 * A shared static Paint instance and a list of four image MIME types.
 */
package app.imagedecode;

import android.graphics.Paint;

public abstract class ImageTypes {

    public static final Paint paint = new Paint(3);

    public static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/webp", "image/heic", "image/heif"};
}
