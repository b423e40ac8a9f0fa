/*
 * Each test starts the local backend first and signs out afterwards. fetch asks WellaDorService
 * for the unit's subscription details, then polls the returned LiveData, draining the main looper
 * between tries, until a value arrives or about five seconds pass.
 */
package app.wellador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import backend.BackendServer;

import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import results.ApartmentResult;

/** Job (rent reporting): the credit-boost status of the tenant's unit, asked of the backend for the signed-in tenant. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RentReportingStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ApartmentInfo unit = new ApartmentInfo("12 Elm St", "prop-1", "owner-1", "unit-1", null);

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private ApartmentResult fetch() throws Exception {
        MutableLiveData live = new WellaDorService(FirebaseAuth.getInstance()).fetchSubscriptionDetails(unit, context);
        // At most 100 tries 50 ms apart, about 5 seconds; if no value has come by then, fetch
        // returns null.
        for (int i = 0; i < 100 && live.getValue() == null; i++) {
            Thread.sleep(50);
            // Idling runs callbacks queued on the main thread, which is where a value posted from
            // a background thread is delivered.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (ApartmentResult) live.getValue();
    }

    @Test
    public void signedOutTenantGetsTheErrorMessage() throws Exception {
        ApartmentResult result = fetch();
        assertFalse(result.success);
        // The expected text is read from the app's resources by id, so a change to that string
        // needs no change here.
        assertEquals(context.getString(2131886094), result.error);
    }

    @Test
    public void signedInTenantWithoutEnrolmentIsNotEnrolled() throws Exception {
        // Creating the user also signs it in; idling lets its callbacks finish before the fetch
        // runs.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rita@example.com", "secret12");
        shadowOf(Looper.getMainLooper()).idle();
        ApartmentResult result = fetch();
        assertTrue(result.success);
        assertFalse(((WellaDorSubscriptionDetails) result.data).isEnrolled());
    }
}
