/*
 * Decides whether one network event becomes a stored API error, capping collection at 20 stored
 * errors per screen number. First it compares the repository's screen state with the screen number
 * saved in preferences and zeroes the shared errorCounter when they differ. Native events must
 * pass a validity check and a feature gate, then go through one of two processors, chosen by
 * whether configuration data is present. Webview events go through their own processor. A stored
 * native error is also pushed as a replay event when the pipeline chain is available.
 */
package telemetry.api

import P7.m_2
import app.analytics.TaggedHolder
import app.core.ScreenNumberState
import app.module.CsApplicationModule
import app.network2.NetworkEvent
import app.preferences.PreferencesKey
import app.replay3.ApiErrorEventBuilder
import app.settings.SdkSettings

class ApiErrorCollector(private val networkClickListener: CallableClickListener, private val networkEvent: NetworkEvent) {

    // Collects the API error of the network event, at most 20 per screenview.
    fun collect() {
        // Reset the error count when the screen number has changed
        val screenState: ScreenNumberState? = networkClickListener.repository.screenState
        if (screenState != null) {
            // Example: preferences hold 5 and the state holds 4, so the count drops to 0 and the
            // state moves to 5. Later calls within screen 5 leave the count alone.
            if (screenState.preferences.getInt(PreferencesKey.SCREEN_NUMBER, 0) != screenState.screenNumber) {
                networkClickListener.errorCounter.count = 0
                networkClickListener.repository.screenState?.let {
                    it.screenNumber = it.preferences.getInt(PreferencesKey.SCREEN_NUMBER, 0)
                }
            }
        }


        // Make sure error max is not reached
        if (networkClickListener.errorCounter.count >= 20) {
            networkClickListener.logger.info(
                "Limit of 20 API errors per screenview has been " +
                        "reached for the current screenview. API Error collection is paused until " +
                        "next screenview",
            )
            return
        }

        // Sources other than "native" and "webview" pass the limit check but are otherwise
        // ignored.
        when (networkEvent.source) {
            "native" -> {
                // Only valid events are collected
                if (PerfSection.isValid(networkEvent)) {
                    // API error collection must be enabled
                    val featureSettings = CsApplicationModule.instance?.featureSettings
                    // Collection needs module feature settings that exist and are enabled, and
                    // m_2.Q must return true for SdkSettings.features and "api_errors".
                    val apiErrorsEnabled = featureSettings != null && featureSettings.enabled &&
                            m_2.Q(SdkSettings.features, "api_errors")
                    if (apiErrorsEnabled) {
                        // store Native Error Event
                        networkClickListener.repository.configuration?.data?.HeaderRouter.let { config ->
                            val errorEvent: NetworkEvent? = if (config != null) {
                                networkClickListener.configuredErrorProcessor.process(networkEvent)
                            } else {
                                networkClickListener.defaultErrorProcessor.process(networkEvent)
                            }
                            // A processor that returns null ends the call without notifying,
                            // storing or counting.
                            errorEvent?.let { error ->
                                networkClickListener.onApiErrorCollected()

                                val status = error.statusCode
                                val endpoint = error.endpoint
                                val url = error.url

                                // Store Error Event
                                networkClickListener.logger.debug("API Error - $status $endpoint $url")
                                networkClickListener.repository.storeApiError(error)

                                // Store Error Replay Event
                                TaggedHolder.tertiary?.snapshotPair?.pipeline?.let { pipeline ->
                                    val builder = pipeline.csApplicationModule.eventsBuildersFactory
                                        .createApiErrorEventBuilder(21) as ApiErrorEventBuilder
                                    builder.endpoint = endpoint
                                    builder.message = url
                                    builder.statusCode = status
                                    builder.startTime = error.requestTime
                                    builder.endTime = error.responseTime
                                    builder.source = error.source
                                    builder.headers = error.matchingBodyContents
                                    builder.params = error.plainResponseBodyAttributes

                                    pipeline.actionPipeline.push(builder)
                                }

                                // Increase error count
                                networkClickListener.errorCounter.count++
                            }
                        }
                    }
                }
            }

            "webview" -> {
                // Get WebView Error Event
                val error = networkClickListener.webViewErrorProcessor.process(networkEvent)

                // Only valid events are collected
                if (error != null && PerfSection.isValid(error)) {
                    // Webview errors reach this point without the feature-setting check the native
                    // branch makes, and validity is tested on the processed error rather than on
                    // the raw event.
                    networkClickListener.onApiErrorCollected()

                    // store WebView Error Event
                    networkClickListener.repository.storeApiError(error)

                    // Increase error count
                    networkClickListener.errorCounter.count++
                }
            }
        }
    }
}
