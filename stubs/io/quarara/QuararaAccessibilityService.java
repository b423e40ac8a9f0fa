// Stands in for the QuararaIO SDK's accessibility service (the SDK is not served): answers whether the
// user has turned it on in the system's accessibility settings.
package io.quarara;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

public class QuararaAccessibilityService extends AccessibilityService {

    public static boolean isEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName self = new ComponentName(context, QuararaAccessibilityService.class);
        TextUtils.SimpleStringSplitter services = new TextUtils.SimpleStringSplitter(':');
        services.setString(enabled);
        for (String service : services) {
            if (self.equals(ComponentName.unflattenFromString(service))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
