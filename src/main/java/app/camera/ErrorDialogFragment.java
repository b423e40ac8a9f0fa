/*
 * Builds an AlertDialog that asks for the camera permissions again. OK requests
 * Camera2VideoFragment.REQUIRED_PERMISSIONS with request code 1, and Cancel finishes the host
 * activity.
 */
package app.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.TelleTor.TelleTor2.R;

/**
 * Explains why the camera and microphone are needed: OK asks for them again, Cancel closes the
 * recording screen.
 */
public class ErrorDialogFragment extends DialogFragment {
    public final int kind;

    /**
     * The no-argument constructor lets the framework recreate the fragment, and it leaves kind at
     * 0.
     */
    public ErrorDialogFragment() {
        this(0);
    }

    public ErrorDialogFragment(int kind) {
        this.kind = kind;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both button actions call getActivity() at click time, so they act on whichever activity
        // hosts the fragment then.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.permission_request)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ActivityCompat.requestPermissions(getActivity(), Camera2VideoFragment.REQUIRED_PERMISSIONS, 1))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> getActivity().finish())
                .create();
    }
}
