// Stands in for the Datadog SDK's state owner (not served), under its shortened name.
package A6

class StateOwner
