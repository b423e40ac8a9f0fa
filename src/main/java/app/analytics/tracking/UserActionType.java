/*
 * Enumerates six kinds of user action, which AnalyticsTracker's gesture and action methods take as
 * their type.
 */
package app.analytics.tracking;

public enum UserActionType {TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM}
