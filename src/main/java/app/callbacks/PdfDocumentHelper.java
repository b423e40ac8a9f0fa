/*
 * Loads, checks, renders and pages through PDF files for one screen, and moves files to and from
 * Firebase Storage. The counters currentPage and pageCount are shared state: renderPdf and
 * renderPdfFromUri set pageCount from the renderer and clamp currentPage, and showPreviousPage and
 * showNextPage step currentPage and re-render tempFile through renderDocument. renderDocument
 * starts an optional background task, checks the page bounds, and passes valid files to renderPdf.
 * Failures are logged with a detail map and a dialog. uploadDocument sends a file or URI to a
 * storage path and chains an UploadListener, and downloadFile checks its inputs before running the
 * download on a background executor.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.applications.BackgroundTask;
import app.capture3.NavigationBaseFragment;
import app.capture3.UploadedFile;
import app.core2.UploadListener;
import app.forms.model.ImageFormat;
import app.listeners.AppLogger;
import firebase.database.FirebaseDatabaseUtils;
import callbacks.DocumentCallback;
import document.UploadCallback;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileInputStream;
import com.google.firebase.database.FirebaseDatabase;

public final class PdfDocumentHelper {
    private static final String TAG = "DocumentUtil";
    /**
     * Set only by renderPdf and renderPdfFromUri from the renderer's count, and zero until one of
     * them succeeds.
     */
    public int pageCount;
    public int currentPage;
    public AppLogger logger;
    public DialogHelper dialogHelper;
    public FirebaseStorage storage;
    public FirebaseDatabaseUtils tokenValidator;
    public ArrayList items;
    /**
     * Held weakly so the helper does not keep the screen alive. downloadFile aborts when the
     * reference is cleared or the screen is finishing.
     */
    public WeakReference<NavigationBaseFragment> activityRef;
    public File tempFile;

    public PdfDocumentHelper(NavigationBaseFragment applicationPDF) {
        this.currentPage = 0;
        this.logger = new AppLogger();
        this.dialogHelper = new DialogHelper();
        this.storage = FirebaseStorage.getInstance();
        this.tokenValidator = new FirebaseDatabaseUtils();
        this.items = new ArrayList();
        this.activityRef = new WeakReference(applicationPDF);
        // One fixed name under the app's internal files directory. Every helper built for the same
        // app therefore points at the same path, and page navigation re-renders from this file.
        this.tempFile = new File(applicationPDF.getFilesDir(), "temp.pdf");
    }

    public static boolean isValidPdf(File file) {
        if (file != null && file.exists() && file.length() != 0) {
            byte[] bArr = new byte[5];
            // try-with-resources closes the stream on every path, including the early returns and
            // the IOException branch.
            try (FileInputStream stream = SentryFileInputStream.Factory.create(new FileInputStream(file), file)) {
                // The length check above has already excluded empty files. A file of one to four
                // bytes reads fewer than five bytes here and is rejected.
                if (stream.read(bArr) == 5) {
                    // A PDF file starts with the header "%PDF-"
                    return (bArr[0] == (byte) 37) && (bArr[1] == (byte) 80) && (bArr[2] == (byte) 68) && (bArr[3] == (byte) 70) && (bArr[4] == (byte) 45);
                }
                return false;
            } catch (IOException e) {
                SentryLogcatAdapter.e("DocumentUtil", "Error reading file for PDF validation", e);
                return false;
            }
        }
        // A null file, a missing file and a zero-length file all end here with a warning and
        // false.
        SentryLogcatAdapter.w("DocumentUtil", "File is null, does not exist, or is empty.");
        return false;
    }

    /**
     * Decodes an image file, turns it upright from its EXIF orientation and shrinks it to a third
     * of the screen. Orientation 3 rotates 180°, 6 rotates 90°, 8 rotates 270°, and any other
     * value leaves the image as decoded.
     */
    public static Bitmap decodeOrientedBitmap(String str) {
        Bitmap decodeFile = BitmapFactory.decodeFile(str);
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(str);
        } catch (IOException e) {
            e.printStackTrace();
            new AppLogger();
            AppLogger.logError(e);
        }
        // When the EXIF data cannot be opened, the orientation falls back to 0 and no rotation is
        // applied.
        int attributeInt = exifInterface != null ? exifInterface.getAttributeInt("Orientation", 0) : 0;
        if (attributeInt != 3) {
            if (attributeInt != 6) {
                if (attributeInt == 8) {
                    decodeFile = rotateBitmap(decodeFile, 270.0f);
                }
            } else {
                decodeFile = rotateBitmap(decodeFile, 90.0f);
            }
        } else {
            decodeFile = rotateBitmap(decodeFile, 180.0f);
        }
        int i = Resources.getSystem().getDisplayMetrics().widthPixels;
        int i2 = Resources.getSystem().getDisplayMetrics().heightPixels;
        // The target size comes from the display alone and ignores the image's own aspect ratio.
        // For example, a 1080×2340 screen gives a 360×780 bitmap. The false flag disables
        // filtering.
        return Bitmap.createScaledBitmap(decodeFile, i / 3, i2 / 3, false);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        // Returns a new bitmap. With filtering on, a 90° or 270° turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public File createTempFile(ImageFormat imageFormat, String str) throws IOException {
        // File.createTempFile adds random characters between the prefix and the extension suffix,
        // and it requires a prefix of at least three characters. getExternalFilesDir can return
        // null when shared storage is unavailable, and File.createTempFile then falls back to the
        // default temp directory.
        return File.createTempFile(str, imageFormat.extension, this.activityRef.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    public static String redactUrl(String str) {
        if (str == null) {
            return "null";
        }
        int indexOf = str.indexOf(63);
        return indexOf < 0 ? str : str.substring(0, indexOf) + "?<redacted>";
    }

    public File createImageFile() throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("JPEG_");
        // Uses the device's default locale and time zone. Two calls in the same second share this
        // prefix, but createTempFile's random part still keeps the file names distinct.
        stringBuilder.append(new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
        stringBuilder.append("_");
        return createTempFile(ImageFormat.JPG, stringBuilder.toString());
    }

    public void fetchDocument(String str, DocumentCallback fetchCallback) {
        // Registers a one-time value listener on the reference that C(str) returns from the
        // database root. The snapshot goes to a TaggedValueListener in mode 0, which receives this
        // helper and the callback.
        FirebaseDatabase.getInstance().getReference().C(str).addListenerForSingleValueEvent(new TaggedValueListener(0, this, fetchCallback));
    }

    public void uploadDocument(Activity activity, File file, Uri uri, String str, String str2, UploadCallback uploadCallback) {
        String string = activity.getString(2131886839);
        String string2 = activity.getString(2131887191);
        // A non-null file takes precedence over the given URI. When both are null, the method
        // returns before showing the dialog, so the callback never fires.
        if (file != null) {
            uri = Uri.fromFile(file);
        } else if (uri == null) {
            return;
        }
        this.logger.showDialog(activity, true, true, string, string2, null);
        // The object is stored under "<str2>/<str>_<Date.toString()>". Date.toString has
        // one-second precision, so two uploads of the same name in the same second share one path.
        StorageReference reference = this.storage.getReference().child(str2).child(new StringBuilder().append(str).append("_").append(Calendar.getInstance().getTime()).toString());
        String type = activity.getContentResolver().getType(uri);
        // Falls back to the extension only when the resolver gave no type and the path has a dot
        // that is neither its first nor its last character. For example, "/x/report.pdf" yields
        // "pdf", which maps to "application/pdf". A name such as ".pdf" or "file." leaves the type
        // null.
        if (!(uri == null || type != null || !uri.getPath().contains(".") || uri.getPath().lastIndexOf(".") <= 0 || uri.getPath().lastIndexOf(".") >= uri.getPath().length() - 1)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.getPath().substring(uri.getPath().lastIndexOf(".") + 1));
        }
        UploadTask uploadTask = reference.putFile(uri, new StorageMetadata.Builder().setContentType(type).build());
        UploadListener uploadCompleteListener = new UploadListener();
        uploadCompleteListener.owner = this;
        uploadCompleteListener.activity = activity;
        uploadCompleteListener.reference = reference;
        uploadCompleteListener.callback = uploadCallback;
        // The listener's fields are filled before it is attached, and the continuation runs only
        // after the upload task completes.
        uploadTask.continueWithTask(uploadCompleteListener);
    }

    public void renderDocument(ImageView imageView, ProgressBar progressBar, UploadedFile documentFile, File file) throws Exception {
        if (file == null) {
            // A null file fails at once, before any view changes or background work start.
            throw new Exception("Cannot render pdf file, pdf file is null.");
        }
        if (documentFile != null) {
            imageView.setImageBitmap(null);
            String str = documentFile.url;
            NavigationBaseFragment activity = this.activityRef.get();
            // AsyncTask.execute runs the BackgroundTask on a shared background executor. The
            // render below does not wait for it and works from the file's current contents.
            AsyncTask.execute(new BackgroundTask(this, str, file, activity, imageView, 3));
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Renders only while currentPage is a valid index. While pageCount is still 0, the check 0
        // <= -1 fails, so this method renders nothing itself until a render has set pageCount.
        if (this.currentPage <= this.pageCount - 1) {
            try {
                if (isValidPdf(file)) {
                    renderPdf(imageView, file);
                } else {
                    // Thrown inside the try, so an invalid file takes the same logging and dialog
                    // path as a read error.
                    throw new IOException("File is not a valid or complete PDF.");
                }
            } catch (IOException e) {
                SentryLogcatAdapter.e(TAG, "Error rendering PDF", e);
                Map hashMap = new HashMap();
                hashMap.put("Error Type", e.getClass().getSimpleName());
                hashMap.put("Message", e.getMessage() != null ? e.getMessage() : "No message available");
                hashMap.put("Stack Trace", Log.getStackTraceString(e));
                if (documentFile != null) {
                    hashMap.put("Document URL", documentFile.url);
                    String uploadId = documentFile.documentId;
                    hashMap.put("Document ID", uploadId == null ? "Unknown ID" : uploadId);
                    hashMap.put("Extension Type", documentFile.getExtension());
                }
                hashMap.put("Current Page", Integer.valueOf(this.currentPage));
                hashMap.put("Total Pages", Integer.valueOf(this.pageCount));
                hashMap.put("File Exists", Boolean.valueOf(file.exists()));
                hashMap.put("File Path", file.getAbsolutePath());
                hashMap.put("File Length", Long.valueOf(file.length()));
                hashMap.put("File Last Modified", Long.valueOf(file.lastModified()));
                // The user ID is added to the error details only when someone is signed in.
                if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    hashMap.put("User ID", FirebaseAuth.getInstance().getCurrentUser().getUid());
                }
                new AppLogger();
                AppLogger.logErrorWithDetails(e, hashMap);
                String title = this.activityRef.get().getString(2131887166);
                String message = this.activityRef.get().getString(2131886797);
                Activity activity = (Activity) this.activityRef.get();
                String[] strArr = new String[0];
                this.dialogHelper.getClass();
                DialogHelper.showMessageDialogWithDefaultCallback(title, message, activity, strArr);
            }
        }
    }

    public void renderPdf(ImageView imageView, File file) throws IOException {
        if (!isValidPdf(file)) {
            SentryLogcatAdapter.e(TAG, "Attempted to render invalid or corrupt PDF.");
            throw new IOException("File is not a valid or complete PDF.");
        }
        boolean z = true;
        // The output is always an 850×1100 ARGB bitmap, whatever the page size.
        Bitmap createBitmap = Bitmap.createBitmap(850, 1100, Bitmap.Config.ARGB_8888);
        ParcelFileDescriptor parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        android.graphics.pdf.PdfRenderer pdfRenderer = null;
        android.graphics.pdf.PdfRenderer.Page openPage = null;
        try {
            pdfRenderer = new android.graphics.pdf.PdfRenderer(parcelFileDescriptor);
            this.pageCount = pdfRenderer.getPageCount();
            int i = this.currentPage;
            // Clamps currentPage into [0, pageCount-1]. For example, with 3 pages and currentPage
            // 5, page index 2 is rendered and stored.
            if (i < 0) {
                this.currentPage = 0;
            } else if (i >= this.pageCount) {
                this.currentPage = this.pageCount - 1;
            }
            Rect rect = new Rect(0, 0, 850, 1100);
            openPage = pdfRenderer.openPage(this.currentPage);
            // 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
            openPage.render(createBitmap, rect, null, 1);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(createBitmap);
            imageView.invalidate();
        } finally {
            if (openPage != null) {
                openPage.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            parcelFileDescriptor.close();
        }
        NavigationBaseFragment applicationPDF = this.activityRef.get();
        // Reads the counters of the screen's pageState helper, which need not be this helper. This
        // step only ever enables the next button and never disables it.
        if (applicationPDF.nextButton != null) {
            PdfDocumentHelper pageState = applicationPDF.pageState;
            if (pageState.currentPage >= pageState.pageCount - 1) {
                z = false;
            }
            if (z) {
                applicationPDF.setNextEnabled(Boolean.valueOf(true));
            }
        }
    }

    public void showPreviousPage(ImageView imageView) throws Exception {
        // For example, currentPage 2 becomes 1. The call then re-renders tempFile without a
        // document or progress bar, so no background task starts. At page 0 the method shows a
        // toast instead.
        if (this.currentPage > 0) {
            this.currentPage--;
            renderDocument(imageView, null, null, this.tempFile);
            this.activityRef.get().updateNavigationButtons();
            return;
        }
        Toast.makeText((Context) this.activityRef.get(), this.activityRef.get().getString(2131887193), Toast.LENGTH_LONG).show();
    }

    public void showNextPage(ImageView imageView) throws Exception {
        // For example, with pageCount 3, currentPage 2 is already the last page, so the method
        // shows a toast and leaves the index unchanged.
        if (this.currentPage < this.pageCount - 1) {
            this.currentPage++;
            renderDocument(imageView, null, null, this.tempFile);
            this.activityRef.get().updateNavigationButtons();
            return;
        }
        Toast.makeText((Context) this.activityRef.get(), this.activityRef.get().getString(2131887194), Toast.LENGTH_LONG).show();
    }

    public void downloadFile(String str, String str2) {
        NavigationBaseFragment applicationActivity = this.activityRef.get();
        if (applicationActivity == null || applicationActivity.isFinishing()) {
            SentryLogcatAdapter.w(TAG, "downloadFile: activity reference is null or finishing, aborting");
            return;
        }
        try {
            // Both the URL constructor and toURI must accept the string. Any exception from either
            // one rejects the download with a toast.
            new URL(str).toURI();
        } catch (Exception unused) {
            SentryLogcatAdapter.w(TAG, "downloadFile: invalid URL: " + redactUrl(str));
            Toast.makeText(applicationActivity, applicationActivity.getString(2131887197), Toast.LENGTH_LONG).show();
            return;
        }
        // Replaces / \ : * ? " < > | and NUL each with '_', then trims the result. For example,
        // "a/b:c.pdf" becomes "a_b_c.pdf". A null or all-blank name ends up empty and is rejected
        // below.
        String replaceAll = (str2 != null ? str2 : "").replaceAll("[/\\\\:*?\"<>|\\x00]", "_").trim();
        if (replaceAll.isEmpty()) {
            SentryLogcatAdapter.w(TAG, "downloadFile: fileName is empty after sanitization, original: " + str2);
            Toast.makeText(applicationActivity, applicationActivity.getString(2131887197), Toast.LENGTH_LONG).show();
            return;
        }
        SentryLogcatAdapter.d(TAG, "downloadFile: starting download | url=" + redactUrl(str) + " | fileName=" + replaceAll + " | SDK=" + android.os.Build.VERSION.SDK_INT);
        // Runs the download on a background executor through MultiTaskRunnable in mode 1, with the
        // screen, the URL and the cleaned name.
        AsyncTask.execute(new MultiTaskRunnable(this, applicationActivity, str, replaceAll, 1));
    }

    public final void loadDocument(WebView webView, ImageView imageView, ProgressBar progressBar, UploadedFile documentFile, File file) throws Exception {
        String extension = documentFile.getExtension();
        // A switch on a String compares with equals, so it is case-sensitive. Any extension other
        // than these four leaves every view untouched.
        switch (extension) {
            case "jpg":
            case "png":
            case "jpeg":
                webView.loadUrl(documentFile.url);
                webView.setVisibility(View.VISIBLE);
                webView.getSettings();
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
                webView.getSettings().setAllowFileAccess(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setSupportMultipleWindows(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setUseWideViewPort(true);
                webView.setWebChromeClient(new WebChromeClient());
                // Replaces the plain WebChromeClient set on the line before. Mode 0 sends
                // page-load progress to this progress bar.
                webView.setWebChromeClient(new PdfWebChromeClient(progressBar, 0));
                webView.setWebViewClient(new DelegatingWebViewClient(progressBar, webView));
                break;
            case "pdf":
                webView.setVisibility(View.VISIBLE);
                // The WebView is made visible, but the PDF itself is drawn into the ImageView by
                // renderDocument.
                renderDocument(imageView, progressBar, documentFile, file);
                break;
            default:
                break;
        }
    }

    public void renderPdfFromUri(Uri uri, ImageView imageView) {
        // Works like renderPdf but reads through the content resolver and skips the header check.
        // Any failure, including a bad page index, shows a fallback drawable and logs the details
        // instead of throwing. This method does not touch the navigation buttons.
        Bitmap createBitmap = Bitmap.createBitmap(850, 1100, Bitmap.Config.ARGB_8888);
        ParcelFileDescriptor openFileDescriptor = null;
        android.graphics.pdf.PdfRenderer pdfRenderer = null;
        android.graphics.pdf.PdfRenderer.Page openPage = null;
        try {
            int integer;
            openFileDescriptor = ((Activity) this.activityRef.get()).getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            pdfRenderer = new android.graphics.pdf.PdfRenderer(openFileDescriptor);
            this.pageCount = pdfRenderer.getPageCount();
            integer = this.currentPage;
            if (integer < 0) {
                this.currentPage = 0;
            } else if (integer >= this.pageCount) {
                this.currentPage = this.pageCount - 1;
            }
            Rect rect = new Rect(0, 0, 850, 1100);
            openPage = pdfRenderer.openPage(this.currentPage);
            openPage.render(createBitmap, rect, null, 1);
            imageView.setImageBitmap(null);
            imageView.setImageBitmap(createBitmap);
            imageView.invalidate();
        } catch (Exception e) {
            imageView.setImageResource(2131231269);
            SentryLogcatAdapter.e(TAG, "Exception", e);
            Map hashMap2 = new HashMap();
            hashMap2.put("Error Type", e.getClass().getSimpleName());
            hashMap2.put("Message", e.getMessage() != null ? e.getMessage() : "No message available");
            hashMap2.put("URI", uri != null ? uri.toString() : "URI is null");
            hashMap2.put("Current Page", Integer.valueOf(this.currentPage));
            hashMap2.put("Total Pages", Integer.valueOf(this.pageCount));
            hashMap2.put("Stack Trace", Log.getStackTraceString(e));
            new AppLogger();
            AppLogger.logErrorWithDetails(e, hashMap2);
        } finally {
            if (openPage != null) {
                openPage.close();
            }
            if (pdfRenderer != null) {
                pdfRenderer.close();
            }
            if (openFileDescriptor != null) {
                try {
                    // An error while closing the descriptor is swallowed, so the caller sees the
                    // same outcome as on success.
                    openFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Leaves every field at its Java default: reference fields null and both counters 0.
     */
    public PdfDocumentHelper() {}

    /** The same upload for a caller that is told the download address as a selected URI. */
    public void uploadImage(Activity activity, File file, Uri uri, String str, String str2, media.UriCallback uriCallback) {
        // The method reference is evaluated here, so a null uriCallback throws
        // NullPointerException before any upload starts.
        uploadDocument(activity, file, uri, str, str2, uriCallback::onUriSelected);
    }
}
