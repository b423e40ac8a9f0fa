/*
 * Screen that asks the user to turn on the accessibility service and closes itself once the
 * service is on. The check runs in onStart, so coming back from system settings with the service
 * enabled finishes it.
 */
package io.quarara.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.TelleTor.TelleTor2.R;
import com.heapanalytics.android.internal.HeapInternal;

import io.quarara.QuararaAccessibilityService;

public class QuararaAccessibilitySetup extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quarara_accessibility_setup);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (QuararaAccessibilityService.isEnabled(this)) {
            finish();
        }
    }

    /**
     * Click handler bound through the layout, taking the clicked View; it opens the system
     * accessibility settings in a new task.
     */
    public void openAccessibilitySettings(View view) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
