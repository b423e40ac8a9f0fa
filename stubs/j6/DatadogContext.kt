// Stands in for the Datadog SDK's context (not served), under its shortened name.
package j6

class DatadogContext
