// Stand-in for the Intercom Android SDK's collection row (io.intercom.android.sdk.helpcenter.collections, not served): remembers the tapped collection.
package io.intercom.android.sdk.helpcenter.collections;

import android.view.View;

public final class CollectionViewHolder {
    public String openedCollectionId;

    /** A collection was tapped: it becomes the one shown. */
    public static void onCollectionClicked(CollectionViewHolder holder, CollectionListRow.CollectionRow row, View view) {
        holder.openedCollectionId = row.collectionId;
    }
}
