package app.capture3;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.camera.Camera2VideoFragment;

/**
 * The preview surface of Camera2VideoFragment: the camera opens once the surface exists, and the
 * preview is fitted again when its size changes.
 */
public final class SurfaceTextureListenerImpl implements TextureView.SurfaceTextureListener {
    public final Object owner;
    public final int kind;

    public SurfaceTextureListenerImpl(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ((Camera2VideoFragment) owner).openCamera(width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        ((Camera2VideoFragment) owner).configureTransform(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
