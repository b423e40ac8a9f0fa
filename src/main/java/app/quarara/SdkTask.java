package app.quarara;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import io.quarara.QuararaInitProvider;
import io.quarara.QuararaService;
import io.quarara.DeviceRegistrationLoop;
import io.sentry.android.core.SentryLogcatAdapter;

import com.TelleTor.TelleTor2.Home.ApartmentService;
import com.TelleTor.TelleTor2.R;

/**
 * Kind 0 tears down; any other kind starts. Both hold the lock on target, so a start and a
 * teardown never interleave.
 */
public final class SdkTask implements Runnable {
	public final QuararaSdk target;
	public final int kind;

	private void shutdown() {
		synchronized (target) {

			Context context = QuararaInitProvider.a();
			// stop the registration loop
			int registrationJob = DeviceRegistrationLoop.QuararaRegistrationJob.a;
			// The service lookup can return null, so the cancel is guarded.
			JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
			if (scheduler != null) {
				scheduler.cancel(context.getResources().getInteger(2131427333));
			}

			if (target.getRegistry() != null) {
				target.getRegistry().release();
			}

			if (target.session != null) {
				target.session.end();
				target.session = null;
			}

			// The sender is stopped and cleared only when registration is enabled; otherwise it is
			// kept for the next start.
			if (target.aliveSender != null) {
				if (target.registrationEnabled) {
					target.aliveSender.stop();
					target.aliveSender = null;
				}
			}

			// Cleared last, so a start after teardown runs the full initialisation again.
			target.started = false;
		}
	}

	@Override
	public void run() {
		switch (kind) {
			case 0: //TEARDOWN
				shutdown();
				break;

			default:
				QuararaSdk sdk = target;
				synchronized (sdk) {
					// Starting again while already started does nothing.
					if (sdk.started ){
						return;
					}

					// Returns before started is set, so a later call can succeed once a license is
					// set.
					if (sdk.license == null){
						SentryLogcatAdapter.e("QuararaIO", "You must set a license before calling start(...)");
						return;
					}

					String ver = "3.12.4";

					sdk.started = true;
					SentryLogcatAdapter.i("QuararaIO", "Initialising QuararaIO " + ver);
					ApartmentService.enabled = QuararaInitProvider.a().getResources().getBoolean(R.bool.enable_async_io);

					if (sdk.aliveSender == null) {
						sdk.aliveSender = new AliveSender(QuararaInitProvider.a(), sdk.getConfig());
					}

					if (sdk.started ) {
						AliveSender sender = sdk.aliveSender;
						sender.listener = null;
						if (sender.connection != null) {
							sender.connection.close();
							sender.connection = null;
						}

						if (sdk.registrationEnabled) {
							ViewUtils.scheduleRegistration(QuararaInitProvider.a(), 0L, 0);
						}
					}

					if (sdk.registrationEnabled) {
						// start the registration job service
						Context context = QuararaInitProvider.a();
						int registrationJob = DeviceRegistrationLoop.QuararaRegistrationJob.a;
						// Since Android 8, startService throws IllegalStateException when the app
						// is in the background. That is logged and start continues.
						try {
							context.startService(new Intent(context, DeviceRegistrationLoop.QuararaRegistrationJob.class));
						} catch (IllegalStateException e) {
							SentryLogcatAdapter.w("QuararaIO", "Error creating service: " + e);
						}
					}

					Application application = QuararaInitProvider.a();
					if (QuararaService.b()) {
						QuararaService.e(application, false);
					}
				}
		}
	}

	public SdkTask(QuararaSdk target, int kind){
		this.kind = kind;
		this.target = target;
	}
}
