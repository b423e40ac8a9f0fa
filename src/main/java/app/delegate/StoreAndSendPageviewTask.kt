/*
 * Records a new session and its pageview in SQLite storage. While holding the storage monitor and
 * only if the database is open, it inserts a sessions row and, when that insert succeeds and
 * skipPageview is false, stores a session message carrying device, application and library info
 * from the storage's collector. It then stores a pageview message without checking the open state
 * or skipPageview. That message carries pageview info and environment properties as attributes,
 * with info taken from recorder.infoBuilder.
 */
package app.delegate

import android.content.ContentValues
import qd.PropertyUtils
import app.recording.RecordingOptions
import app.storage.SqliteStorage
import app.transform.TransformableEvent
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos.PageviewInfo
import io.heap.core.common.proto.CommonProtos.SessionInfo
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState
import io.heap.core.common.proto.TrackProtos
import java.util.Date

class StoreAndSendPageviewTask(
  val transformableEvent: TransformableEvent,
  val recorder: TrackingManager,
  val pageview: PageviewInfo,
  val activeSession: SessionInfo,
  val environment: EnvironmentState,
  val timestamp: Date,
  val config: RecordingOptions
) : () -> Unit {
  override fun invoke() {
    val storage = recorder.dataStore as SqliteStorage
    // The open check, session insert and session message write run as one unit against other code
    // that synchronizes on the same storage object.
    synchronized(storage) {
      if (storage.database.isOpen) {
        // last_event_date holds epoch milliseconds from Date.time.
        val values = ContentValues()
        values.put("environment_id", environment.envId)
        values.put("user_id", environment.userId)
        values.put("session_id", activeSession.id)
        values.put("last_event_date", timestamp.time)
        // The session message is only stored when the session row was newly inserted.
        if (storage.database.insert("sessions", null, values) != -1L && !config.skipPageview) {
          // The session message sets setTimestampEmpty and leaves out pageview info and
          // attributes.
          storage.insertPageview(
              environment.envId,
              environment.userId,
              activeSession.id,
              timestamp,
              TrackProtos.Message.newBuilder()
                  .setSessionId(activeSession.id)
                  .setMessageId(environment.envId)
                  .setSource(environment.userId)
                  .apply {
                    // The event name is copied only when the environment has one, so otherwise the
                    // field stays unset.
                    if (environment.hasEventName()) {
                      setEventName(environment.eventName)
                    }
                  }
                  .setTimestampEmpty(Empty.getDefaultInstance())
                  .setSessionInfo(activeSession)
                  .setTimestamp(PropertyUtils.dateToTimestamp(Timestamp.newBuilder(), timestamp))
                  .setDeviceInfo(storage.deviceInfoCollector.deviceInfo)
                  .setApplicationInfo(storage.deviceInfoCollector.applicationInfo)
                  .setLibraryInfo(storage.deviceInfoCollector.libraryInfo),
              transformableEvent
          )
        }
      }
    }

    (recorder.dataStore as SqliteStorage).insertPageview(
        environment.envId,
        environment.userId,
        activeSession.id,
        timestamp,
        TrackProtos.Message.newBuilder()
            .setSessionId(activeSession.id)
            .setMessageId(environment.envId)
            .setSource(environment.userId)
            .apply {
              // The same rule applies here. The pageview message is written after the lock is
              // released, even when the database was closed or the session row was not inserted.
              if (environment.hasEventName()) {
                setEventName(environment.eventName)
              }
            }
            .setTimestamp(PropertyUtils.dateToTimestamp(Timestamp.newBuilder(), timestamp))
            .setLibraryInfo(recorder.infoBuilder.libraryInfo)
            .setApplicationInfo(recorder.infoBuilder.applicationInfo)
            .setDeviceInfo(recorder.infoBuilder.deviceInfo)
            .setSessionInfo(activeSession)
            .setPageviewInfo(pageview)
            .putAllAttributes(PropertyUtils.toProtoValues(environment.propertiesMap))
            .setEmpty(Empty.getDefaultInstance()),
        transformableEvent
    )
  }
}
