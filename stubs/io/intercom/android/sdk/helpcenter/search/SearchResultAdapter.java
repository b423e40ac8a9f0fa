// Stand-in for the Intercom Android SDK's help-center search results (io.intercom.android.sdk.helpcenter.search, not served): opens the tapped article.
package io.intercom.android.sdk.helpcenter.search;

import android.view.View;

import io.intercom.android.sdk.Intercom;

public final class SearchResultAdapter {
    /** One search result row. */
    public static final class SearchResultViewHolder {
        /** A result was tapped: its article opens. */
        public static void onResultClicked(SearchResultAdapter adapter, ArticleSearchResultRow.ArticleResultRow row, View view) {
            Intercom.client().displayArticle(row.articleId);
        }
    }
}
