// Stand-in for the Intercom Android SDK's article search screen (io.intercom.android.sdk.helpcenter.search, not served):
// its back button closes it and its clear button empties the search field.
package io.intercom.android.sdk.helpcenter.search;

import android.app.Activity;
import android.view.View;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;

public class IntercomArticleSearchActivity extends Activity {
    /** The back button was tapped. */
    public static void onBackClicked(IntercomArticleSearchActivity activity, View view) {
        activity.finish();
    }

    /** The clear button was tapped. */
    public static void onClearClicked(IntercomActivityArticleSearchBinding binding, View view) {
        binding.searchField.setText("");
    }
}
