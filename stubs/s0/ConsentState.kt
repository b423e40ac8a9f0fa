// Stands in for the Datadog SDK's consent state (not served), under its shortened name.
package s0

class ConsentState
