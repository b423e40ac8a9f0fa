// Stand-in for Plaid Link (com.plaid.link:sdk-core is not served). Opening Link starts LinkActivity, which links no
// bank and ends as a cancelled exit; a test may hand the activity a result of its own.
package com.plaid.link;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.plaid.link.configuration.LinkTokenConfiguration;

public final class Plaid {
    public static final int LINK_REQUEST_CODE = 3364;

    private Plaid() {
    }

    public static PlaidHandler create(Application application, LinkTokenConfiguration configuration) {
        return new PlaidHandler(configuration);
    }

    public static final class PlaidHandler {
        public final LinkTokenConfiguration configuration;

        PlaidHandler(LinkTokenConfiguration configuration) {
            this.configuration = configuration;
        }

        public boolean open(Activity activity) {
            Intent intent = new Intent(activity, LinkActivity.class).putExtra("link_token", configuration.token);
            activity.startActivityForResult(intent, LINK_REQUEST_CODE);
            return true;
        }
    }
}
