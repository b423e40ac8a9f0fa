// Stands in for the Datadog SDK's record (not served), under its shortened name.
package D6

class TaskResult
