/*
 * Runs the screen-sharing SDK bundled with the app under Robolectric, with no licence set. The
 * app's start request is recorded, but the SDK never starts. Its session screen shows the error
 * fragment, and its accessibility set-up screen closes once the service is listed in the secure
 * settings. The registration job is scheduled, then run by hand with JobParameters built through
 * reflection.
 */
package io.quarara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.widget.TextView;

import com.TelleTor.TelleTor2.R;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import app.quarara.QuararaSdk;
import io.quarara.ui.QuararaAccessibilitySetup;
import io.quarara.ui.QuararaActivity;
import sessionui.ErrorFragment;

/**
 * Jobs of the screen-sharing SDK the app carries: MyApp's start of it, its session screen, its
 * accessibility set-up screen and its device registration job. The app sets no licence, so the SDK
 * takes its unlicensed path throughout.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class QuararaScreensTest {

    @Test
    public void appStartAsksForTheSdkButItStaysUnlicensed() {
        // The request comes from the application's creation, which Robolectric runs before each
        // test; draining the looper lets any work it posted run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(QuararaSdk.instance.startRequested);
        assertFalse(QuararaSdk.instance.started);
        // The missing licence is reported under the QuararaIO tag, and ShadowLog keeps those
        // lines.
        assertTrue(ShadowLog.getLogsForTag("QuararaIO").stream()
                .anyMatch(l -> l.msg.equals("You must set a license before calling start(...)")));
    }

    @Test
    public void sessionScreenShowsTheStartFailure() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<QuararaActivity> controller =
                Robolectric.buildActivity(QuararaActivity.class, new Intent(app, QuararaActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        QuararaActivity activity = controller.get();
        // The container's first child is cast to a TextView, which carries the error fragment's
        // text.
        TextView shown = (TextView) ((android.view.ViewGroup) activity.findViewById(R.id.quarara_fragment_container)).getChildAt(0);
        assertEquals(ErrorFragment.TEXT, shown.getText().toString());
        // No session exists after the failed start, yet the screen stays open.
        assertNull(QuararaSdk.instance.currentSession());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void accessibilitySetupClosesOnceTheServiceIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        QuararaAccessibilitySetup shown = Robolectric.buildActivity(QuararaAccessibilitySetup.class,
                new Intent(app, QuararaAccessibilitySetup.class)).setup().get();
        assertFalse(shown.isFinishing());
        shown.openAccessibilitySettings(null);
        // The started intent carries the settings action, not a component.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Enabled services are stored as package/class entries. Writing this entry makes a fresh
        // set-up screen find the service on and finish during setup.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + QuararaAccessibilityService.class.getName());
        QuararaAccessibilitySetup again = Robolectric.buildActivity(QuararaAccessibilitySetup.class,
                new Intent(app, QuararaAccessibilitySetup.class)).setup().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void registrationJobFinishesWithoutADevice() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DeviceRegistrationLoop.QuararaRegistrationJob.a(app, 0L, 2);
        // The scheduler's first pending job is read back; its extras must hold attempt 2.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(2, job.getExtras().getInt("attempt"));

        DeviceRegistrationLoop.QuararaRegistrationJob service =
                Robolectric.setupService(DeviceRegistrationLoop.QuararaRegistrationJob.class);
        // Returning true from onStartJob, with the job already marked finished, shows that it
        // finished in the same call, with no device registered.
        assertTrue(service.onStartJob(jobParameters(job.getId(), job.getExtras())));
        assertTrue(shadowOf(service).getIsJobFinished());
    }

    /** JobParameters as the scheduler hands them (its constructor is hidden): the job's id and extras. */
    private static JobParameters jobParameters(int jobId, PersistableBundle extras) throws Exception {
        Constructor<?> widest = null;
        // Picks the constructor with the most parameters; on a tie the first one found is kept.
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) widest = c;
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        // Filled by type: extras go into every PersistableBundle slot, the job id into the first
        // int and 0 into later ints, and false into booleans, while other slots stay null. For
        // example, (int, PersistableBundle, Bundle, boolean) gets jobId, extras, null, false.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == PersistableBundle.class) args[i] = extras;
            else if (types[i] == int.class) { args[i] = idSet ? 0 : jobId; idSet = true; }
            else if (types[i] == boolean.class) args[i] = false;
        }
        // The constructor is hidden, so access must be opened before newInstance.
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }
}
