// Stand-in for compose's private saveable holder that the app's merged DispatchLambda reaches into: the saver and the current value.
package app.state

class RestorableValue(@JvmField val saver: Any?, @JvmField var value: Any?)
