/*
 * Static helpers that each forward to a single platform API, passing their arguments through with
 * no checks of their own. They cover the Downloads collection URI used by BlobSaveRunnable, the
 * notification delegate, typed image assets and styleable attribute data.
 */
package app.webview;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.FileNotFoundException;

public abstract class WebDownloadUtils {
	public static Uri getDownloadsUri() {
		// MediaStore.Downloads exists only from API 29, so callers must check the version first,
		// as BlobSaveRunnable does.
		return MediaStore.Downloads.getContentUri("external_primary");
	}

	public static void disableNotificationDelegate(NotificationManager mgr) {
		mgr.setNotificationDelegate(null);
	}

	public static AssetFileDescriptor openImageAsset(ContentResolver resolver, Uri imageUri, Bundle bundle) throws FileNotFoundException {
		return resolver.openTypedAssetFile(imageUri, "image/*", bundle, null);
	}

	public static void saveStyleableAttributes(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray ta) {
		// Passes the fixed default style attribute shown here and 0 as the default style resource.
		layout.saveAttributeDataForStyleable(context, styleable, attrs, ta, 2130968910, 0);
	}

	public static void enableGmsNotificationDelegate(NotificationManager mgr) {
		// Names the Google Play services package as allowed to post notifications on this app's
		// behalf; disableNotificationDelegate passes null to remove any delegate.
		mgr.setNotificationDelegate("com.google.android.gms");
	}
}
