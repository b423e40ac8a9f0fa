// Stand-in for the Intercom Android SDK's article-search view binding (io.intercom.android.sdk.databinding, not served): the search field.
package io.intercom.android.sdk.databinding;

import android.widget.EditText;

public final class IntercomActivityArticleSearchBinding {
    public final EditText searchField;

    public IntercomActivityArticleSearchBinding(EditText searchField) {
        this.searchField = searchField;
    }
}
