/*
 * Handles the three CameraDevice state events for the Camera2VideoFragment held as owner. Each
 * path releases the fragment's cameraOpenCloseLock, so code waiting on an open or close can go on.
 * The open path stores the device and starts the preview; the other two close the device and clear
 * the field.
 */
package app.capture3;

import android.app.Activity;
import android.hardware.camera2.CameraDevice;

import app.camera.Camera2VideoFragment;

/**
 * The camera of Camera2VideoFragment opening and closing: once open the preview starts; when the
 * camera goes away it is closed, and on an error the recording screen closes too.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final Object owner;
    public final int kind;

    public CameraStateCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        Camera2VideoFragment fragment = (Camera2VideoFragment) owner;
        fragment.cameraDevice = camera;
        // The preview session is started before the lock is released, so a thread waiting on the
        // lock finds the device already in use.
        fragment.createCameraPreviewSession();
        fragment.cameraOpenCloseLock.release();
        // With no texture view there is no size to fit the preview transform to, so that step is
        // skipped.
        if (fragment.textureView != null) {
            fragment.configureTransform(fragment.textureView.getWidth(), fragment.textureView.getHeight());
        }
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        Camera2VideoFragment fragment = (Camera2VideoFragment) owner;
        fragment.cameraOpenCloseLock.release();
        camera.close();
        fragment.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        Camera2VideoFragment fragment = (Camera2VideoFragment) owner;
        fragment.cameraOpenCloseLock.release();
        camera.close();
        fragment.cameraDevice = null;
        // getActivity is null when the fragment is detached; in that case only the camera is
        // closed.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
