package app.camera;

import android.app.Activity;
import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

import app.list.CheckBoxClickListener;

/**
 * The capture session of Camera2VideoFragment: kind 0 is the preview session, kind 1 the recording
 * session, whose start is shown on the UI thread once the session is configured.
 */
public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final Object owner;
    public final int kind;

    public CameraSessionCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        Camera2VideoFragment fragment = (Camera2VideoFragment) owner;
        fragment.captureSession = session;
        Camera2VideoFragment.updatePreview(fragment);
        if (kind == 1) {
            fragment.getActivity().runOnUiThread(new CheckBoxClickListener(this, 18));
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Activity activity = ((Camera2VideoFragment) owner).getActivity();
        if (activity != null) {
            Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
