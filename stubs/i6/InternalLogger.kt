// Stand-in for the Datadog SDK's internal logger (dd-sdk-android is not served).
package i6

interface InternalLogger
