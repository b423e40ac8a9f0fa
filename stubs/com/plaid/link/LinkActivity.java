// Stand-in for Plaid's Link screen (not served): no institution is reached, so it closes at once as an exit.
package com.plaid.link;

import android.app.Activity;
import android.os.Bundle;

public final class LinkActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
