/*
 * Decides whether tracking runs, based on the current SdkConfig, the stored opt-in or opt-out
 * state and a random audience draw, then applies that result to the session pipeline. It evaluates
 * once at construction and again whenever the raw configuration preference changes. Each
 * evaluation records the result, starts or stops the pipeline and persists TRACKING_ENABLE.
 * Starting replays any pending hide event, sends a start event and attaches lifecycle and
 * component callbacks. Stopping detaches them, and session.active keeps either action from running
 * twice.
 */
package app.replay3

import android.app.Activity
import android.app.Application
import app.analytics.TaggedHolder
import app.config.ConfigProvider
import app.config.model.SdkConfig
import app.events.EventsBuildersFactory
import app.holders.ErrorHandlerHolder
import app.modules.ApplicationModule
import app.preferences.DeveloperSettingKey
import app.preferences.PreferencesChangeListener
import app.preferences.PreferencesStore
import app.storage.HideEventStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging2.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Starts and stops tracking from the SDK configuration, the user's consent and the sampled
 * audience segment.
 */
internal class TrackingManager(private val configProvider: ConfigProvider,
                               private val modules: ErrorHandlerHolder,
                               private val preferences: PreferencesStore) : PreferencesChangeListener {

  private val logger = Logger("SdkManager")

  /**
   * While null, evaluations still update lastTrackingState and the stored flag, but nothing is
   * started or stopped.
   */
  var session: ActionPipeline? = null

  /**
   * Last computed result, which is used to publish the draw log only when the outcome changes.
   */
  var lastTrackingState = false

  init {
    preferences.registerListener(this)
    // Session is still null here, so this first evaluation only records the state and preference.
    refreshTrackingState()
  }

  override fun onPreferenceChanged(key: DeveloperSettingKey) {
    // Only this key triggers a re-evaluation; every other preference change is ignored.
    if (key === DeveloperSettingKey.RAW_CONFIGURATION_AS_JSON) {
      refreshTrackingState()
    }
  }

  /**
   * Re-evaluates consent and audience sampling, then starts or stops tracking accordingly.
   */
  fun refreshTrackingState() {
    // With no config, nothing changes and lastTrackingState keeps its previous value.
    val config: SdkConfig? = configProvider.currentConfig()
    if (config != null) {
      val state: Boolean = when {
        // Cases are checked in order: when opt-in is required and no IS_OPT_OUT entry exists,
        // tracking is off even if the config is enabled.
        config.optInRequired && !preferences.sharedPreferences.contains("IS_OPT_OUT") -> {
          logger.info("User consent status: Waiting for opt-in")
          false
        }

        // A stored opt-out wins over the enabled flag and sampling.
        preferences.getBoolean(DeveloperSettingKey.IS_OPT_OUT, false) -> {
          logger.info("User consent status: Opted-out")
          false
        }

        !config.enabled -> false

        else -> {
          logger.info(if (!preferences.sharedPreferences.contains("IS_OPT_OUT")) {
            "User consent status: Opted-in by default"
          } else {
            "User consent status: Opted-in"
          })

          // The forced path skips sampling and leaves LAST_SEGMENT and IS_TRACKABLE untouched.
          if (preferences.getBoolean(DeveloperSettingKey.CLIENT_MODE_ACTIVATION_STATE, false)) {
            logger.info("User is drawn for tracking: true (forced because VT InApp enabled)")
            true
          } else {
            // For example, a sampleRate of 0.25 gives 25; toInt truncates, so 0.255 gives 25 as
            // well.
            val segmentSize = (config.sampleRate.toDouble() * 100).toInt()
            // A new segment size means the user has to be drawn again
            if ((modules.preferences as PreferencesStore).getInt(DeveloperSettingKey.LAST_SEGMENT, -1) != segmentSize) {
              // nextInt(100) yields 0 to 99, so with segmentSize 25 only r from 0 to 24 makes the
              // user trackable; a segment size of 100 always passes and 0 never does.
              val r = RandomUtil.random.nextInt(100)
              (modules.preferences as PreferencesStore).putInt(DeveloperSettingKey.LAST_SEGMENT, segmentSize)
              (modules.preferences as PreferencesStore).putBoolean(DeveloperSettingKey.IS_TRACKABLE, r < segmentSize)
            }
            // The draw is redone only when the segment size changes, so the same stored result is
            // reused across launches.
            val isInAudience = (modules.preferences as PreferencesStore).getBoolean(DeveloperSettingKey.IS_TRACKABLE, true)
            (modules.logger as Logger).debug("segmentSize = $segmentSize, isInAudience = $isInAudience")
            // Compared with the previous overall state, so the log also fires when the previous
            // state came from another branch.
            if (isInAudience != lastTrackingState) {
              logger.publicLog("User is drawn for tracking: $isInAudience")
            }
            isInAudience
          }
        }
      }
      lastTrackingState = state
      // The pipeline is switched before the flag is persisted.
      setTrackingEnabled(enabled = lastTrackingState)
      preferences.putBoolean(DeveloperSettingKey.TRACKING_ENABLE, lastTrackingState)
    }
  }

  private fun setTrackingEnabled(enabled: Boolean) {
    // Returns early if no session has been attached yet.
    val session: ActionPipeline = session ?: return

    val listener = session.componentCallbacks as ConfigurationCallbacks
    val application = session.application as Application
    val logger: Logger = session.logger

    if (enabled) {
      logger.debug("SDK started tracking...")
      // Start-up work runs only on a transition from inactive, so repeated enabled evaluations do
      // nothing more.
      if (!session.active) {
        val hideEventStore = session.delegate as HideEventStore
        val hideEventScheduledKey = DeveloperSettingKey.IS_HIDE_EVENT_PENDING
        val hidePreferences = hideEventStore.preferences as PreferencesStore
        val eventSender = session.eventSender as ActionPipeline
        // A pending hide event is replayed before the start event is sent.
        if (hidePreferences.getBoolean(hideEventScheduledKey, false)) {
          hidePreferences.sharedPreferences.getString("SCHEDULED_APP_HIDE_EVENT", null)?.let { serializedHideEvent ->
            try {
              logger.debug("sending hide event")
              val hideEvent = JSONObject(serializedHideEvent)
              (eventSender.delegate as CoroutineScope).launch {
                eventSender.sendHideEvent(hideEvent)
              }
              logger.debug("hide event pending flag removed")
            } catch (e: JSONException) {
              logger.logError("The serialized hide event failed to be parsed into JSON ", e)
            }
          }
          // Both flags are cleared whether the JSON parsed, failed or the string was missing.
          hidePreferences.remove(hideEventScheduledKey)
          hidePreferences.remove(DeveloperSettingKey.SCHEDULED_APP_HIDE_EVENT)
        }

        logger.debug("sending start event")

        val eventsBuildersFactory = (session.applicationModule as ApplicationModule).eventsBuildersFactory
        eventSender.send(EventsBuildersFactory.createStartEvent(eventsBuildersFactory, 0))

        if (session.lifecycleCallbacks == null) {
          // The tracker is fetched lazily and cleared on stop, so each restart takes the current
          // instance from TaggedHolder.
          session.lifecycleCallbacks = TaggedHolder.getInstance(application).secondary as ActivityLifecycleTracker?
        }

        logger.debug("the session was validated, attaching listeners")

        val tracker = session.lifecycleCallbacks as ActivityLifecycleTracker?
        if (tracker != null) {
          application.registerActivityLifecycleCallbacks(tracker)
          // An activity the tracker already holds is attached right away, without waiting for its
          // next lifecycle callback.
          val activity = tracker.currentActivity.reference.get() as Activity?
          if (activity != null) {
            ActivityLifecycleTracker.attach(activity, tracker.callbacks, tracker.handler)
          }
          tracker.screenTracker.active = true
        }

        application.registerComponentCallbacks(listener)
      } else {
        logger.debug("SDK was already tracking, moving along...")
      }

      // Set in both start paths, so a repeated enable leaves the state unchanged.
      session.active = true
    } else {
      // Teardown runs only if tracking was active.
      if (session.active) {
        val tracker = session.lifecycleCallbacks as ActivityLifecycleTracker?
        if (tracker != null) {
          application.unregisterActivityLifecycleCallbacks(tracker)
          val screenTracker = tracker.screenTracker
          screenTracker.active = false
          val resumedActivity = tracker.resumedActivity
          if (resumedActivity != null) {
            // The resumed activity is detached from both the screen and gesture trackers, then
            // cleared.
            screenTracker.detach(resumedActivity)
            tracker.gestureTracker.detach(resumedActivity)
          }
          tracker.resumedActivity = null
        }
        application.unregisterComponentCallbacks(listener)
        session.lifecycleCallbacks = null
      } else {
        logger.debug("SDK was already stopped, moving along...")
      }
      session.active = false
    }
  }
}
