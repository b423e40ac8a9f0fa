// Stand-in for the Datadog SDK's internal logger (dd-sdk-android is not served), under the decompiled short name.
package i6

interface c_2
