package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.rents;
import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static com.TelleTor.TelleTor2.HomeScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;
import com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Map;

import prefs.PreferenceKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs HomeScreen hands on: a chat push opens the landlord chat in the landlord web app; the
 * verify-account alert of a bank account awaiting manual verification opens the pending methods.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeScreen.class);
    }

    @Test
    public void chatPushOpensLandlordChat() throws Exception {
        signIn("cora.chat@example.com");
        Intent push = home().putExtra("clickAction", "chat").putExtra("chatID", "chat-77");
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, push).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                && LandlordWebView.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(LandlordWebView.class.getName(), next[0].getComponent().getClassName());
        assertEquals("chat-77", next[0].getStringExtra("chatID"));
        assertTrue(next[0].getStringExtra("customToken").length() > 0);
    }

    @Test
    public void verifyAccountAlertOpensPendingMethods() throws Exception {
        String uid = signIn("vic.verify@example.com");
        rents(uid, "owner-5", "prop-8", "3C", "9 Birch Rd", "Current Tenant");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/defaultProperty").setValue("prop-8");
        FirebaseDatabase.getInstance().getReference("allUsers/renterProfiles/" + uid + "/paymentMethods/pm-bank").setValue(
                Map.of("paymentType", "ACH", "paymentAccountID", "ba_31", "last4", "6789", "verificationStatus", "pending_manual_verification"));

        // The auto-collect onboarding check is not due yet, so the alert is the verify-account one.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putLong(PreferenceKeys.getKey(2), Long.MAX_VALUE).commit();
        HomeScreen screen = Robolectric.buildActivity(HomeScreen.class, home()).setup().get();
        TextView title = screen.findViewById(R.id.to_do_alert_title);
        waitFor(() -> title.getText().toString().contains("6789"));
        assertEquals("Verify account ending in 6789", title.getText().toString());
        screen.completeSetupView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PendingPaymentMethodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((java.util.ArrayList<?>) next.getSerializableExtra("pendingPaymentMethods")).size());
    }
}
