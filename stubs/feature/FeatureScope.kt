// Stands in for Datadog's registered-feature handle (dd-sdk-android is not served).
package feature

interface FeatureScope
