// Stands in for Firebase Authentication's GenericIdpActivity, the screen that opens a web sign-in page (firebase-auth is not
// served).
package com.google.firebase.auth.internal;

import android.app.Activity;

public class GenericIdpActivity extends Activity {
}
