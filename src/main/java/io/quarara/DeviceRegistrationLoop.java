/*
 * Registers the shared Quarara device from a background job and reschedules that job when the
 * system stops it. QuararaRegistrationJob.a schedules one job after a delay, with the attempt
 * number in its extras. onStartJob reads that number (0 if absent) and passes it to the static a,
 * which calls register on QuararaSdk.shared.device. The job is marked finished from the callback,
 * whatever result arrives.
 */
package io.quarara;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.TelleTor.TelleTor2.R;

import app.quarara.QuararaDevice;
import app.quarara.QuararaSdk;
import app.quarara.ResultCallback;

public class DeviceRegistrationLoop {

  public static void a(final Context context, final int attempt, final ResultCallback callback) {
    final QuararaDevice currentSession = QuararaSdk.shared.device;

    if (currentSession != null) {
      currentSession.register(attempt, context, callback);
    } else {
      // The callback still gets a result here, so the job in onStartJob finishes even without a
      // device.
      callback.onResult(new Error("Background job device was null"), null);
    }
  }

  public static class QuararaRegistrationJob extends JobService {
    public static final int a = 0;

    public static void a(Context context, long ms, int attempt) {
      // Minimum latency and override deadline are both set to ms, so the job runs about ms after
      // scheduling. Scheduling again with the same job ID replaces a pending job that has that ID.
      JobInfo.Builder builder = new JobInfo.Builder(R.integer.quarara_job_id, new ComponentName(context, QuararaRegistrationJob.class));
      builder.setMinimumLatency(ms);
      builder.setOverrideDeadline(ms);
      builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

      PersistableBundle extras = new PersistableBundle();
      extras.putInt("attempt", attempt);
      builder.setExtras(extras);

      JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
      if (scheduler != null) {
        scheduler.schedule(builder.build());
      }
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
      PersistableBundle extras = params.getExtras();
      int attempt = extras.getInt("attempt", a);

      DeviceRegistrationLoop.a(getApplication(), attempt, new ResultCallback() {
        @Override
        public void onResult(Error err, Object result) {
          jobFinished(params, false);
        }
      });

      // Returns true because the work continues in the callback; jobFinished with false then ends
      // the job without a system retry.
      return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
      PersistableBundle extras = params.getExtras();
      int attempt = extras.getInt("attempt", a);

      // Reschedules itself 60000 ms later with the same attempt number. Returning false stops the
      // scheduler from also retrying, which would leave two pending runs.
      a(getApplication(), 60000L, attempt);

      return false;
    }
  }
}
