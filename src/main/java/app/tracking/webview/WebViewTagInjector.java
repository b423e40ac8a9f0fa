/*
 * Collects everything web view tag injection needs, once, at construction. This covers the tag id
 * from the SDK's web view settings, the app package name, an id from the shared TaggedHolder
 * session, a new TaggedHolder and the SDK's network info. Each lookup walks a chain of singletons
 * and yields null when any link is null, so an instance can still be built while the SDK is only
 * partly set up. The tracking methods then send tag_injection custom events through SdkBootstrap,
 * each carrying a connection type derived from the stored network info.
 */
package app.tracking.webview;

import validation.InputValidationShowListener;

import app.analytics.TaggedHolder;

import kotlin.Pair;

import app.replay3.SnapshotPair;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import websettings.SettingsLauncher;
import app.config.model.WebView;

import app.settings.SdkSettings;

import provider.SettingsProvider;

import appcontext.ContextHolder;

import identity.IdentifierSource;

import formatting.MessageFormatter;

import sdk.init.SdkBootstrap;

import logging2.Logger;

public final class WebViewTagInjector {
    public final String trackingTag;
    public final String packageName;
    public final String accountId;
    public final TaggedHolder tagBuilder;
    public final InputValidationShowListener networkInfo;
    public final Logger logger;

    public WebViewTagInjector() {
        SdkSettings sdk = SdkSettings.instance;
        String tag = null;

        // Each link of SdkSettings.instance, settingsProvider, settings() and webView may be null;
        // trackingTag stays null unless every link is present.
        SettingsProvider sdkSettings = sdk != null ? sdk.settingsProvider : null;

        SettingsLauncher settings;
        WebView webConfig;
        if (sdkSettings != null && (settings = sdkSettings.settings()) != null
                && (webConfig = settings.webView) != null) {
            tag = webConfig.getTagId();
        }

        ContextHolder context2 = ContextHolder.instance;
        Context context = null;
        String appPackage;
        if (context2 != null && (context = context2.context) != null) {
            appPackage = context.getPackageName();
        } else {
            appPackage = null;
        }
        // packageName is never null: a missing ContextHolder or context produces an empty string
        // instead.
        appPackage = appPackage != null ? appPackage : "";

        String deviceId = null;

        TaggedHolder tb = TaggedHolder.instance;
        SnapshotPair session;
        // A non-null quaternary is cast to SnapshotPair, so it must hold one. The id comes from
        // the holder's IdentifierSource value, and accountId stays null when TaggedHolder or its
        // session is absent.
        if (tb != null && (session = (SnapshotPair) tb.quaternary) != null) {
            deviceId = ((IdentifierSource) session.second.holder.getValue()).getId();
        }

        // A new TaggedHolder built with 17 is kept per instance, separate from the shared
        // TaggedHolder.instance.
        TaggedHolder tagBuilder = new TaggedHolder(17);
        SdkSettings sdk2 = SdkSettings.instance;
        InputValidationShowListener networkInfo = sdk2 != null ? sdk2.networkInfo() : null;

        this.trackingTag = tag;
        this.packageName = appPackage;
        this.accountId = deviceId;
        this.tagBuilder = tagBuilder;
        this.networkInfo = networkInfo;
        logger = new Logger("CsWebViewTagInjector");
    }

    /** Log when tracking tag is missing or cannot be injected. */
    public void trackTagAvailability() {
        Logger logger2 = logger;

        logger2.publicLog("Tracking tag is null or not available!");

        // tagAvailable is sent as the string true or false, depending on whether trackingTag was
        // found at construction.
        boolean tagPresent = trackingTag != null;
        Pair tagPresentExtra = new Pair("tagAvailable", String.valueOf(tagPresent));

        Pair pair = tagPresentExtra;
        // A mutable map is needed because connectionType is added after the map is created.
        Map eventData = kotlin.collections.MapsKt.mutableMapOf(pair);

        InputValidationShowListener source = networkInfo;
        String connectionType;

        // A connection type of 0, like missing network info, is reported as -1. Any other type is
        // converted to a code by MessageFormatter.toCode and sent as its decimal string.
        if (source != null && source.connection.type != 0) {
            int code = MessageFormatter.toCode(source.connection.type);
            connectionType = String.valueOf(code);
        } else {
            connectionType = String.valueOf(-1);
        }

        eventData.put("connectionType", connectionType);

        Application application = SdkBootstrap.application;
        // Both tracking methods use the event name tag_injection. They differ only in their first
        // key: tagAvailable here and injectionType in trackInjectionType.
        SdkBootstrap.recordCustomEvent(eventData, "tag_injection");
    }

    /**
     * Log which injection path was used.
     */
    public void trackInjectionType(boolean isLocal) {
        // isLocal true sends injectionType local, and false sends remote.
        Pair injectionPair = new Pair("injectionType", isLocal ? "local" : "remote");
        Pair pair = injectionPair;

        Map eventData = kotlin.collections.MapsKt.mutableMapOf(pair);

        InputValidationShowListener source = networkInfo;
        String connectionType;

        if (source != null && source.connection.type != 0) {
            int code = MessageFormatter.toCode(source.connection.type);
            connectionType = String.valueOf(code);
        } else {
            connectionType = String.valueOf(-1);
        }

        eventData.put("connectionType", connectionType);

        Application application = SdkBootstrap.application;
        SdkBootstrap.recordCustomEvent(eventData, "tag_injection");
    }

    /** The web view settings the tag comes from, or null when the SDK has none. */
    public WebView getTagConfig() {
        // Reads the settings again on each call rather than using trackingTag, so it reflects
        // settings that became available after construction.
        SdkSettings sdk = SdkSettings.instance;
        SettingsProvider provider = sdk != null ? sdk.settingsProvider : null;
        SettingsLauncher settings = provider != null ? provider.settings() : null;
        return settings != null ? settings.webView : null;
    }

    /** Log that the tag could not be loaded for injection. */
    public void logTagNotAvailable() {
        // Writes its own log line first, then trackTagAvailability writes another and sends the
        // tagAvailable event, so one call produces two log lines and one event.
        logger.publicLog("Tracking tag is not available for injection");
        trackTagAvailability();
    }
}
