// Stands in for androidx.core's ActivityRecreator, whose members are package-private there: the ActivityThread
// methods that stop an activity, found by reflection as the library finds them (null where the platform has none).
package recreation;

import android.os.IBinder;

import java.lang.reflect.Method;

public final class RecreationHelper {
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    public static final Method performStop = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
