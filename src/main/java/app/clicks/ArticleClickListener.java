/*
 * Each instance switches on a type fixed in its constructor, so one listener object keeps a single
 * behaviour for its whole life.
 */
package app.clicks;

import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.plaid.internal.core.plaidstyleutils.PlaidInput;

import app.help.ArticleCatalog;
import views.ViewUtils;

import io.intercom.android.sdk.Intercom;

/**
 * Click handler. Type 0 debounces the click and opens an Intercom article. Any other value passes
 * the view to PlaidInput.requestFocusOnTap.
 */
public final class ArticleClickListener implements View.OnClickListener {
    public final int type;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:

                int i = PaymentsDue.REQUEST_CODE;
                ViewUtils.trackClick(view);
                ArticleCatalog articleCatalog = ArticleCatalog.INSTANCE;
                // The article ID is read from the ArticleCatalog singleton each time a click runs,
                // not captured at construction, so it follows whatever that instance holds then.
                Intercom.client().displayArticle(articleCatalog.articleId);
                break;
            default:
                PlaidInput.requestFocusOnTap(view);
                break;
        }
    }

    public ArticleClickListener(int i) {
        this.type = i;
    }
}
