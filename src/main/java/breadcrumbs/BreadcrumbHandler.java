/*
 * Declares one callback that receives each Sentry Breadcrumb to register.
 */
package breadcrumbs;

import io.sentry.Breadcrumb;

public interface BreadcrumbHandler {
  void register(Breadcrumb breadcrumb);
}
