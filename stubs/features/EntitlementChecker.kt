// Stand-in for Heap's entitlement checker (not served): the object TrackingManager's lazyEntitlements hands out
// (DispatchLambda kind 18); its checks are added as TrackingManager comes in.
package features

open class EntitlementChecker
