// Stands in for the QuararaIO SDK's error screen part (the SDK is not served): a line of text.
package sessionui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ErrorFragment extends Fragment {
    public static final String TEXT = "Screen sharing could not start";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setText(TEXT);
        return text;
    }
}
