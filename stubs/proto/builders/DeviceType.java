// Stand-in for Heap's device type proto enum (Heap's Android SDK is not served from Maven Central).
package proto.builders;

public enum DeviceType {
    DEVICE_TYPE_UNKNOWN_UNSPECIFIED,
    DEVICE_TYPE_MOBILE,
    DEVICE_TYPE_TABLET,
    DEVICE_TYPE_DESKTOP,
    DEVICE_TYPE_TV,
    DEVICE_TYPE_WATCH,
    DEVICE_TYPE_AUTOMOTIVE
}
