// Stand-in for the Intercom Android SDK's help-center search rows (io.intercom.android.sdk.helpcenter.search, not served): an article found by a search.
package io.intercom.android.sdk.helpcenter.search;

public final class ArticleSearchResultRow {
    /** One article a search found. */
    public static final class ArticleResultRow {
        public final String articleId;

        public ArticleResultRow(String articleId) {
            this.articleId = articleId;
        }
    }
}
