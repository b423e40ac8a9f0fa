package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.webview2.JsBridge;

import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.ui.WebView.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job (web page, as HomeScreen opens its perks page): the screen loads the page it is given (a
 * local one here) under its own Done/Reload/Back/Forward row, and the page's "Android" bridge reaches the app: the form's done message closes
 * the screen with an OK result. From LoginSignUp's video button, each of the row's buttons does what its word says.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Test
    public void localPageOpensAndItsBridgeClosesTheScreen() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getFilesDir(), "perks.html");
        Files.write(page.toPath(), "<html><body><button onclick=\"Android.receiveMessage('VALUE')\">Close</button></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebView.class);
        open.putExtra("url", "file://" + page.getAbsolutePath());

        WebView screen = Robolectric.buildActivity(WebView.class, open).setup().get();
        android.webkit.WebView web = screen.findViewById(R.id.webview);
        assertEquals("file://" + page.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        // only this screen's own buttons show (the layout's Back/Retry row is the insurance page's, with no action here)
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.backgroundView).getVisibility());
        HomeScreenTest.draw(screen, "web-page");
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        assertTrue(bridge instanceof JsBridge);
        assertEquals(screen, ((JsBridge) bridge).webView);

        // an empty message is ignored; what the page's button does: the form is done
        ((JsBridge) bridge).receiveMessage("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!screen.isFinishing());
        ((JsBridge) bridge).receiveMessage("VALUE");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void videoPageButtonsDoWhatTheySay() throws Exception {
        Activity first = Robolectric.buildActivity(LoginSignUp.class).setup().get();
        first.findViewById(R.id.login_sign_up_video_button).performClick();
        WebView screen = Robolectric.buildActivity(WebView.class, shadowOf(first).getNextStartedActivity()).setup().get();
        HomeScreenTest.draw(screen, "web-page-buttons");
        assertEquals("Done Reload Back Forward", screen.doneButton.getText() + " " + screen.backButton.getText() + " "
                + screen.reloadButton.getText() + " " + screen.closeButton.getText());
        String video = shadowOf(screen.webView).getLastLoadedUrl();
        shadowOf(screen.webView).pushEntryToHistory(video); // the video page loaded; then the person follows a link on it
        shadowOf(screen.webView).pushEntryToHistory("https://www.youtube.com/channel");

        screen.backButton.performClick(); // "Reload"
        assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
        screen.reloadButton.performClick(); // "Back"
        assertEquals(video, screen.webView.getUrl());
        screen.closeButton.performClick(); // "Forward"
        assertEquals("https://www.youtube.com/channel", screen.webView.getUrl());
    }
}
