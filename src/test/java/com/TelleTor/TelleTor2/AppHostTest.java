package com.TelleTor.TelleTor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.google.firebase.auth.FirebaseAuth;

import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs the manifest joins to the host: the app's process-lifecycle (foreground) observers run once
 * the first screen starts; a photo taken on Maintenance goes to the camera through the app's
 * FileProvider URI, the camera writes it there and the screen shows it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class AppHostTest {

    @After
    public void signOut() throws Exception {
        FirebaseAuth.getInstance().signOut();
        HomeScreenTest.forgetFileProviderRoots();
    }

    @Test
    public void foregroundObserversRunOnceTheFirstScreenStarts() {
        FirebaseAuth.getInstance().signOut();
        // A phone creates the manifest's providers as the process starts; Robolectric creates one only
        // when something first resolves it, so the host's step is taken here for androidx.startup's.
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo startup = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".androidx-startup", 0);
        app.getContentResolver().acquireContentProviderClient(startup.authority).close();

        Robolectric.buildActivity(LaunchPage.class).setup();
        // MyApp's observers on ProcessLifecycleOwner hear onStart when it reaches STARTED
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    @Test
    public void photoTakenOnMaintenanceIsShown() throws Exception {
        HomeScreenTest.signIn("ines.renter@example.com");
        // the extras MaintenanceList puts for its selected apartment
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Maintenance.class)
                .putExtra("addressSelected", "4 Birch Lane, 1A").putExtra("propertyIDSelected", "prop-4")
                .putExtra("ownerIDSelected", "owner-4").putExtra("unitIDSelected", "1A");
        Maintenance screen = Robolectric.buildActivity(Maintenance.class, open).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        screen.photoButton.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(screen.getPackageName() + ".provider", output.getAuthority());
        // the camera app writes its picture through the URI it was given
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(View.VISIBLE, screen.photoImage.getVisibility());
        Bitmap shown = ((BitmapDrawable) screen.photoImage.getDrawable()).getBitmap();
        int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(middle), Color.red(middle) < 60 && Color.blue(middle) > 170);
        shadowOf(Looper.getMainLooper()).idle();
        HomeScreenTest.draw(screen, "maintenance-photo");
    }
}
