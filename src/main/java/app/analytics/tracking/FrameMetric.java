/*
 * Enumerates three frame timing kinds; the declaration order fixes each constant's ordinal().
 */
package app.analytics.tracking;

public enum FrameMetric {FLUTTER_BUILD_TIME, FLUTTER_RASTER_TIME, JS_FRAME_TIME}
