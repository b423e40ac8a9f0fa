// Stand-in for the Intercom Android SDK's gallery image click listener (com.intercom.input.gallery.adapter, not served): hears which image was tapped.
package com.intercom.input.gallery.adapter;

public interface OnImageClickListener {
    void onImageClicked(ImageViewHolder holder);
}
