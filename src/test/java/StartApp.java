/*
 * Drives the app start under Robolectric, with no device. LaunchPage is built through its whole
 * lifecycle, and the intent it fires is read from its shadow instead of being followed. That
 * intent then builds the next screen. The screen's decor view is walked depth first for visible
 * text and drawn into a bitmap before the class name is checked, so a wrong screen still leaves
 * its text and picture behind.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a person would: launches LaunchPage, follows the screen it opens, prints that
 * screen's class and visible text and saves it as target/start-screen.png. With nobody signed in
 * the screen is LoginSignUp. Run: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startShowsLoginSignUp() throws Exception {
        // Clearing any session first means LaunchPage's choice of screen does not depend on a user
        // left signed in earlier in the same process.
        FirebaseAuth.getInstance().signOut();
        Activity launchPage = Robolectric.buildActivity(LaunchPage.class).setup().get();
        // Robolectric records the activity LaunchPage opens instead of starting it; this returns
        // that intent, or null if none was started.
        Intent next = shadowOf(launchPage).getNextStartedActivity();
        assertNotNull("LaunchPage opened no screen", next);

        // The class comes from the intent rather than being named here, and the same intent is
        // passed on so the screen receives any extras LaunchPage set.
        Class<? extends Activity> screenClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
        View root = screen.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Text:" + text);

        // Both sides are raised to at least 1, because createBitmap rejects a zero width or
        // height, such as a view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());

        // Asserted last, so the printout and the PNG exist even when this check fails.
        assertEquals("com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp", screen.getClass().getName());
    }

    private static void collectText(View view, StringBuilder text) {
        // Returning here skips the whole subtree of an invisible or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
