/*
 * Shows a message dialog whose only button, OK, finishes the host activity. newInstance passes the
 * message in through the fragment's arguments.
 */
package app.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * A message about the camera with one button that closes the recording screen.
 */
public class MessageDialogFragment extends DialogFragment {
    public static MessageDialogFragment newInstance(String message) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        // The message is kept in the arguments Bundle, which the framework restores when it
        // recreates the fragment, so onCreateDialog can read it again.
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getActivity().finish())
                .create();
    }
}
