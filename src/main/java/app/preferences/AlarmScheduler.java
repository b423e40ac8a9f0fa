package app.preferences;

import android.content.Context;

/** Keeps the user type (tenant, owner, ...) the user picked, in the app's preferences. */
public final class AlarmScheduler {
    public static void saveUserType(Context context, String userType) {
        context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putString("userType", userType).apply();
    }

    /** Rent reporting is offered to renters: true unless another user type was picked. */
    public static boolean isAvailable(Context context) {
        String userType = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("userType", "tenant");
        return "tenant".equals(userType);
    }
}
