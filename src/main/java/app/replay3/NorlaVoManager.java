/*
 * Gathers the replay collaborators, which are wired in through one constructor and never replaced.
 * It also holds static shared state: an instance slot, the preferences, a validation result, two
 * loggers and a pending event list.
 */
package app.replay3;

import app.clicks.DispatchHolder;
import app.listeners.TaggedHolder;
import config.ReplayPreferences;
import dependencies.DependencyProvider;
import app.errors.ErrorHandlerHolder;
import java.util.ArrayList;
import logging2.Logger;
import preferences.PreferencesStore;
import app.settings.SdkSettings;
import setup.SetupOptions;
import validation.ValidationResult;

public final class NorlaVoManager {
    public static final ErrorHandlerHolder logger;

    static {
        // Runs at class load. A missing SdkSettings instance or PreferencesStore makes class
        // initialization fail: the IllegalStateException arrives wrapped in
        // ExceptionInInitializerError, and later uses get NoClassDefFoundError. Settings must
        // therefore exist before anything touches this class.
        SdkSettings settings = SdkSettings.instance;
        PreferencesStore preferencesStore;
        if (settings == null || (preferencesStore = settings.preferencesStore) == null) {
            throw new IllegalStateException("PreferencesStore should not be null!");
        }
        logger = new ErrorHandlerHolder(preferencesStore);
    }

    /**
     * The constructor does not set instance; it stays null until it is assigned.
     */
    public static NorlaVoManager instance;
    public static ReplayPreferences preferences;
    public static final Logger replayLogger = new Logger("NorlaVo");
    public static ValidationResult validationResult;
    public static final boolean isEnabled = true;
    /**
     * Shared static ArrayList with no synchronization of its own, so concurrent access needs
     * outside locking.
     */
    public static final ArrayList pendingEvents = new ArrayList();
    public final DispatchHolder eventStore;
    public final ReplayRecorderHolder replayRecorderHolder;
    public final ReplaySessionState sessionState;
    public final TriggerRegistry replayLifecycle;
    public final ReplayRecorderHolder schedulerHolder;
    public final TriggerRegistry recorderController;
    public final TriggerRegistry storageController;
    public final TaggedHolder eventDispatcherHolder;

    /**
     * Same-typed arguments are matched by position. The first registry becomes replayLifecycle,
     * the second recorderController and the third storageController. The first holder becomes
     * replayRecorderHolder and the second schedulerHolder. Swapping any of them still compiles but
     * wires the manager wrongly.
     */
    public NorlaVoManager(TriggerRegistry triggerRegistry, ReplayRecorderHolder replayRecorderHolder, DispatchHolder dispatchHolder, TriggerRegistry triggerRegistry2, TriggerRegistry triggerRegistry3, ReplayRecorderHolder replayRecorderHolder2, SetupOptions setupOptions, DependencyProvider dependencyProvider, TaggedHolder taggedHolder, ReplaySessionState sessionState) {
        this.replayLifecycle = triggerRegistry;
        this.replayRecorderHolder = replayRecorderHolder;
        this.eventStore = dispatchHolder;
        this.recorderController = triggerRegistry2;
        this.storageController = triggerRegistry3;
        this.schedulerHolder = replayRecorderHolder2;
        this.eventDispatcherHolder = taggedHolder;
        this.sessionState = sessionState;
    }
}
