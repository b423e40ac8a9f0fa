// Stand-in for Heap's common protos (Heap's Android SDK is not served from Maven Central): the application,
// library and device records, each built once through its builder.
package io.heap.core.common.proto;

import proto.builders.DeviceType;

public final class CommonProtos {
    private CommonProtos() {
    }

    public static final class ApplicationInfo {
        public String appName = "";
        public String appId = "";
        public String appVersion = "";

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final ApplicationInfo info = new ApplicationInfo();

            /**
             * Setters here store a null as given, while protobuf's generated string setters throw
             * NullPointerException on null.
             */
            public Builder setAppName(String value) {
                info.appName = value;
                return this;
            }

            public Builder setAppId(String value) {
                info.appId = value;
                return this;
            }

            public Builder setAppVersion(String value) {
                info.appVersion = value;
                return this;
            }

            /**
             * build() returns the builder's own object, so a setter called afterwards changes the
             * record already built; a protobuf builder's build() gives a separate message.
             */
            public ApplicationInfo build() {
                return info;
            }
        }
    }

    public static final class LibraryInfo {
        public String libraryVersion = "";
        public String libraryName = "";
        public String libraryPlatform = "";

        public String getLibraryName() {
            return libraryName;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final LibraryInfo info = new LibraryInfo();

            public Builder setLibraryVersion(String value) {
                info.libraryVersion = value;
                return this;
            }

            public Builder setLibraryName(String value) {
                info.libraryName = value;
                return this;
            }

            public Builder setLibraryPlatform(String value) {
                info.libraryPlatform = value;
                return this;
            }

            public LibraryInfo build() {
                return info;
            }
        }
    }

    public static final class DeviceInfo {
        public String osVersion = "";
        public String manufacturer = "";
        public String model = "";
        public String carrier = "";
        public String advertiserId = "";
        public String osName = "";
        public String deviceId = "";
        public DeviceType deviceType = DeviceType.DEVICE_TYPE_UNKNOWN_UNSPECIFIED;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final DeviceInfo info = new DeviceInfo();

            public Builder setOsVersion(String value) {
                info.osVersion = value;
                return this;
            }

            public Builder setManufacturer(String value) {
                info.manufacturer = value;
                return this;
            }

            public Builder setModel(String value) {
                info.model = value;
                return this;
            }

            public Builder setCarrier(String value) {
                info.carrier = value;
                return this;
            }

            public Builder setAdvertiserId(String value) {
                info.advertiserId = value;
                return this;
            }

            public Builder setOsName(String value) {
                info.osName = value;
                return this;
            }

            public Builder setDeviceId(String value) {
                info.deviceId = value;
                return this;
            }

            public Builder setDeviceType(DeviceType value) {
                info.deviceType = value;
                return this;
            }

            public DeviceInfo build() {
                return info;
            }
        }
    }
}
