// Stand-in for the Intercom Android SDK's section article row (io.intercom.android.sdk.helpcenter.sections, not served): opens the tapped article.
package io.intercom.android.sdk.helpcenter.sections;

import android.view.View;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.helpcenter.collections.ArticleSectionRow;

public final class ArticleViewHolder {
    /** An article row was tapped: the article opens. */
    public static void onArticleClicked(ArticleViewHolder holder, ArticleSectionRow.ArticleRow row, View view) {
        Intercom.client().displayArticle(row.articleId);
    }
}
