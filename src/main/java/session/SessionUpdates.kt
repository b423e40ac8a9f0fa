/*
 * Applies session lifecycle rules to a ContextState and records the outcome in RecordingOptions.
 * startNewSession runs a PageLoadTask under a version check, flags the options and then calls
 * extendSession. extendSession computes a candidate end time and applies a StateUpdateTask only
 * when that time is beyond r(). ensureEnvironmentVersion compares p() around its block just once
 * per context, and updateEnvironment performs the builder round-trip that proto edits go through.
 * The object also serializes NetworkInfo to JSON.
 */
package session

import app.quarara.lifecycle.DispatchingLambda
import app.quarara.lifecycle.PageLoadTask
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import qd.DeviceInfoCollector
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date
import json.putLongProperty
import log.Logger
import mapping.networkTypeName
import network.NetworkInfo
import serialization.Serializer
import state.ContextState
import state.RecordingOptions

/**
 * Top-level object for managing updates blocks related to session recording.
 */
internal object SessionUpdates : Serializer {

  /**
   * These are five and thirty minutes in milliseconds, the shortest and longest extension measured
   * from date.
   */
  private const val MIN_SESSION_LENGTH_MILLIS = 300000L
  private const val MAX_SESSION_LENGTH_MILLIS = 1800000L

  /**
   * Starts a new session and extends it from [date].
   */
  fun startNewSession(
    environment: ContextState,
    options: RecordingOptions,
    date: Date,
    infoProvider: DeviceInfoCollector,
    forced: Boolean
  ) {
    // Running the PageLoadTask inside the version check means that a p() change caused by the task
    // is reported in options.
    ensureEnvironmentVersion(
      environment, options, PageLoadTask(environment, date, infoProvider, 16)
    )
    Logger.debug("Started new session with ID: ${environment.environment.k().id}.")
    options.isNewSession = true
    options.forced = forced
    // This runs after the flags are set and with no threshold, so the end becomes date plus five
    // minutes whenever that is later than r().
    extendSession(
      environment,
      date,
      options,
      infoProvider,
      null
    )
  }

  fun ensureEnvironmentVersion(
    environment: ContextState,
    options: RecordingOptions,
    block: Function0<Unit>
  ) {

    // After the first check, later calls only run the block, so version comparison happens once
    // per ContextState.
    if (environment.versionEnsured) {
      block()
    } else {
      // When v() is false the old value is null, so any non-null p() after the block counts as a
      // change, with previousVersion left null.
      val oldApplicationInfo = if (environment.environment.v())
        environment.environment.p()
      else null
      block()
      val newApplicationInfo = environment.environment.p()
      if (newApplicationInfo != oldApplicationInfo) {
        options.versionChanged = true
        options.previousVersion = oldApplicationInfo
        Logger.debug(
          "Version change detected from $oldApplicationInfo " +
            "to ${environment.environment.p()}."
        )
      }
      // The flag is set even when nothing changed, so later blocks never trigger a comparison.
      environment.versionEnsured = true
    }
  }

  /**
   * Extends the session if possible.
   */
  fun extendSession(
    environment: ContextState,
    date: Date,
    options: RecordingOptions,
    infoProvider: DeviceInfoCollector,
    startThresholdDate: Date?
  ) {
    // When t() is false the method logs and returns, leaving options untouched.
    if (!environment.environment.t()) {
      Logger.log(6, "No active session found in environment. Session will not be extended.", null)
      return
    }

    // With a threshold, take the median of the minimum end, the threshold and the maximum end.
    val timeStampIfExtended = if (startThresholdDate != null) {
      // Example with date 0: a threshold of 600000 sorts to [300000, 600000, 1800000] and picks
      // 600000. A threshold of 100 gives 300000 and one of 5000000 gives 1800000, which clamps the
      // threshold into the five-to-thirty-minute window.
      listOf(
        date.time + MIN_SESSION_LENGTH_MILLIS,
        startThresholdDate.time,
        date.time + MAX_SESSION_LENGTH_MILLIS
      ).sorted()[1]
    } else date.time + MIN_SESSION_LENGTH_MILLIS

    // Only update the session if the session time will be extended.
    if (environment.environment.r() < timeStampIfExtended) {
      // The task applies an EnvironmentUpdate with the new end time, and wrapping it here lets a
      // version change made during the extension be flagged as well.
      ensureEnvironmentVersion(
        environment, options,
        StateUpdateTask(environment, timeStampIfExtended, infoProvider)
      )
    }
  }

  /**
   * The update sees only builders, so its edits reach the context solely through the two
   * assignments back into environment and pageviewInfo after it returns.
   */
  fun updateEnvironment(
    environment: ContextState,
    update: (EnvironmentStateProtos.EnvironmentState.Builder, CommonProtos.PageviewInfo.Builder) -> Unit
  ) {
    val environmentBuilder = environment.environment.toBuilder()
    val pageviewBuilder = environment.pageviewInfo.toBuilder()
    update.invoke(environmentBuilder, pageviewBuilder)
    environment.environment = environmentBuilder.build()
    environment.pageviewInfo = pageviewBuilder.build()
  }

  fun setUserId(environment: ContextState, options: RecordingOptions, userId: String) {
    // When w() is false the method logs and returns before any update, leaving userIdSet
    // unchanged.
    if (!environment.environment.w()) {
      Logger.log(6, "No active user ID found. Identity will not be set.", null)
      return
    }

    updateEnvironment(environment, DispatchingLambda(userId, 16))
    options.userIdSet = true
  }

  /**
   * The cast throws ClassCastException for anything other than a NetworkInfo. Connectivity is
   * always written, while each nullable field is added only when present, so absent values are
   * omitted rather than written as null.
   */
  override fun serialize(o: Any): String {
    val networkInfo = o as NetworkInfo

    val jsonObject = JsonObject()
    jsonObject.add("connectivity", JsonPrimitive(networkInfo.connectivity.networkTypeName()))
    networkInfo.carrierName?.let { jsonObject.addProperty("carrier_name", it) }
    networkInfo.carrierId?.let { putLongProperty(it, jsonObject, "carrier_id") }
    networkInfo.upKbps?.let { putLongProperty(it, jsonObject, "up_kbps") }
    networkInfo.downKbps?.let { putLongProperty(it, jsonObject, "down_kbps") }
    networkInfo.strength?.let { putLongProperty(it, jsonObject, "strength") }
    networkInfo.cellularTechnology?.let { jsonObject.addProperty("cellular_technology", it) }
    return jsonObject.asJsonObject.toString()
  }
}
