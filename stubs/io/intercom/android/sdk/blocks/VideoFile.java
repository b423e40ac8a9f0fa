// Stand-in for the Intercom Android SDK's video block (io.intercom.android.sdk.blocks, not served): a tap on the
// thumbnail opens the video, in the block's web view where it has one.
package io.intercom.android.sdk.blocks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

public final class VideoFile {
    /** The thumbnail was tapped: the video opens in the viewer the phone has for its address. */
    public static void openInViewer(VideoFile block, ImageView thumbnail, String url, View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The thumbnail was tapped: it gives way to the web view, which loads the video. */
    public static void openInWebView(ImageView thumbnail, WebView webView, String url, View view) {
        thumbnail.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
