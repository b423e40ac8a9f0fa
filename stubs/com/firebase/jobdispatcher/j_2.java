// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher is not served), under the
// decompiled short name: the dispatcher's service, whose a() starts a job and b() stops it; each answers whether
// work is still running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import m8.f_2;

public abstract class j_2 extends Service {
    public abstract boolean a(f_2 jobParameters);

    public abstract boolean b(f_2 jobParameters);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
