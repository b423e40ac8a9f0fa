/*
 * Decodes a base64 file sent from the web page, writes it to the device's public Downloads and
 * reports the outcome as a toast on the UI thread. A runnable built with mode 0 does this work
 * directly; any other mode only queues a fresh mode-0 copy in the background. On API 29 and later
 * the file goes through a pending MediaStore Downloads row that is published only after the bytes
 * are written. Older versions write straight into the public Downloads directory after a path
 * check. Success posts PaymentAccountRunnable in mode 1 with the file name, and failure posts
 * ErrorToastRunnable in mode 0.
 */
package app.webview;

import io.sentry.instrumentation.file.SentryFileOutputStream;
import app.listeners.AppLogger;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * Runnable for saving blob file in background thread
 */
public final class BlobSaveRunnable implements Runnable {
	public final int mode;
	public final LandlordWebView webView;
	public final String fileName;
	public final String base64Data;
	public final String mimeType;

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, and appends a separator to
	 * the base so a sibling such as Download2 does not count as inside Download; a name of
	 * "../x.pdf" resolves outside the directory and is rejected.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	public BlobSaveRunnable(LandlordWebView webView, String fileName, String base64Data, String mimeType, int mode) {
		this.mode = mode;
		this.webView = webView;
		this.fileName = fileName;
		this.base64Data = base64Data;
		this.mimeType = mimeType;
	}

	@Override
	public final void run() {
		int m = mode;
		String fn = fileName;
		String base64 = base64Data;
		switch (m) {
			case 0: {
				String[] allowedMimeTypes = LandlordWebView.allowedMimeTypes;
				LandlordWebView w = webView;
				Uri uri = null;
				OutputStream outputStream = null;
				try {
					SentryLogcatAdapter.d("LandlordWebView", "Starting to decode and save file: " + fn);
					
					// Decode base64 data
					byte[] fileData = Base64.decode(base64, Base64.DEFAULT);
					// A malformed payload never gets here, because Base64.decode throws
					// IllegalArgumentException, which the catch below handles like any other
					// failure.
					SentryLogcatAdapter.d("LandlordWebView", "Decoded file data size: " + fileData.length + " bytes");
					
					// Check file size
					if (fileData.length > 52428800L) {
						throw new IOException("File size (" + fileData.length + 
								" bytes) exceeds maximum allowed size (52428800 bytes)");
					}
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// Android 10+ (API 29+) - Use MediaStore
						ContentResolver resolver = w.getContentResolver();
						// A null mimeType is stored as application/pdf, and IS_PENDING = 1 keeps
						// the new entry hidden from other apps until the write completes.
						ContentValues values = new ContentValues();
						values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, fn);
						values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, 
								mimeType != null ? mimeType : "application/pdf");
						values.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 1);
						
						// Insert into Downloads collection
						uri = resolver.insert(WebDownloadUtils.getDownloadsUri(), values);
						if (uri == null) {
							throw new IOException("Failed to create download entry");
						}
						
						// Write file data
						outputStream = resolver.openOutputStream(uri, "w");
						if (outputStream == null) {
							throw new IOException("Failed to open output stream");
						}
						
						outputStream.write(fileData);
						outputStream.flush();
						outputStream.close();
						// Nulling the stream after closing it keeps the finally block from closing
						// it a second time.
						outputStream = null;
						
						// Update the entry to indicate it's ready
						values.clear();
						values.put(android.provider.MediaStore.MediaColumns.IS_PENDING, 0);
						resolver.update(uri, values, null, null);
						// Clearing uri marks the entry as finished so the finally block keeps it;
						// if an exception comes earlier, uri is still set and the half-written row
						// is deleted.
						uri = null;
						
						SentryLogcatAdapter.d("LandlordWebView", "File saved successfully via MediaStore: " + fn + ", size: " + fileData.length + " bytes");
					} else {
						// Android 9 and below - Use traditional file system
						File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
						SentryLogcatAdapter.d("LandlordWebView", "Downloads directory: " + downloadsDir.getAbsolutePath());
						
						if (!downloadsDir.exists()) {
							boolean created = downloadsDir.mkdirs();
							SentryLogcatAdapter.d("LandlordWebView", "Created downloads directory: " + created);
						}
						
						File file = new File(downloadsDir, fn);
						// Only the pre-API-29 path builds a File from the name, so only that path
						// needs the directory check.
						if (!isInsideDirectory(downloadsDir, file)) {
							throw new IOException("Invalid file name: " + fn);
						}
						SentryLogcatAdapter.d("LandlordWebView", "Saving to file: " + file.getAbsolutePath());
						
						// Write file data
						outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file);
						outputStream.write(fileData);
						outputStream.flush();
						outputStream.close();
						outputStream = null;
						
						SentryLogcatAdapter.d("LandlordWebView", "File saved successfully: " + file.getAbsolutePath() + ", size: " + file.length() + " bytes");
					}
					
					// Show success message on UI thread
					w.runOnUiThread(new PaymentAccountRunnable(w, fn, 1));

				} catch (Exception e) {
					// Every failure (bad base64, size limit, MediaStore or file errors) is logged
					// and reported with the file name and message, and then shown to the user
					// through ErrorToastRunnable.
					SentryLogcatAdapter.e("LandlordWebView", "Error saving blob data", e);
					// Track blob save error
					HashMap<String, String> errorMap = new HashMap<>();
					errorMap.put("FileName", fn);
					errorMap.put("Error", e.getMessage());
					new AppLogger();
					AppLogger.logException(e, errorMap);
					AppLogger.reportException(e, errorMap);
					w.runOnUiThread(new ErrorToastRunnable(w, e, 0));
				} finally {
					// Clean up streams
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							// Ignore cleanup errors
						}
					}
					// This is non-null only when an exception came after the MediaStore insert
					// succeeded.
					if (uri != null) {
						try {
							w.getContentResolver().delete(uri, null, null);
						} catch (Exception e) {
							// Ignore cleanup errors
						}
					}
				}
				break;
			}
			default: {
				String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
				// Save blob data to device storage
				LandlordWebView w = webView;
				// Re-dispatches with mode 0 so the next run takes the saving branch;
				// AsyncTask.execute uses the shared serial executor, so queued saves run one after
				// another off the caller's thread.
				AsyncTask.execute(new BlobSaveRunnable(w, fileName, base64, mimeType, 0));
				break;
			}
		}
	}
}
