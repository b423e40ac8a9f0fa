// Stand-in for an SDK's logger adapter (the SDK's logging bridge internals, not served): it holds the sink
// messages go to.
package adapters

class LoggerAdapter(@JvmField val delegate: Any? = sinks.LogcatSink())
