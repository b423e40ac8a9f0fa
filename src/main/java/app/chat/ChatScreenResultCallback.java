/*
 * Receives results from the chat screen's camera and file pickers and turns an accepted pick into
 * an upload through the activity's addFilesToChat. The int from the constructor selects the
 * launcher. Mode 0 gets the Boolean of a camera capture. Any other value gets an ActivityResult,
 * handled according to the activity's pendingCount: 1 for a gallery image, 2 for a document. Each
 * path rejects a size above 31457280 bytes, or an unreadable size of -1, before reading the
 * content. Read and decode failures are logged through SentryLogcatAdapter and shown as a toast.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import app.callbacks.UiErrorRunnable;
import app.files.ListRemapKt;
import app.files.UriFiles;
import app.listeners.AppLogger;
import app.model.FileAttachment;
import app.model.ImageUpload;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChatScreenResultCallback implements ActivityResultCallback {
    public final int i;
    public final ChatScreenActivity activity;

    public ChatScreenResultCallback(ChatScreenActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object obj) {
        ChatScreenActivity activity = this.activity;
        switch (i) {
            case 0:
                // Mode 0 expects a Boolean and the other mode an ActivityResult, so a launcher
                // registered with the wrong mode fails on these casts.
                Boolean isSuccess = (Boolean) obj;
                int i2 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                // isSuccess is unboxed, so it must not be null; a false value or a missing
                // cameraImageUri both end in the short toast at the bottom.
                if (isSuccess && activity.cameraImageUri != null) {
                    try {
                        // The size is taken from a file in the app's external Pictures directory
                        // named after the URI's last path segment. A photo stored anywhere else
                        // reads as missing and is rejected as too large.
                        File photoFile = new File(
                                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                                new File(activity.cameraImageUri.getPath()).getName()
                        );
                        // -1 when the file is missing or its size cannot be read
                        long size;
                        // The inner try turns any failure to read the size into -1, so it takes
                        // the too-large branch instead of the IOException handler.
                        try {
                            size = photoFile.exists() ? photoFile.length() : -1L;
                        } catch (Exception sizeError) {
                            SentryLogcatAdapter.e("FileSizeUtils", "[getSizeBytes()] Could not read file size", sizeError);
                            size = -1L;
                        }
                        // 31457280 is 30 × 1024 × 1024, so a photo of exactly 30 MiB passes and
                        // one byte more fails.
                        if (size != -1 && size <= 31457280L) {
                            Bitmap bitmap;
                            // ImageDecoder exists from API 28; older releases fall back to
                            // MediaStore.Images.Media.getBitmap on the same content URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                ImageDecoder.Source source = ImageDecoder.createSource(activity.getContentResolver(), activity.cameraImageUri);
                                bitmap = ImageDecoder.decodeBitmap(source);
                            } else {
                                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.cameraImageUri);
                            }
                            // A null bitmap is reported to the user but, unlike an IOException, is
                            // not sent to AppLogger.
                            if (bitmap != null) {
                                activity.addFilesToChat(new ImageUpload(bitmap, "camera_photo.jpg"));
                            } else {
                                SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultCameraLauncher()] ❌ Bitmap is null");
                                Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            SentryLogcatAdapter.i("ChatScreenActivity", "[initActivityResultFileLauncher() CAMERA] File too large - size: " + size + " bytes");
                            // runOnUiThread runs the error UI at once when already on the main
                            // thread, and otherwise posts it there.
                            activity.runOnUiThread(new UiErrorRunnable(activity, 0));
                        }
                    } catch (IOException e) {
                        SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultCameraLauncher() CAMERA] ❌ IOException", e);
                        HashMap<String, String> logData = new HashMap<>();
                        logData.put("Exception", String.valueOf(e));
                        logData.put("userID", activity.userId);
                        logData.put("chatID", activity.chatId);
                        logData.put("photoUri", String.valueOf(activity.cameraImageUri));
                        activity.progressDialog.getClass();
                        AppLogger.logError("[initActivityResultCameraLauncher() CAMERA] IOException", logData);
                        Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(2131888142), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                ActivityResult result = (ActivityResult) obj;
                int i3 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                // -1 is Activity.RESULT_OK; a cancelled picker, or one that returned no Intent, is
                // ignored without feedback.
                if (result.getResultCode() == -1 && result.getData() != null) {
                    Uri fileUri = result.getData().getData();
                    // pendingCount records which picker was launched: 1 selects the gallery branch
                    // and 2 the file branch, and any other value matches no case, so the result is
                    // dropped.
                    switch (activity.pendingCount - 1) {
                        case 0:
                            // The size is read from the content URI before decoding, so an
                            // oversized image is never loaded into memory.
                            long fileSize = ListRemapKt.getFileSize(activity, fileUri);
                            // This branch shows the error UI without logging the size, unlike the
                            // camera and file branches.
                            if (fileSize == -1 || fileSize > 31457280L) {
                                activity.runOnUiThread(new UiErrorRunnable(activity, 0));
                                break;
                            }
                            try {
                                // Unlike the camera branch, this always uses
                                // MediaStore.Images.Media.getBitmap, whatever the API level.
                                Bitmap galleryBitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), fileUri);
                                if (galleryBitmap != null) {
                                    activity.addFilesToChat(new ImageUpload(galleryBitmap, "gallery_image.jpg"));
                                } else {
                                    SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultFileLauncher() GALLERY] ❌ Bitmap is null");
                                    Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                                }
                            } catch (IOException e2) {
                                SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultFileLauncher() GALLERY] ❌ IOException", e2);
                                HashMap<String, String> logData = new HashMap<>();
                                logData.put("step", "Upload - Type GALLERY");
                                logData.put("Exception", String.valueOf(e2));
                                logData.put("userID", activity.userId);
                                logData.put("chatID", activity.chatId);
                                logData.put("uri", String.valueOf(fileUri));
                                activity.progressDialog.getClass();
                                AppLogger.logError("[initActivityResultFileLauncher() GALLERY] IOException", logData);
                                Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                            }
                            break;
                        case 1:
                            long size2 = ListRemapKt.getFileSize(activity, fileUri);
                            if (size2 == -1 || size2 > 31457280L) {
                                SentryLogcatAdapter.i("ChatScreenActivity", "[initActivityResultFileLauncher() FILES] File too large - size: " + size2 + " bytes");
                                activity.runOnUiThread(new UiErrorRunnable(activity, 0));
                                break;
                            }
                            // Stays null when the copy throws, so the null branch below also runs
                            // after the catch has logged the error.
                            File pickedFile = null;
                            try {
                                pickedFile = UriFiles.copyToFile(activity, fileUri);
                            } catch (IOException e3) {
                                SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultFileLauncher() FILES] ❌ IOException", e3);
                                HashMap<String, String> logData = new HashMap<>();
                                logData.put("step", "Upload - Type FILES");
                                logData.put("userID", activity.userId);
                                logData.put("chatID", activity.chatId);
                                logData.put("Exception", String.valueOf(e3));
                                logData.put("uri", String.valueOf(fileUri));
                                activity.progressDialog.getClass();
                                AppLogger.logError("[initActivityResultFileLauncher() FILES] IOException", logData);
                                Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                            }
                            // The copied file is measured again, and only a size above 31457280
                            // bytes stops the upload.
                            if (pickedFile != null) {
                                long actualSize;
                                try {
                                    actualSize = pickedFile.exists() ? pickedFile.length() : -1L;
                                } catch (Exception sizeError) {
                                    SentryLogcatAdapter.e("FileSizeUtils", "[getSizeBytes()] Could not read file size", sizeError);
                                    actualSize = -1L;
                                }
                                if (actualSize > 31457280L) {
                                    SentryLogcatAdapter.i("ChatScreenActivity", "[initActivityResultFileLauncher() FILES] File too large - size: " + size2 + " bytes");
                                    activity.runOnUiThread(new UiErrorRunnable(activity, 0));
                                } else {
                                    // FileAttachment wraps the copied file, not the original URI.
                                    activity.addFilesToChat(new FileAttachment(pickedFile));
                                }
                            } else {
                                SentryLogcatAdapter.e("ChatScreenActivity", "[initActivityResultFileLauncher() FILES] ❌ File is null");
                                Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                            }
                            break;
                    }
                }
                break;
        }
    }
}
