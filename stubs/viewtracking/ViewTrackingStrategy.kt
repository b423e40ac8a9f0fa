// Stands in for Datadog RUM's activity view tracking strategy (dd-sdk-android-rum is not served).
package viewtracking

class ViewTrackingStrategy
