package com.TelleTor.TelleTor2;

import static com.TelleTor.TelleTor2.HomeScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.RentersInsurance.SureWebView;
import com.google.firebase.auth.FirebaseAuth;

import insurance.InsuranceJsBridge;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Job (renters insurance, as HomeScreen opens it for the tenant's apartment and policy): a policy
 * without dates yet shows the day it was bought; "File a claim" opens
 * the insurance partner's page for this renter (nothing is fetched under Robolectric), and the
 * page's bridge reaches the app: an empty message does nothing, a purchase success returns home. A tenant
 * without a policy gets insurance from the first button, which opens the partner page.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void claimOpensThePartnerPageAndAPurchaseReturnsHome() {
        String uid = signIn("ines.tenant@example.com");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SureInsurance.class);
        open.putExtra("apartment", new ApartmentInfo("9 Cedar Lane", "prop-4", "owner-2", "1A", uid));
        // the tenant's policy as HomeScreen found it: bought, its dates not known yet
        open.putExtra("insurancePolicy", new java.util.HashMap<>(java.util.Map.of("carrier", "Sure", "status", "active", "createdAt", 1767225600000L)));
        SureInsurance insurance = Robolectric.buildActivity(SureInsurance.class, open).setup().get();
        assertEquals("Renters insurance policy, created " + app.listeners.AppLogger.formatDate(1767225600000L), insurance.policyInfoView.getText().toString());
        insurance.claimButton.performClick();
        Intent next = shadowOf(insurance).getNextStartedActivity();
        assertEquals(SureWebView.class.getName(), next.getComponent().getClassName());

        SureWebView page = Robolectric.buildActivity(SureWebView.class, next).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://insurance-partner.example/embed/v1/_renters/?customID=" + uid + "_"));

        InsuranceJsBridge bridge = (InsuranceJsBridge) shadowOf(page.webView).getJavascriptInterface("Android");
        bridge.receiveMessage("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(page).getNextStartedActivity());
        bridge.receiveMessage("PURCHASE_RENTERS_SUCCESS");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(HomeScreen.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tenant with no policy yet, as HomeScreen's Insure tile opens it: the first button gets insurance (it read "Download policy"). */
    @Test
    public void tenantWithoutAPolicyGetsInsurance() {
        String uid = signIn("iris.tenant@example.com");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SureInsurance.class);
        open.putExtra("apartment", new ApartmentInfo("9 Cedar Lane", "prop-6", "owner-3", "2B", uid));
        SureInsurance insurance = Robolectric.buildActivity(SureInsurance.class, open).setup().get();
        android.widget.Button get = insurance.findViewById(R.id.edit_insurance_insurance_download_button);
        assertEquals(insurance.getString(R.string.s3b_get_insurance), get.getText().toString());
        get.performClick();
        Intent next = shadowOf(insurance).getNextStartedActivity();
        assertEquals(SureWebView.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("insuranceRefKey"));
    }
}
