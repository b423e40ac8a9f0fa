// Stands in for Datadog RUM's touch-target extra attributes provider (dd-sdk-android is not served).
package actions

interface AttributesProvider
