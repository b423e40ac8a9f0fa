// Stand-in for the Datadog SDK's event batch writer (not served), in the shortened package the files use: the
// writer a feature's write-context callback is handed.
package m6

class EventBatchWriter
