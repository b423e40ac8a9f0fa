// Stands in for Datadog RUM's default interaction predicate (dd-sdk-android is not served).
package actions

class InteractionPredicate
