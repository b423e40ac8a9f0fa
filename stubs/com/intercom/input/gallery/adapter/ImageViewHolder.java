// Stand-in for the Intercom Android SDK's gallery image row (com.intercom.input.gallery.adapter, not served): passes the tapped image on.
package com.intercom.input.gallery.adapter;

import android.view.View;

public final class ImageViewHolder {
    /** An image was tapped: the listener hears which. */
    public static void notifyImageClicked(OnImageClickListener listener, ImageViewHolder holder, View view) {
        listener.onImageClicked(holder);
    }
}
