/*
 * Implements the breadcrumb callback without keeping the breadcrumb: it only writes a fixed debug
 * message to logcat through Sentry's adapter, and only when that tag is loggable at debug level.
 */
package breadcrumbs;

import android.util.Log;

import io.sentry.Breadcrumb;

import io.sentry.android.core.SentryLogcatAdapter;

public final class LoggingBreadcrumbHandler implements BreadcrumbHandler {
  @Override
  public final void register(Breadcrumb breadcrumb) {
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      SentryLogcatAdapter.d(
          "FirebaseCrashlytics",
          "Could not register handler for breadcrumbs events.",
          null);
    }
  }
}
