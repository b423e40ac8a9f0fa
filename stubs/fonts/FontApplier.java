// Stand-in for the font library's typeface setter (not served): sets a font to every text view of an activity.
package fonts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;

public class FontApplier {
    private final Context context;

    public FontApplier(Context context) {
        this.context = context;
    }

    /** Uses the font file from the app's assets; without one, the light sans-serif system face. */
    public void apply(Activity activity, String fontPath, boolean includeActionBar) {
        Typeface typeface;
        try {
            context.getAssets().open(fontPath).close();
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (IOException e) {
            typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        }
        setTypeface(includeActionBar ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content), typeface);
    }

    private static void setTypeface(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
