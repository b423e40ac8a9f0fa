// Stand-in for the Intercom Android SDK's help-center collection rows (io.intercom.android.sdk.helpcenter.collections, not served): a collection row.
package io.intercom.android.sdk.helpcenter.collections;

public final class CollectionListRow {
    /** One collection of articles. */
    public static final class CollectionRow {
        public final String collectionId;

        public CollectionRow(String collectionId) {
            this.collectionId = collectionId;
        }
    }
}
