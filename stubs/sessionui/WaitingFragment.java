// Stands in for the QuararaIO SDK's waiting screen part (the SDK is not served): a line of text.
package sessionui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WaitingFragment extends Fragment {
    public static final String TEXT = "Waiting for an agent to join";
    /** The session's code the user reads out to the agent. */
    public String code;
    public float alpha = 1.0F;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        render(text);
        return text;
    }

    public void render(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(code == null ? TEXT : TEXT + " (code " + code + ")");
            view.setAlpha(alpha);
        }
    }
}
