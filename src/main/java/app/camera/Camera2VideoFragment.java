/*
 * Records a short video from the first camera the system lists and hands its file path, with the
 * request details received as fragment arguments, to the Maintenance activity. onResume starts a
 * background handler thread and opens the camera at once, or registers surfaceTextureListener when
 * the texture is not ready yet. openCamera takes cameraOpenCloseLock, picks the video and preview
 * sizes, prepares the MediaRecorder and opens the device. The record button swaps the preview-only
 * capture session for one that also feeds the recorder's surface; a second press or the recorder's
 * 5-second limit ends the take and shows the done button. Refresh resets the recorder to a new
 * file and returns to preview, and onPause closes the session, device and recorder under the same
 * lock before stopping the background thread.
 */
package app.camera;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.j0_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.capture3.CameraStateCallback;
import app.capture3.SurfaceTextureListenerImpl;
import androidx.core.content.ContextCompat;
import app.listeners.AppLogger;
import app.parsing.SortComparator;
import androidx.core.app.ActivityCompat;
import util.ActivityUtils;
import views.ViewUtils;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Repair.AutoFitTextureView;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class Camera2VideoFragment extends Fragment
        implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, MediaRecorder.OnInfoListener {

    /**
     * Both must be granted before openCamera goes further; onRequestPermissionsResult compares the
     * grant array's length with this array's length, so adding an entry changes that check too.
     */
    public static final String[] REQUIRED_PERMISSIONS =
            new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            };

    /**
     * Copied from the fragment arguments in onCreate and sent back unchanged as Intent extras when
     * done is pressed.
     */
    public String maintenanceAddress, maintenanceDescription, maintenanceCategory, maintenanceNotes;
    /**
     * These start as empty lists, but onCreate replaces each with its argument value, which is
     * null when the key is missing from the bundle.
     */
    public ArrayList addressArray = new ArrayList<>(), ownerIDArray = new ArrayList<>(),
                               propertyIDArray = new ArrayList<>(), unitIDArray = new ArrayList<>();
    public String addressSelected, propertyIDSelected, ownerIDSelected, unitIDSelected;
    public ImageButton doneButton, backButton;
    /**
     * Maps display rotation index 0 to 3 to the orientation hint in degrees given to MediaRecorder
     * when the sensor is mounted at 90 degrees; for example rotation 1 gives a hint of 0.
     */
    public static final SparseIntArray orientationHints90 = new SparseIntArray();
    /**
     * Same mapping for a sensor mounted at 270 degrees, where rotation 1 gives 180; a sensor at
     * any other angle gets no hint at all in setUpMediaRecorder.
     */
    public static final SparseIntArray orientationHints270 = new SparseIntArray();
    public final SurfaceTextureListenerImpl surfaceTextureListener =
            new SurfaceTextureListenerImpl(this, 1);
    public AppLogger logger;
    public CaptureRequest.Builder requestBuilder;
    public Size previewSize;
    public Size videoSize;
    public MediaRecorder mediaRecorder;
    public Button recordButton;
    public AutoFitTextureView textureView;
    public ProgressBar progressBar;
    public ObjectAnimator recordingAnimator;
    public boolean isRecording;
    /**
     * Single permit around camera open and close: openCamera takes it with a 2.5 s timeout and
     * onPause blocks on it, so teardown waits while an open holds it.
     */
    public final Semaphore cameraOpenCloseLock = new Semaphore(1);
    /**
     * Boxed and null until openCamera reads SENSOR_ORIENTATION; setUpMediaRecorder unboxes it, so
     * that call must come after the read.
     */
    public Integer sensorOrientation;
    public final CameraStateCallback stateCallback = new CameraStateCallback(this, 1);

    /**
     * Created in onResume and stopped in onPause; capture sessions and repeating requests deliver
     * their callbacks on backgroundHandler.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    /**
     * Output file for the current take; when it is null or empty setUpMediaRecorder builds a new
     * timestamped path, which is why refresh clears it.
     */
    public String videoPath;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;

    static {
        orientationHints90.append(0, 90);
        orientationHints90.append(1, 0);
        orientationHints90.append(2, 270);
        orientationHints90.append(3, 180);
    }

    static {
        orientationHints270.append(0, 270);
        orientationHints270.append(1, 180);
        orientationHints270.append(2, 90);
        orientationHints270.append(3, 0);
    }

    /**
     * Switches the current requestBuilder to automatic exposure, focus and white balance control
     * and makes it repeat on captureSession, so frames flow continuously to every surface the
     * builder targets. Expects requestBuilder and captureSession to have been set up first; only
     * cameraDevice is checked here.
     */
    public static void updatePreview(Camera2VideoFragment fragment) {
        if (fragment.cameraDevice != null) {
            try {
                fragment.requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                fragment.captureSession.setRepeatingRequest(fragment.requestBuilder.build(), null, fragment.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                // getClass() throws NullPointerException if logger is null, before the static log
                // call runs; the same pattern recurs throughout this class.
                fragment.logger.getClass();
                AppLogger.logException(e);
            }
        }
    }

    /**
     * Keeps options whose height equals width * ratioHeight / ratioWidth in integer arithmetic and
     * that are at least width by height, then returns their minimum under SortComparator(25).
     * Example: aspect 1920x1080 with a 1280x720 view accepts 1280x720 (1280 * 1080 / 1920 = 720)
     * and 1920x1080, but rejects 960x720 (the ratio gives 540). With no match it logs and returns
     * choices[0]; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        ArrayList bigEnough = new ArrayList();
        int ratioWidth = aspectRatio.getWidth();
        int ratioHeight = aspectRatio.getHeight();
        int count = choices.length;

        for (int index = 0; index < count; ++index) {
            Size option = choices[index];
            if (option.getHeight() == option.getWidth() * ratioHeight / ratioWidth && option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }

        if (bigEnough.size() > 0) {
            return (Size) Collections.min(bigEnough, new SortComparator(25));
        } else {
            SentryLogcatAdapter.e("Camera2VideoFragment", "Couldn't find any suitable preview size");
            return choices[0];
        }
    }

    /**
     * Returns the first size whose width equals height * 16 / 9 in integer arithmetic and is at
     * most 1080, so the array's order decides among several matches. Example: 960x540 passes (540
     * * 16 / 9 = 960) while 1280x720 is over the width limit; 1080x608 also passes because 608 *
     * 16 / 9 truncates to 1080. Without any match the last entry is returned.
     */
    public static Size chooseVideoSize(Size[] choices) {
        int count = choices.length;

        for (int index = 0; index < count; ++index) {
            Size size = choices[index];
            if (size.getWidth() == size.getHeight() * 16 / 9 && size.getWidth() <= 1080) {
                return size;
            }
        }

        SentryLogcatAdapter.e("Camera2VideoFragment", "Couldn't find any suitable video size");
        return choices[choices.length - 1];
    }

    /**
     * Does nothing until textureView, previewSize and an activity are all present. Only rotations
     * 1 and 3 build a transform; for 0 and 2 the identity matrix is applied, which also clears any
     * earlier transform.
     */
    public final void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = this.getActivity();
        if (this.textureView != null && this.previewSize != null && activity != null) {
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Matrix matrix = new Matrix();
            float width = (float) viewWidth;
            float height = (float) viewHeight;
            RectF viewRect = new RectF(0.0F, 0.0F, width, height);
            // The buffer rectangle uses the preview's height as its width and its width as its
            // height, matching the 90-degree turn applied below.
            RectF bufferRect = new RectF(0.0F, 0.0F, (float) this.previewSize.getHeight(), (float) this.previewSize.getWidth());
            float centerX = viewRect.centerX();
            float centerY = viewRect.centerY();
            // Landscape rotations scale and rotate the buffer to fill the view.
            if (1 == rotation || 3 == rotation) {
                // Centres the buffer rectangle on the view before the view-to-buffer FILL mapping,
                // so scaling and rotation both pivot on the view's centre.
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                // The larger of the two ratios is used, so the preview covers the view; e.g. a
                // 1920x1080 view and a 1280x720 preview give max(1080 / 720, 1920 / 1280) = 1.5.
                float scale = Math.max(height / (float) this.previewSize.getHeight(), width / (float) this.previewSize.getWidth());
                matrix.postScale(scale, scale, centerX, centerY);
                // Rotation 1 gives 90 * (1 - 2) = -90 degrees and rotation 3 gives +90.
                matrix.postRotate((float) (90 * (rotation - 2)), centerX, centerY);
            }

            this.textureView.setTransform(matrix);
        }
    }

    /**
     * Returns early after asking for permissions if either is missing, and does nothing if the
     * activity is gone. The order below matters: videoSize is chosen first because it is the
     * aspect ratio for the preview search, and sensorOrientation and videoSize must both be set
     * before setUpMediaRecorder runs.
     */
    public final void openCamera(int width, int height) {
        String[] permissions = REQUIRED_PERMISSIONS;
        int count = permissions.length;

        int index;
        for (index = 0; index < count; ++index) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                this.requestCameraPermissions();
                return;
            }
        }

        Activity activity = this.getActivity();
        if (!ActivityUtils.isActivityGone(activity)) {
            // "camera" is the Context.CAMERA_SERVICE name, which yields the CameraManager.
            CameraManager manager = (CameraManager) activity.getSystemService("camera");

            try {
                AppLogger appLogger = this.logger;
                appLogger.getClass();
                AppLogger.logDebug("tryAcquire");
                // Throws if the permit is not free within 2500 ms, for example while an earlier
                // open or onPause still holds it.
                if (!this.cameraOpenCloseLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }

                // Always uses the first id in the system's camera list.
                String cameraId = manager.getCameraIdList()[0];
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                this.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                if (map == null) {
                    throw new RuntimeException("Cannot get available preview/video sizes");
                }

                // Video size comes from the sizes the camera can deliver to a MediaRecorder,
                // preview size from those for a SurfaceTexture, matched to the video's aspect
                // ratio and at least the view's size.
                this.videoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
                this.previewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, this.videoSize);
                // In landscape the view gets the preview's width:height; in portrait the pair is
                // swapped, e.g. a 1280x720 preview passes 720, 1280.
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.textureView.setAspectRatio(this.previewSize.getWidth(), this.previewSize.getHeight());
                } else {
                    this.textureView.setAspectRatio(this.previewSize.getHeight(), this.previewSize.getWidth());
                }

                this.configureTransform(width, height);
                // A fresh recorder for each open, since onPause released and nulled the previous
                // one.
                this.mediaRecorder = new MediaRecorder();

                try {
                    this.setUpMediaRecorder();
                } catch (IOException e) {
                    e.printStackTrace();
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("Error recording video");
                    dialog.show(this.getChildFragmentManager(), "dialog");
                }

                // With a null handler the state callbacks run on the calling thread's looper.
                manager.openCamera(cameraId, this.stateCallback, (Handler) null);
            } catch (CameraAccessException e) {
                this.cameraOpenCloseLock.release();
                Toast.makeText(activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show();
                activity.finish();
            } catch (NullPointerException e) {
                this.cameraOpenCloseLock.release();
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getString(R.string.camera_error));
                dialog.show(this.getChildFragmentManager(), "dialog");
            } catch (InterruptedException e) {
                throw new RuntimeException("Interrupted while trying to lock camera opening.");
            }
        }
    }

    /**
     * As soon as any permission calls for a rationale, both are requested with request code 1,
     * which onRequestPermissionsResult checks; when none does, ErrorDialogFragment(0) is shown
     * instead of a system request.
     */
    public final void requestCameraPermissions() {
        String[] permissions = REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[index])) {
                ActivityCompat.requestPermissions(this.getActivity(), REQUIRED_PERMISSIONS, 1);
                return;
            }
        }

        ErrorDialogFragment dialog = new ErrorDialogFragment(0);
        dialog.show(this.getChildFragmentManager(), "dialog");
    }

    /**
     * Configures the recorder in the order MediaRecorder requires: sources, then output format,
     * then encoders, size, rate and file, with prepare last; these setters throw on a recorder
     * past its initial state, which is why refresh calls reset() first. All setup is skipped,
     * leaving the record button disabled, when the fragment has no activity or is not added.
     */
    public final void setUpMediaRecorder() throws IOException {
        Activity activity = this.getActivity();
        if (this.mediaRecorder == null) {
            this.mediaRecorder = new MediaRecorder();
        }

        if (activity != null) {
            if (this.isAdded()) {
                // Audio source 1 is the microphone and video source 2 is Surface, so frames come
                // from getSurface() fed by the capture session; output format 2 is MPEG-4.
                this.mediaRecorder.setAudioSource(1);
                this.mediaRecorder.setVideoSource(2);
                this.mediaRecorder.setOutputFormat(2);
                if (this.videoPath == null || this.videoPath.isEmpty()) {
                    File externalFilesDir = activity.getExternalFilesDir(null);
                    // The name is the current epoch milliseconds plus ".mp4"; when the external
                    // files directory is unavailable only that bare file name is used.
                    this.videoPath = (externalFilesDir == null ? "" : externalFilesDir.getAbsolutePath() + "/") + System.currentTimeMillis() + ".mp4";
                }

                // Audio encoder 3 is AAC and video encoder 2 is H.264.
                this.mediaRecorder.setAudioEncoder(3);
                this.mediaRecorder.setVideoEncoder(2);
                this.mediaRecorder.setVideoSize(this.videoSize.getWidth(), this.videoSize.getHeight());
                this.mediaRecorder.setVideoFrameRate(30);
                this.mediaRecorder.setOutputFile(this.videoPath);
                // 3,000,000 bit/s video plus 96,000 bit/s audio at 44.1 kHz is about 1.9 MB for a
                // full 5-second take.
                this.mediaRecorder.setVideoEncodingBitRate(3000000);
                this.mediaRecorder.setAudioSamplingRate(44100);
                this.mediaRecorder.setAudioEncodingBitRate(96000);
                // Caps each take at 5000 ms; reaching it stops the recorder and calls onInfo with
                // MEDIA_RECORDER_INFO_MAX_DURATION_REACHED.
                this.mediaRecorder.setMaxDuration(5000);
                this.mediaRecorder.setOnInfoListener(this);
                int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                // Unboxing throws NullPointerException if sensorOrientation has not been read yet.
                // Example: a 90-degree sensor at display rotation 0 gives a hint of 90.
                int orientation = this.sensorOrientation;
                if (orientation == 90) {
                    this.mediaRecorder.setOrientationHint(orientationHints90.get(rotation));
                } else if (orientation == 270) {
                    // Indexed by the display rotation read above; a 270-degree sensor at rotation
                    // 2 gets a hint of 90.
                    this.mediaRecorder.setOrientationHint(orientationHints270.get(rotation));
                }

                this.mediaRecorder.prepare();
                // The record button stays disabled from onViewCreated until a prepare succeeds
                // here.
                this.recordButton.setEnabled(true);
            }
        }
    }

    /**
     * Builds a preview-only session and does nothing unless a device is open, the texture is
     * available and previewSize is chosen. Any existing session is closed first because a camera
     * device runs only one capture session at a time.
     */
    public final void createCameraPreviewSession() {
        if (this.cameraDevice != null && this.textureView.isAvailable() && this.previewSize != null) {
            try {
                CameraCaptureSession session = this.captureSession;
                if (session != null) {
                    session.close();
                    this.captureSession = null;
                }

                SurfaceTexture texture = this.textureView.getSurfaceTexture();
                // Sizes the texture's buffers to previewSize so the camera outputs at the size
                // chosen in openCamera.
                texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                this.requestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                Surface previewSurface = new Surface(texture);
                this.requestBuilder.addTarget(previewSurface);
                List<Surface> list = Arrays.asList(previewSurface);
                // CameraSessionCallback(this, 0) receives the configured session for preview; its
                // callbacks run on backgroundHandler.
                this.cameraDevice.createCaptureSession(list, new CameraSessionCallback(this, 0), this.backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                AppLogger appLogger = this.logger;
                appLogger.getClass();
                AppLogger.logException(e);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        ViewUtils.trackClick(view);
        AppLogger appLogger = this.logger;
        appLogger.getClass();
        AppLogger.logDebug("onClick: triggered...");
        appLogger = this.logger;
        String message = "onClick: maintenanceDescription = " + this.maintenanceDescription;
        appLogger.getClass();
        AppLogger.logDebug(message);
        appLogger = this.logger;
        message = "onClick: maintenanceCategory = " + this.maintenanceCategory;
        appLogger.getClass();
        AppLogger.logDebug(message);
        appLogger = this.logger;
        message = "onClick: maintenanceNotes = " + this.maintenanceNotes;
        appLogger.getClass();
        AppLogger.logDebug(message);
        appLogger = this.logger;
        message = "onClick: this.maintenanceDescription = " + this.maintenanceDescription;
        appLogger.getClass();
        AppLogger.logDebug(message);
        appLogger = this.logger;
        message = "onClick: this.maintenanceCategory = " + this.maintenanceCategory;
        appLogger.getClass();
        AppLogger.logDebug(message);
        appLogger = this.logger;
        message = "onClick: this.maintenanceNotes = " + this.maintenanceNotes;
        appLogger.getClass();
        AppLogger.logDebug(message);
        boolean clicked = false;
        if (view.getId() == R.id.video) {
            clicked = true;
        }

        if (clicked) {
            this.logger.getClass();
            AppLogger.logDebug("onClick: video button was clicked");
            // MediaRecorder.stop() throws RuntimeException when no valid data has been recorded
            // yet, as right after starting; the dialog then asks the user to wait, and the return
            // leaves isRecording and the UI unchanged.
            if (this.isRecording) {
                try {
                    this.mediaRecorder.stop();
                } catch (RuntimeException e) {
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("Please wait at least 1 second before stopping recording");
                    dialog.show(this.getChildFragmentManager(), "dialog");
                    return;
                }

                // After a good stop the record button is hidden, so a new take goes through
                // refresh; back and done become visible.
                this.recordButton.setVisibility(View.INVISIBLE);
                this.recordButton.setEnabled(false);
                this.isRecording = false;
                ProgressBar bar = this.progressBar;
                bar.setVisibility(View.INVISIBLE);
                ImageButton button = this.backButton;
                button.setVisibility(View.VISIBLE);
                button = this.doneButton;
                button.setVisibility(View.VISIBLE);
                // The saved path is logged only while the fragment is still attached.
                if (this.getActivity() != null) {
                    appLogger = this.logger;
                    message = "Video saved: " + this.videoPath;
                    appLogger.getClass();
                    AppLogger.logDebug(message);
                }
            } else {
                // Starting needs an open device, an available texture, a previewSize and a
                // recorder surface; otherwise an error is only logged and shown.
                if (this.cameraDevice != null && this.textureView.isAvailable() && this.previewSize != null
                        && this.mediaRecorder.getSurface() != null) {
                    try {
                        CameraCaptureSession session = this.captureSession;
                        if (session != null) {
                            session.close();
                            this.captureSession = null;
                        }

                        SurfaceTexture texture = this.textureView.getSurfaceTexture();
                        texture.setDefaultBufferSize(this.previewSize.getWidth(), this.previewSize.getHeight());
                        // Template 3 is the record template; the request targets both the preview
                        // surface and the recorder's input surface, so each frame goes to the
                        // screen and to the file.
                        this.requestBuilder = this.cameraDevice.createCaptureRequest(3);
                        List<Surface> surfaces = new ArrayList<Surface>();
                        Surface surface = new Surface(texture);
                        surfaces.add(surface);
                        this.requestBuilder.addTarget(surface);
                        surface = this.mediaRecorder.getSurface();
                        surfaces.add(surface);
                        this.requestBuilder.addTarget(surface);
                        // CameraSessionCallback gets 1 for this recording session, where the
                        // preview session in createCameraPreviewSession passes 0.
                        this.cameraDevice.createCaptureSession(surfaces, new CameraSessionCallback(this, 1), this.backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                        AppLogger sessionLogger = this.logger;
                        sessionLogger.getClass();
                        AppLogger.logException(e);
                    }
                } else {
                    this.logger.getClass();
                    AppLogger.logError("Error recording video", null);
                    MessageDialogFragment dialog = MessageDialogFragment.newInstance("Error recording video");
                    dialog.show(this.getChildFragmentManager(), "dialog");
                }

                // The button is disabled in both outcomes; a task posted to the main looper runs
                // one second later.
                this.recordButton.setEnabled(false);
                (new Handler(Looper.getMainLooper())).postDelayed(new j0_2(this, 29), 1000L);
            }
        }

        if (view.getId() == R.id.info) {
            clicked = true;
        } else {
            clicked = false;
        }

        if (clicked) {
            this.logger.getClass();
            AppLogger.logDebug("onClick: video info was clicked");
            Activity activity = this.getActivity();
            // Info shows the hint_intent_video text in a dialog whose single OK button just
            // dismisses it.
            if (activity != null) {
                (new AlertDialog.Builder(activity)).setMessage(R.string.hint_intent_video).setPositiveButton(android.R.string.ok, null).show();
            }
        }

        if (view.getId() == R.id.refresh) {
            clicked = true;
        } else {
            clicked = false;
        }

        if (clicked) {
            this.logger.getClass();
            AppLogger.logDebug("onClick: refresh button was clicked");
            // reset() returns the recorder to its initial state so setUpMediaRecorder's setters
            // are legal again; isRecording is cleared without calling stop().
            this.isRecording = false;
            MediaRecorder recorder = this.mediaRecorder;
            if (recorder != null) {
                recorder.reset();
            }

            this.progressBar.setVisibility(View.INVISIBLE);
            this.backButton.setVisibility(View.VISIBLE);
            this.recordButton.setVisibility(View.VISIBLE);
            this.recordButton.setEnabled(true);
            this.recordButton.setBackgroundResource(R.drawable.circle);
            this.doneButton.setVisibility(View.INVISIBLE);
            // Cleared so setUpMediaRecorder names a new file instead of writing over the previous
            // take.
            this.videoPath = null;

            try {
                this.setUpMediaRecorder();
            } catch (IOException e) {
                e.printStackTrace();
                appLogger = this.logger;
                appLogger.getClass();
                AppLogger.logException(e);
            }

            // Rebuilds the preview-only session, dropping the recorder surface from capture.
            this.createCameraPreviewSession();
        }

        if (view.getId() == R.id.done) {
            clicked = true;
        } else {
            clicked = false;
        }

        if (clicked) {
            this.logger.getClass();
            AppLogger.logDebug("onClick: done button was clicked");
            // The video path goes under the key "videoUri"; every other field goes back under the
            // same key onCreate read it from.
            Intent intent = new Intent(this.getActivity(), Maintenance.class);
            intent.putExtra("videoUri", this.videoPath);
            intent.putExtra("maintenanceAddress", this.maintenanceAddress);
            intent.putExtra("maintenanceDescription", this.maintenanceDescription);
            intent.putExtra("maintenanceCategory", this.maintenanceCategory);
            intent.putExtra("maintenanceNotes", this.maintenanceNotes);
            intent.putExtra("addressSelected", this.addressSelected);
            intent.putExtra("propertyIDSelected", this.propertyIDSelected);
            intent.putExtra("ownerIDSelected", this.ownerIDSelected);
            intent.putExtra("unitIDSelected", this.unitIDSelected);
            intent.putStringArrayListExtra("addressArray", this.addressArray);
            intent.putStringArrayListExtra("ownerIDArray", this.ownerIDArray);
            intent.putStringArrayListExtra("propertyIDArray", this.propertyIDArray);
            intent.putStringArrayListExtra("unitIDArray", this.unitIDArray);
            AppLogger intentLogger = this.logger;
            String extrasMessage = "onClick: intent = " + intent;
            intentLogger.getClass();
            AppLogger.logDebug(extrasMessage);
            intentLogger = this.logger;
            extrasMessage = "Extras going back to the maintenance page for Maintenance Request Details: maintenanceDescription = "
                    + this.maintenanceDescription + ", maintenanceCategory = " + this.maintenanceCategory
                    + ", maintenanceNotes = " + this.maintenanceNotes;
            intentLogger.getClass();
            AppLogger.logDebug(extrasMessage);
            intentLogger = this.logger;
            extrasMessage = "Extras going back to the maintenance page for Unit Selected: addressSelected = "
                    + this.addressSelected + ", propertyIDSelected = " + this.propertyIDSelected
                    + ", ownerIDSelected = " + this.ownerIDSelected + ", unitIDSelected = " + this.unitIDSelected;
            intentLogger.getClass();
            AppLogger.logDebug(extrasMessage);
            intentLogger = this.logger;
            extrasMessage = "Extras going back to the maintenance page for Unit Options: addressArray = "
                    + this.addressArray + ", ownerIDArray = " + this.ownerIDArray
                    + ", propertyIDArray = " + this.propertyIDArray + ", unitIDArray = " + this.unitIDArray;
            intentLogger.getClass();
            AppLogger.logDebug(extrasMessage);
            // Starts the Maintenance activity; this fragment's own activity is not finished here.
            this.startActivity(intent);
        }

        if (view.getId() == R.id.back) {
            clicked = true;
        } else {
            clicked = false;
        }

        if (clicked) {
            Activity activity = this.getActivity();
            if (activity != null) {
                // Back closes the host activity without sending any extras.
                activity.finish();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        this.logger = new AppLogger();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.maintenanceAddress = this.getArguments().getString("maintenanceAddress");
            this.maintenanceDescription = this.getArguments().getString("maintenanceDescription");
            this.maintenanceCategory = this.getArguments().getString("maintenanceCategory");
            this.maintenanceNotes = this.getArguments().getString("maintenanceNotes");
            this.addressSelected = this.getArguments().getString("addressSelected");
            this.propertyIDSelected = this.getArguments().getString("propertyIDSelected");
            this.ownerIDSelected = this.getArguments().getString("ownerIDSelected");
            this.unitIDSelected = this.getArguments().getString("unitIDSelected");
            this.addressArray = this.getArguments().getStringArrayList("addressArray");
            this.ownerIDArray = this.getArguments().getStringArrayList("ownerIDArray");
            this.propertyIDArray = this.getArguments().getStringArrayList("propertyIDArray");
            this.unitIDArray = this.getArguments().getStringArrayList("unitIDArray");
            AppLogger appLogger = this.logger;
            String message = "Extras from maintenance page for Maintenance Request Details: maintenanceDescription = "
                    + this.maintenanceDescription + ", maintenanceCategory = " + this.maintenanceCategory
                    + ", maintenanceNotes = " + this.maintenanceNotes;
            appLogger.getClass();
            AppLogger.logDebug(message);
            appLogger = this.logger;
            message = "Extras from maintenance page for Unit Selected: addressSelected = "
                    + this.addressSelected + ", propertyIDSelected = " + this.propertyIDSelected
                    + ", ownerIDSelected = " + this.ownerIDSelected + ", unitIDSelected = " + this.unitIDSelected;
            appLogger.getClass();
            AppLogger.logDebug(message);
            appLogger = this.logger;
            message = "Extras from maintenance page for Unit Options: addressArray = " + this.addressArray
                    + ", ownerIDArray = " + this.ownerIDArray + ", propertyIDArray = " + this.propertyIDArray
                    + ", unitIDArray = " + this.unitIDArray;
            appLogger.getClass();
            AppLogger.logDebug(message);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_camera2_video, container, false);
    }

    @Override
    public final void onInfo(MediaRecorder recorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            this.recordButton.setVisibility(View.INVISIBLE);
            this.recordButton.setEnabled(false);
            this.doneButton.setVisibility(View.VISIBLE);
            ProgressBar bar = this.progressBar;
            bar.setVisibility(View.INVISIBLE);
            ImageButton button = this.backButton;
            button.setVisibility(View.VISIBLE);
            if (this.getActivity() != null) {
                AppLogger appLogger = this.logger;
                String message = "Video saved: " + this.videoPath;
                appLogger.getClass();
                AppLogger.logDebug(message);
            }
        }

    }

    @Override
    public final void onPause() {
        try {
            this.cameraOpenCloseLock.acquire();

            if (this.captureSession != null) {
                this.captureSession.close();
                this.captureSession = null;
            }

            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }

            if (this.mediaRecorder != null) {
                this.mediaRecorder.release();
                this.mediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            this.cameraOpenCloseLock.release();
        }

        // quitSafely lets messages already due finish, and join waits for the thread to end before
        // both fields are dropped; an interrupted join is only logged and leaves them set.
        this.backgroundThread.quitSafely();

        try {
            this.backgroundThread.join();
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
            AppLogger appLogger = this.logger;
            appLogger.getClass();
            AppLogger.logException(e);
        }

        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppLogger appLogger = this.logger;
        appLogger.getClass();
        AppLogger.logDebug("onRequestPermissionsResult");
        if (requestCode == 1) {
            if (grantResults.length == REQUIRED_PERMISSIONS.length) {
                int index;
                int result;
                for (index = 0; index < grantResults.length; ++index) {
                    result = grantResults[index];
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getString(R.string.permission_request));
                        dialog.show(this.getChildFragmentManager(), "dialog");
                        return;
                    }
                }

            } else {
                MessageDialogFragment dialog = MessageDialogFragment.newInstance(this.getString(R.string.permission_request));
                dialog.show(this.getChildFragmentManager(), "dialog");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Crashlytics log entry for each resume.
        FirebaseCrashlytics.getInstance().log("Resumed " + Camera2VideoFragment.class.getSimpleName());
        // The background thread must exist before openCamera, since capture sessions are created
        // on backgroundHandler.
        this.backgroundThread = new HandlerThread("CameraBackground");
        this.backgroundThread.start();
        this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        // With the texture ready the camera opens at once and the method returns; otherwise
        // surfaceTextureListener is installed and the check below requests permissions if either
        // is missing.
        if (this.textureView.isAvailable()) {
            this.openCamera(this.textureView.getWidth(), this.textureView.getHeight());
            return;
        } else {
            this.textureView.setSurfaceTextureListener(this.surfaceTextureListener);
        }

        String[] permissions = REQUIRED_PERMISSIONS;
        int count = permissions.length;

        for (int index = 0; index < count; ++index) {
            if (ContextCompat.checkSelfPermission(this.getActivity(), permissions[index]) != PackageManager.PERMISSION_GRANTED) {
                this.requestCameraPermissions();
                return;
            }
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.textureView = (AutoFitTextureView) view.findViewById(R.id.texture);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Button button = (Button) view.findViewById(R.id.video);
        this.recordButton = button;
        button.setOnClickListener(this);
        this.doneButton = (ImageButton) view.findViewById(R.id.done);
        this.backButton = (ImageButton) view.findViewById(R.id.back);
        button = this.recordButton;
        // Disabled until setUpMediaRecorder completes a successful prepare.
        button.setEnabled(false);
        view.findViewById(R.id.refresh).setOnClickListener(this);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.info).setOnClickListener(this);
        view.findViewById(R.id.back).setOnClickListener(this);
    }
}
