package app.help;

/**
 * The help-centre article the payments screen's "learn more" link opens.
 */
public final class ArticleCatalog {
    public static final ArticleCatalog INSTANCE = new ArticleCatalog();

    public final String articleId = "<PAYMENTS_ARTICLE_ID>";

    private ArticleCatalog() {
    }
}
