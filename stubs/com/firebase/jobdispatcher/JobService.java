// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher is not served): the
// dispatcher's service, whose onStartJob() starts a job and onStopJob() stops it; each answers whether
// work is still running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import m8.JobParameters;

public abstract class JobService extends Service {
    public abstract boolean onStartJob(JobParameters jobParameters);

    public abstract boolean onStopJob(JobParameters jobParameters);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
