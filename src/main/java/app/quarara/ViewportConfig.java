/*
 * Chooses how the viewport size is derived from a display. Mode 1 scales the real display size and
 * snaps it to a block grid. Any other mode uses the real size unscaled.
 */
package app.quarara;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Objects;

public final class ViewportConfig {
    public final float scale;
    public final int mode;
    public final Point blockSize;

    public ViewportConfig() {
        // The default uses mode 2, so it takes the unscaled display size.
        this.mode = 2;
        this.scale = 1.0f;
        this.blockSize = new Point(1, 1);
    }

    public ViewportConfig(int mode, float scale, Point blockSize) {
        this.mode = mode;
        this.scale = scale;
        this.blockSize = blockSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewportConfig)) {
            return false;
        }
        ViewportConfig other = (ViewportConfig) obj;
        // Block size is ignored, so configs differing only in block size are equal.
        return this.scale == other.scale && this.mode == other.mode;
    }

    public final ViewportSize computeViewport(Display display) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics give the full display size, not the reduced app window size.
        display.getRealMetrics(metrics);
        // Mode 1 scales the display size and snaps it to the block grid
        if (this.mode == 1) {
            return new ViewportSize(this.scale, metrics.widthPixels, metrics.heightPixels, blockSize.x, blockSize.y);
        } else {
            return new ViewportSize(metrics.widthPixels, metrics.heightPixels);
        }
    }

    @Override
    public final int hashCode() {
        // The hash also excludes block size, keeping it consistent with equals.
        return Objects.hash(scale, mode == 0 ? null : mode - 1);
    }
}
