/*
 * Screen base that re-checks the Firebase sign-in on every resume, after the base resume work has
 * run.
 */
package app.ui;

import app.listeners.AppLogger;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public abstract class LoginRequiredActivity extends BaseActivity {

    @Override
    public void onResume() {
        super.onResume();
        verifyUserLogin();
    }

    public FirebaseUser verifyUserLogin() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no user, it logs the class name, redirects to login, finishes, shows a toast and
        // still returns null, so callers must check the result.
        if (user == null) {
            String str = "getUser: No user is signed in on " + getClass().getSimpleName();
            AppLogger.logMessage(str);
            AppLogger.redirectToLogin(this);
            finish();
            Toast.makeText(this, getString(R.string.generic_server_error), Toast.LENGTH_LONG).show();
        }
        return user;
    }
}
