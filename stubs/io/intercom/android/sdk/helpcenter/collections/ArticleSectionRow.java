// Stand-in for the Intercom Android SDK's help-center section rows (io.intercom.android.sdk.helpcenter.collections, not served): an article row of a section.
package io.intercom.android.sdk.helpcenter.collections;

public final class ArticleSectionRow {
    /** One article listed in a section. */
    public static final class ArticleRow {
        public final String articleId;

        public ArticleRow(String articleId) {
            this.articleId = articleId;
        }
    }
}
