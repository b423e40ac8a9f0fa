// Stands in for the screen-sharing SDK's foreground service (the SDK is not served): b() says whether the service
// runs, c() whether the app declares it, d() whether a sharing session holds it, e(..) restarts it with or without its notification shown.
package io.quarara;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class QuararaService extends Service {
    private static volatile boolean running;
    private static volatile boolean inSession;

    public static boolean b() {
        return running;
    }

    public static boolean d() {
        return inSession;
    }

    /** Whether the app declares this service, so that it can be started. */
    public static boolean c() {
        Context context = QuararaInitProvider.a();
        return context != null && context.getPackageManager()
                .queryIntentServices(new Intent(context, QuararaService.class), 0).size() > 0;
    }

    public static void setSessionActive(android.app.Application application, boolean active) {
        inSession = active;
        if (c()) e(application, active);
    }

    public static void e(Context context, boolean showNotification) {
        context.startService(new Intent(context, QuararaService.class).putExtra("show_notification", showNotification));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
