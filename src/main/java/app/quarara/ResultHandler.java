package app.quarara;

import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Build;
import android.view.Display;

import app.quarara.lifecycle.FrameRunnable;
import io.quarara.QuararaService;
import io.quarara.DeviceRegistrationLoop;
import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Behaviour depends on kind. For kind 0, first and second are the SDK and a logger. For kind 1,
 * they are a registration job and its JobParameters. For any other kind, they are a ScreenSession
 * and a Display.
 */
public final class ResultHandler implements ResultCallback {

    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * The controller argument is not stored.
     */
    public ResultHandler(QuararaSdk sdk, PushFailureLogger pushFailureLogger, CallController rawCallController){
        this.kind = 0;
        this.first = sdk;
        this.second = pushFailureLogger;
    }

    public ResultHandler(int kind, Object first, Object second){
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(Error error, Object raw) {
        switch (this.kind) {
            case 0: {
                CallController callController = (CallController)raw;
                QuararaSdk sdk = (QuararaSdk)this.first;
                // The session is cleared before delivery, so the receiver sees the cleared state.
                if (error != null) {
                    sdk.setSession(null);
                }
                // The receiver never gets both an error and a controller.
                CallController result = error == null ? callController : null;
                MainThread.deliverOnMainThread((PushFailureLogger)this.second, error, result);
                return;
            }
            case 1: {
                AliveSender aliveSender = (AliveSender)raw;
                int registrationJob = DeviceRegistrationLoop.QuararaRegistrationJob.a;
                ((DeviceRegistrationLoop.QuararaRegistrationJob)this.first).jobFinished((JobParameters)this.second, false);
                return;
            }
            default: {
                Intent intent = (Intent)raw;
                ScreenSession session = (ScreenSession)this.first;
                SentryLogcatAdapter.i("QuararaIO", "Full device screen request completed " + error);
                // Cleared first, so a new screen request can be made whatever happens below.
                ScreenSession.pendingRequest = null;
                CaptureSession captureSession = session.captureSession;

                // A null intent, as when the user declines, is treated like an error: the call
                // goes inactive.
                if (error == null && intent != null) {

                    if (!QuararaService.c()) {
                        SentryLogcatAdapter.e("QuararaIO", "QuararaService is not enabled. It must be enabled in order for the full-device screensharing to work.");
                        ((CallController)captureSession.callController).setCallActive(false);
                    } else if (QuararaService.d()) {
                        ScreenCapture screenCapture = new ScreenCapture(session, (Display)this.second, intent, 1);
                        if (QuararaService.b()) {
                            FrameRunnable frameRunnable = new FrameRunnable(screenCapture, 5);
                            new Thread(frameRunnable).start();
                        }
                    } else {
                        // From Android 14, a screen-capture consent intent cannot be reused, so it
                        // is kept only on older versions.
                        if (Build.VERSION.SDK_INT < 34) {
                            session.lastIntent = intent;
                        }
                        if (session.startCapture((Display)this.second, intent)) {
                            ((CallController)captureSession.callController).setCallActive(true);
                        } else {
                            // If capture cannot start, the capture session is stopped.
                            captureSession.stop();
                        }
                    }
                } else {
                    ((CallController)captureSession.callController).setCallActive(false);
                }
            }
        }
    }
}
