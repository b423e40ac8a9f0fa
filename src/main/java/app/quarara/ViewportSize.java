/*
 * Holds a viewport size and its per-axis scale relative to the display.
 */
package app.quarara;

public final class ViewportSize {
    public final float scaleX;
    public final float scaleY;
    public final int width;
    public final int height;

    public ViewportSize(int w, int h) {
        this.width = w;
        this.height = h;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }

    public ViewportSize(float f, int w, int h, int stepX, int stepY) {
        int scaledWidth = (int) (f * w);
        // Rounds down to a multiple of the step, which must be non-zero; for example, f 0.5, w
        // 1081, step 8 gives 540, then 536 and scale about 0.496.
        this.width = scaledWidth - (scaledWidth % stepX);
        this.scaleX = this.width / (float) w;

        int scaledHeight = (int) (f * h);
        this.height = scaledHeight - (scaledHeight % stepY);
        this.scaleY = this.height / (float) h;
    }
}
