// Stand-in for Heap's upload coordinator (not served): the object TrackingManager's lazyUploadCoordinator hands out
// (DispatchLambda kind 19); its timer settings are added as TrackingManager comes in.
package upload

open class TimerConfig
