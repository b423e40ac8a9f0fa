package norlavo.privacy;

import mapping.ViewMappingContext;

import android.view.View;

import logger.SdkLogger;

import java.util.List;

import app.views.ViewAttributes;

/**
 * Interface for mapping views to wireframes.
 */
public interface ViewWireframeMapper {
  /**
   * Maps a view and its attributes to a list of wireframes.
   *
   * @param view The view to be mapped.
   * @param attributes The view attributes.
   * @param context The mapping context.
   * @param logger The logger.
   * @return A list of wireframes representing the view.
   */
  List mapToWireframes(final View view,
      final ViewAttributes attributes,
      final ViewMappingContext context,
      final SdkLogger logger);
}
