package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import backend.BackendServer;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsOldActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job (landlord web app, as Settings opens it): the backend's custom token signs the page in, and
 * the page's bridge reaches the app: a paymentAccountAdd message opens the browser at the signed-in
 * address; an empty message is refused with the error toast; a file the page hands over is saved to
 * the phone's Downloads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LandlordWebAppTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void settingsOpensTheLandlordAppAndItsBridgeReachesTheApp() throws Exception {
        String uid = signIn("vera.tenant@example.com");
        SettingsOldActivity settings = Robolectric.buildActivity(SettingsOldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsOldActivity.class)).setup().get();
        settings.cancelButton.performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(LandlordWebView.class.getName(), next[0].getComponent().getClassName());

        LandlordWebView web = Robolectric.buildActivity(LandlordWebView.class, next[0]).setup().get();
        // nothing is fetched under Robolectric: the WebView only records the address it is given
        Uri opened = Uri.parse(shadowOf(web.webView).getLastLoadedUrl());
        assertEquals("/loginWith/mobileApp", opened.getPath());
        String token = opened.getQueryParameter("customToken");
        assertEquals(uid, new org.json.JSONObject(new String(android.util.Base64.decode(token.split("\\.")[1], android.util.Base64.URL_SAFE))).getString("uid"));

        LandlordWebView bridge = (LandlordWebView) shadowOf(web.webView).getJavascriptInterface("AndroidLandlordMobileInterface");
        bridge.postMessage("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity());

        bridge.postMessage("{\"routeName\":\"paymentAccountAdd\",\"path\":\"/payments/add\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Uri browser = shadowOf(web).getNextStartedActivity().getData();
        assertEquals("/payments/add", browser.getQueryParameter("after"));
        assertEquals(token, browser.getQueryParameter("customToken"));

        // the phone's Downloads: the file's new entry (the first, id 1) takes what is written to it
        java.io.ByteArrayOutputStream download = new java.io.ByteArrayOutputStream();
        shadowOf(web.getContentResolver()).registerOutputStream(android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Downloads.getContentUri("external_primary"), 1), download);
        LandlordWebView files = (LandlordWebView) shadowOf(web.webView).getJavascriptInterface("AndroidBlobDownload");
        files.saveBlobData(android.util.Base64.encodeToString("%PDF-1.4 lease".getBytes(), android.util.Base64.NO_WRAP), "lease.pdf", "application/pdf");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("lease.pdf"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("lease.pdf"));
        assertEquals("%PDF-1.4 lease", download.toString());
    }

    /** A file the page offers with a quoted filename and then its filename* form: the phone's download is saved under the quoted name alone. */
    @Test
    public void downloadIsSavedUnderTheQuotedFileName() throws Exception {
        signIn("ida.tenant@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandlordWebView web = Robolectric.buildActivity(LandlordWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), LandlordWebView.class)).setup().get();
        shadowOf(web.webView).getDownloadListener().onDownloadStart("https://landlord.example/files/7", "Mozilla/5.0",
                "attachment; filename=\"lease.pdf\"; filename*=UTF-8''lease.pdf", "application/pdf", 14);
        android.app.DownloadManager downloads = (android.app.DownloadManager) web.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("lease.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getLastPathSegment());
    }

    /** A phone link tapped on a tablet with no dialler: a toast says no app can take it, and the app stays open. */
    @Test
    public void phoneLinkWithNoDiallerIsRefusedWithAToast() throws Exception {
        signIn("tia.tenant@example.com");
        LandlordWebView web = Robolectric.buildActivity(LandlordWebView.class,
                new Intent(RuntimeEnvironment.getApplication(), LandlordWebView.class)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        android.webkit.WebResourceRequest tap = new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("tel:5551234567"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(web.webView, tap));
        assertEquals(web.getString(R.string.toast_no_app_to_handle_action), ShadowToast.getTextOfLatestToast());
    }
}
