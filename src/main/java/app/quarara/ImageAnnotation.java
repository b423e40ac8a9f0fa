package app.quarara;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import app.quarara.messages.ControlMessage;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

/**
 * Annotation in the form of an image, which also has position
 * and fields for fading.
 */
public final class ImageAnnotation extends ControlMessage {
    /** Raw image data. */
    public byte[] imageBytes;

    /** Actual bitmap, prepared for drawing. */
    public Bitmap image;

    /** X-Y coordinates of this annotation. */
    public PointF position;

    /** Height of this annotation, or 0 if not given. */
    public final float height;

    /** Width of this annotation, or 0 if not given. */
    public final float width;

    /** Duration to display before disappearing. */
    public final Integer disappearsIn;

    /** Duration over which this annotation fades. */
    public final Integer fadeDuration;

    /** Identifier of this annotation. */
    public final String annotationId;
    /** Agent responsible for this annotation. */
    public final String agentName;

    /**
     * Unpack the data from an annotation message.
     * @param data Associative array from a singular annotation
     */
    public ImageAnnotation(final HashMap data) throws SelectorException {
        // The base message is unpacked first, and its SelectorException propagates unchanged.
        super(data);

        // Decode the image bytes into a bitmap.
        if (data.containsKey("image")) {
            final Object imageData = data.get("image");
            this.imageBytes = (byte[]) ViewUtils.coerce(byte[].class, imageData);
            // BitmapFactory returns null for bytes it cannot decode, so image can be null while
            // imageBytes is set.
            this.image = BitmapFactory.decodeStream(new ByteArrayInputStream(this.imageBytes));
        }

        // Marshal out the position of the image.
        final Double x = (Double) ViewUtils.coerce(Double.class, data.get("x"));
        final Double y = (Double) ViewUtils.coerce(Double.class, data.get("y"));

        // Position is only set when both coordinates are present, and stays null otherwise.
        if ((x != null) && (y != null)) {
            this.position = new PointF(x.floatValue(), y.floatValue());
        }

        // Marshal out the dimensions, clearing as defaults.
        final Float inputHeight = (Float) ViewUtils.coerce(Float.class, data.get("height"));
        // A missing height falls back to 0, which stands for "not given".
        if (inputHeight != null)
            this.height = inputHeight;
        else
            this.height = 0;

        // A missing width falls back to 0, the same as height.
        final Float inputWidth = (Float) ViewUtils.coerce(Float.class, data.get("width"));
        if (inputWidth != null)
            this.width = inputWidth;
        else
            this.width = 0;

        // These optional fields use coerce rather than coerceRequired, so each may be null when
        // its key is absent.
        this.disappearsIn = (Integer) ViewUtils.coerce(Integer.class, data.get("disappears_in"));
        this.fadeDuration = (Integer) ViewUtils.coerce(Integer.class, data.get("fade_duration"));
        this.agentName = (String) ViewUtils.coerce(String.class, data.get("agent"));
        this.annotationId = (String) ViewUtils.coerce(String.class, data.get("id"));
    }
}
