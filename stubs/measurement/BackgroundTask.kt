// Stand-in for the measurement SDK's "app went to the background" task (play-services-measurement, not served): the
// lifecycle component it runs for and the elapsed and wall-clock times taken when the app left the foreground.
package measurement

class BackgroundTask(
    @JvmField val holder: Lazy<AppMeasurement>,
    @JvmField val elapsedMillis: Long,
    @JvmField val timestampMillis: Long,
)
