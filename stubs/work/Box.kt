// Stand-in for Crashlytics' holder of its controller (firebase-crashlytics, not served).
package work

class Box(@JvmField var value: Any?)
