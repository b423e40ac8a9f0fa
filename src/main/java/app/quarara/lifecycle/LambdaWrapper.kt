/*
 * Holds one reusable function object whose behavior is chosen by the integer kind fixed at
 * construction, with receiver and argument as captured values and the invoke parameter p1 as the
 * per-call input. Several branches register a listener, callback or observer and hand back a
 * ReleaseAction built from the same captured pair. Others remove a frame awaiter, listener or
 * pending callback under the owner's lock. The remaining branches handle key and pointer input for
 * text fields, resolve and cache typefaces, format edit commands for logs, and persist developer
 * settings toggles. Each branch casts the captured values to the types it expects, so pairing a
 * kind with the wrong payload fails with ClassCastException.
 */
package app.quarara.lifecycle

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.cache.CacheEntry
import app.cache.IndexedCache
import app.cache.lru.LruStore
import app.channel.EventChannel
import app.channel.FailedResult
import app.collection.IdentitySet
import app.config.DeveloperSettingKey
import app.coroutines.PendingContinuation
import app.focus.FocusManager
import app.focus.FocusOwner
import app.handlers.DeliveryCallbacks
import app.holder.ValueHolder
import app.input.key.KeyEvents
import app.input.key.KeyInput
import app.input.pointer.PointerChange
import app.interaction.InteractionTarget
import app.layout.CombinedInsets
import app.layout.InsetsHolder
import app.layout.InsetsSource
import app.layout.InsetsValues
import app.listeners.ListenerRegistry
import app.modifier.ModifierChain
import app.network.FilterEntry
import app.registry.ObserverRegistry
import app.replay.QualityLevels
import app.replay3.Cache
import app.replay3.FeatureFlagsSettingsFragment
import app.replay3.ItemBounds
import app.replay3.LogVisualizerSettingsFragment
import app.replay3.SettingsFragment
import app.runtime.ComposeRunner
import app.runtime.FrameAwaitClock
import app.runtime.FrameAwaiter
import app.runtime.ObservedScope
import app.runtime.RecordingComposition
import app.runtime.RunState
import app.runtime.lambda.ContentLambda
import app.selection.SelectionAdjustment
import app.semantics.LabeledAction
import app.semantics.SemanticsConfig
import app.semantics.SemanticsKeys
import app.semantics.SemanticsProperties
import app.semantics.SemanticsReceiver
import app.state.StateHolder
import app.sync.SyncLock
import app.text.field.HandleState
import app.text.field.KeyMatcher
import app.text.field.TextFieldState
import app.text.font.DefaultFontFamily
import app.text.font.FontResolver
import app.text.font.GenericFontFamily
import app.text.font.LoadedFontFamily
import app.text.font.PlatformTypefaces
import app.text.font.TypefaceRequest
import app.text.font.TypefaceResult
import app.text.font.cache.TypefaceCacheHolder
import app.text.input.CommitTextCommand
import app.text.input.DeleteAllCommand
import app.text.input.DeleteSurroundingTextCommand
import app.text.input.DeleteSurroundingTextInCodePointsCommand
import app.text.input.EditCommand
import app.text.input.FinishComposingTextCommand
import app.text.input.InputCommand
import app.text.input.InputSession
import app.text.input.SetComposingTextCommand
import app.text.input.SetSelectionCommand
import app.text.input.SetTextCommand
import app.text.selection.SelectionManager
import app.view.InsetsCallbacks
import app.view.InsetsListeners
import java.io.File
import java.nio.charset.Charset
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * kind selects the branch in invoke and is never changed after construction. receiver and argument
 * are interpreted per branch and may be null only where that branch allows it, as in kinds 17 and
 * 21 or the optional container of kind 27.
 */
class LambdaWrapper(@JvmField val kind: Int, @JvmField val receiver: Any?, @JvmField val argument: Any?) :
  Lambda<Any?>(1), (Any?) -> Any? {

  /**
   * Under the holder's lock, stores the result under its request in the LRU store when cacheable
   * and otherwise removes any earlier entry. Holding the lock keeps a put and a remove for the
   * same request from interleaving with other resolves.
   */
  private fun updateCache(value: Any?): Any? {
    val result = value as TypefaceResult
    val cacheHolder = receiver as TypefaceCacheHolder
    val lock = cacheHolder.lock as SyncLock
    val request = argument as TypefaceRequest
    synchronized(lock) {
      if (result.cacheable) {
        (cacheHolder.store as LruStore).put(request, result)
      } else {
        (cacheHolder.store as LruStore).remove(request)
      }
    }
    return Unit
  }

  /**
   * The awaiter reference is filled in after registration. If it is still empty when this runs, an
   * UninitializedPropertyAccessException is thrown inside the lock instead of silently removing
   * nothing.
   */
  private fun removeAwaiter(cause: Any?): Any? {
    val clock = receiver as FrameAwaitClock
    val lock = clock.lock
    val awaiterRef = argument as Ref.ObjectRef<*>
    synchronized(lock) {
      val awaiters = clock.awaiters
      val awaiter = awaiterRef.element
        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
      awaiters.remove(awaiter as FrameAwaiter)
    }
    return Unit
  }

  /**
   * Removes the pending continuation from the registry's listener list while holding the
   * registry's lock; p1 is ignored.
   */
  private fun removeListener(cause: Any?): Any? {
    val registry = receiver as ListenerRegistry
    val lock = registry.lock
    val continuation = argument as PendingContinuation
    synchronized(lock) {
      (registry.listeners as ArrayList<Any?>).remove(continuation)
    }
    return Unit
  }

  /**
   * error comes from p1 and cause from the captured argument. closeCause ends up as the captured
   * cause, or null, and the run state moves to ShutDown in the same lock, so readers never see one
   * updated without the other.
   */
  private fun shutDown(value: Any?): Any? {
    var error = value as Throwable?
    val runner = receiver as ComposeRunner
    val lock = runner.stateLock
    var cause = argument as Throwable?
    synchronized(lock) {
      // Only when both are present and error is not a CancellationException are they passed
      // together to w_2.j. For example, an IOException cause with a CancellationException error
      // leaves closeCause as the IOException and makes no extra call.
      if (cause != null) {
        if (error != null) {
          if (error is CancellationException) {
            error = null
          }
          if (error != null) {
            androidx.work.w_2.j(cause, error)
          }
        }
      } else {
        cause = null
      }
      runner.closeCause = cause
      val state = runner.runState
      state.updateState(null, RunState.ShutDown)
    }
    return Unit
  }

  /**
   * true adds the entry while synchronized on the filter; false removes it through the filter's
   * own remove.
   */
  private fun toggleListener(value: Any?): Any? {
    if (value as Boolean) {
      val requestFilter = (receiver as SettingsFragment).settingsViewModel.requestFilter
      val entry = argument as FilterEntry
      synchronized(requestFilter) {
        requestFilter.entries.add(entry)
      }
    } else {
      (receiver as SettingsFragment).settingsViewModel.requestFilter.remove(argument as FilterEntry)
    }
    return Unit
  }

  /**
   * Dispatches on kind, and every branch returns a value, even if only Unit, as required by the
   * (Any?) -> Any? signature. Any kind above 28, or a negative one, falls to the final else.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {

    // Registers on the application context, not the passed context, so the callbacks stay attached
    // to the process-wide context. The returned ReleaseAction carries the original context and the
    // same callbacks.
    0 -> {
      val context = receiver as Context
      val applicationContext = context.applicationContext
      val callbacks = argument as ResourceCacheCallbacks
      applicationContext.registerComponentCallbacks(callbacks)
      ReleaseAction(0, context, callbacks)
    }

    // Drops a frame callback that has not yet run from the dispatcher's pending list, under the
    // dispatcher's lock.
    1 -> {
      val dispatcher = receiver as ChoreographerDispatcher
      val callback = argument as FrameResumeCallback
      synchronized(dispatcher.lock) {
        dispatcher.pendingCallbacks.remove(callback)
      }
      Unit
    }

    // Removes the callback directly from the choreographer instead of from a pending list.
    2 -> {
      (receiver as FrameClock).choreographer.removeFrameCallback(argument as FrameResumeCallback)
      Unit
    }

    // Does nothing once the composition is disposed. Otherwise the new content is always stored
    // first, so whichever path applies later uses it.
    3 -> {
      val holder = p1 as LifecycleSavedStateHolder
      val lifecycleComposition = receiver as LifecycleComposition
      if (!lifecycleComposition.disposed) {
        val lifecycle: Lifecycle = holder.lifecycleOwner.lifecycle
        val content = argument as ContentLambda
        lifecycleComposition.content = content
        // On the first call the composition records the lifecycle and observes it. Later calls
        // reapply content right away, but only while the state is CREATED, STARTED or RESUMED,
        // because compareTo(CREATED) >= 0 excludes INITIALIZED and DESTROYED.
        if (lifecycleComposition.lifecycle == null) {
          lifecycleComposition.lifecycle = lifecycle
          lifecycle.addObserver(lifecycleComposition)
        } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
          val wrapped = CompositionContent(lifecycleComposition, content, 1)
          lifecycleComposition.original.setContent(ContentLambda(wrapped, -2000640158, true))
        }
      }
      Unit
    }

    // Reference counted: only the first access, when the count is 0, attaches the insets listener,
    // and every access increments the count. Two callers therefore attach once and leave
    // accessCount at 2.
    4 -> {
      val insetsHolder = receiver as InsetsHolder
      val count = insetsHolder.accessCount
      val view = argument as View
      if (count == 0) {
        val listener = insetsHolder.insetsListener
        InsetsListeners.attach(view, listener)
        // Insets are requested immediately only for an attached view. The attach-state listener
        // covers a view that attaches later.
        if (view.isAttachedToWindow()) {
          view.requestApplyInsets()
        }
        view.addOnAttachStateChangeListener(listener)
        InsetsCallbacks.register(view, listener)
      }
      insetsHolder.accessCount++
      ReleaseAction(1, insetsHolder, view)
    }

    5 -> {
      // writeText replaces the file's whole contents with the receiver string, encoded in the
      // captured charset.
      val file = p1 as File
      file.writeText(receiver as String, argument as Charset)
      Unit
    }

    6 -> {
      // Returns the cached entry at the index when present. Otherwise it returns whatever the
      // callback builds for that index, and this branch does not store that result.
      val index = (p1 as Number).toInt()
      (receiver as IndexedCache).entries.get(index) as CacheEntry?
        ?: (argument as CallbackLambda).invoke(index) as CacheEntry?
    }

    7 -> {
      // Removes the captured observer at once and returns a ReleaseAction over the same registry
      // and observer.
      val observerRegistry = receiver as ObserverRegistry
      observerRegistry.observers.remove(argument)
      ReleaseAction(2, observerRegistry, argument)
    }

    8 -> {
      val keyEvent = (p1 as KeyInput).nativeKeyEvent
      var handled = false
      // Handles only the Back key while the field is in the Selection handle state and w_2.r
      // accepts the event type. The selection is cleared and true is returned, so other handlers
      // skip the event; any other key returns false.
      if ((receiver as TextFieldState).handleState() == HandleState.Selection &&
        keyEvent.keyCode == KeyEvent.KEYCODE_BACK &&
        androidx.work.w_2.r(KeyEvents.typeOf(keyEvent), 1)
      ) {
        (argument as SelectionManager).clearSelection(null)
        handled = true
      }
      handled
    }

    9 -> {
      val keyEvent = (p1 as KeyInput).nativeKeyEvent
      val device = keyEvent.device
      var handled = false
      // D-pad keys move focus; the center key shows the software keyboard
      if (device != null && device.supportsSource(InputDevice.SOURCE_DPAD) &&
        !device.isVirtual && androidx.work.w_2.r(KeyEvents.typeOf(keyEvent), 2)
      ) {
        val isUp = KeyMatcher.matches(19, keyEvent)
        val focusManager = receiver as FocusManager
        if (isUp) {
          handled = (focusManager as FocusOwner).moveFocus(5)
        } else if (KeyMatcher.matches(20, keyEvent)) {
          handled = (focusManager as FocusOwner).moveFocus(6)
        } else if (KeyMatcher.matches(21, keyEvent)) {
          handled = (focusManager as FocusOwner).moveFocus(3)
        } else if (KeyMatcher.matches(22, keyEvent)) {
          handled = (focusManager as FocusOwner).moveFocus(4)
        } else if (KeyMatcher.matches(23, keyEvent)) {
          // The center key reports handled even when no keyboard controller exists. The
          // show-keyboard command is sent only when the input service has a live session.
          val keyboardController: SoftwareKeyboardController? =
            (argument as TextFieldState).keyboardController
          if (keyboardController != null) {
            val inputService = (keyboardController as DelegatingKeyboardController).inputService
            if (inputService.currentSession.get() as InputSession? != null) {
              inputService.platformInput.send(InputCommand.ShowKeyboard)
            }
          }
          handled = true
        }
      }
      handled
    }

    10 -> {
      // Pairs the scope with the interaction target in a ReleaseAction; p1 is not used.
      val scope = receiver as ObservedScope
      ReleaseAction(3, scope, argument as InteractionTarget)
    }

    11 -> {
      val throwableError = p1 as Throwable
      (receiver as CallbackLambda).invoke(throwableError)
      val queue = argument as com.google.firebase.messaging.q_2
      (queue.c as EventChannel).close(false, throwableError)
      // Hands every element still queued to the undelivered-element handler
      var result: Unit?
      do {
        var element: Any? = (queue.c as EventChannel).poll()
        // A FailedResult from poll counts as nothing left, which ends the loop just as a null
        // element would.
        if (element is FailedResult) {
          element = null
        }
        result = if (element == null) {
          null
        } else {
          DeliveryCallbacks.onUndelivered.invoke(element, throwableError)
          Unit
        }
      } while (result != null)
      Unit
    }

    12 -> {
      val change = p1 as PointerChange
      val position = change.position
      val adjustment = argument as SelectionAdjustment
      val manager = (receiver as ValueHolder).value as SelectionManager
      var handled = false
      // Updates the selection from the pointer position only when the text is non-empty and a
      // layout result exists. With empty text, handled stays false and the change is not consumed,
      // so other pointer handlers still receive it.
      if (manager.fieldValue().annotatedText.text.length != 0) {
        val fieldState = manager.fieldState
        if (fieldState != null && fieldState.layoutResult() != null) {
          SelectionManager.updateSelection(manager, manager.fieldValue(), position, false, false, adjustment, false)
          handled = true
        }
      }
      if (handled) {
        change.consume()
      }
      Unit
    }

    13 -> {
      // Sets the label from the receiver string and installs a primary action wrapping the node,
      // with no action label.
      val semantics = p1 as SemanticsReceiver
      SemanticsProperties.setLabel(semantics, receiver as String)
      val node = argument as HostNode
      val action = ActionLambda(node, 25)
      val key = SemanticsKeys.primaryAction
      val labeledAction = LabeledAction(null, action)
      (semantics as SemanticsConfig).set(key, labeledAction)
      Unit
    }

    14 -> {
      val insets = p1 as InsetsValues
      val source = argument as InsetsSource
      (receiver as StateHolder).state.value = CombinedInsets(source, insets)
      Unit
    }

    15 -> {
      val resolver = receiver as FontResolver
      val request = argument as TypefaceRequest
      val adapter = resolver.typefaceAdapter
      val family = request.fontFamily
      // A null family counts as the default family. Generic families are created by name, loaded
      // families return their held typeface, and any other family throws.
      val isDefault = if (family == null) true else family is DefaultFontFamily
      val typefaces = adapter.loader as PlatformTypefaces
      val style = request.fontStyle
      val weight = request.fontWeight
      // Every result built here is marked cacheable, so updateCache (kind 16) would store it
      // rather than remove it.
      val result = when {
        isDefault -> TypefaceResult(typefaces.createDefault(weight, style), true)
        family is GenericFontFamily -> TypefaceResult(typefaces.createNamed(family, weight, style), true)
        family is LoadedFontFamily -> TypefaceResult(family.typefaceHolder.value as Typeface, true)
        else -> null
      }
      result ?: throw IllegalStateException("Could not load font")
    }

    16 -> {
      updateCache(p1)
    }

    17 -> {
      val command = p1 as EditCommand
      // The " > " marker appears only when the command is the very same instance as the receiver,
      // compared by identity. A null receiver therefore gives every line the three-space prefix.
      val builder = StringBuilder(if ((receiver as EditCommand?) === command) " > " else "   ")
      // Commit and composing commands log only the text length, not the text itself; the other
      // known commands use their own toString.
      val description = when (command) {
        is CommitTextCommand -> {
          "CommitTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
        }
        is SetComposingTextCommand -> {
          "SetComposingTextCommand(text.length=${command.annotatedText.text.length}, newCursorPosition=${command.newCursorPosition})"
        }
        is DeleteSurroundingTextCommand -> {
          command.toString()
        }
        is DeleteSurroundingTextInCodePointsCommand -> {
          command.toString()
        }
        is SetSelectionCommand -> {
          command.toString()
        }
        is SetTextCommand -> {
          command.toString()
        }
        is FinishComposingTextCommand -> {
          "FinishComposingTextCommand()"
        }
        is DeleteAllCommand -> {
          "DeleteAllCommand()"
        }
        else -> {
          "Unknown EditCommand: ${command::class.simpleName ?: "{anonymous EditCommand}"}"
        }
      }
      builder.append(description).toString()
    }

    18 -> {
      removeAwaiter(p1)
    }

    19 -> {
      removeListener(p1)
    }

    20 -> {
      shutDown(p1)
    }

    21 -> {
      (receiver as RecordingComposition).recordRead(p1)
      (argument as IdentitySet?)?.add(p1)
      Unit
    }

    22 -> {
      // The chain from p1 is combined with the captured chain before being handed to the
      // receiver's w0.
      val modifier = (p1 as ModifierChain).combine(argument as ModifierChain)
      (receiver as androidx.compose.ui.node.a_2).w0(modifier)
      Unit
    }

    23 -> {
      val booleanFlag = p1 as Boolean
      val logSettingsScreen = receiver as LogVisualizerSettingsFragment
      // The new mode is persisted before the log views are refreshed, so the refresh sees the
      // stored value.
      logSettingsScreen.settingsViewModel.settingsStore.putBoolean(DeveloperSettingKey.LOCAL_LOG_VISUALIZER_MODE, booleanFlag)
      logSettingsScreen.updateLogViews(argument as View, booleanFlag)
      Unit
    }

    24 -> {
      val view = p1 as View
      val cache = receiver as Cache
      // The cache's location array is overwritten on each call, so the numbers are copied into a
      // Rect right away. A view at (100, 300) sized 50x20 yields Rect(100, 300, 150, 320).
      view.getLocationOnScreen(cache.location)
      // This is RecyclerView.NO_POSITION when the view's adapter position is unknown.
      val childAdapterPosition = (argument as RecyclerView).getChildAdapterPosition(view)
      val location = cache.location
      val left = location[0]
      val top = location[1]
      val right = view.width + left
      val bottom = view.height + cache.location[1]
      ItemBounds(view, childAdapterPosition, Rect(left, top, right, bottom))
    }

    25 -> {
      val flagsEnabled = p1 as Boolean
      val featureFlagsSettingsScreen = receiver as FeatureFlagsSettingsFragment
      featureFlagsSettingsScreen.settingsViewModel.settingsStore.putBoolean(
        DeveloperSettingKey.DEVELOPER_OVERRIDE_FEATURE_FLAGS_ENABLED, flagsEnabled
      )
      val view = argument as View
      val findViewById = view.findViewById<LinearLayout?>(2131362532)
      // When enabled, the flags that are currently on are saved as the override set, so the
      // overrides start from the live state before the list is rendered and shown. When disabled,
      // only the container is hidden, and the saved set is left as it is.
      when {
        flagsEnabled -> {
          val viewModel = featureFlagsSettingsScreen.settingsViewModel
          val arrayList = ArrayList<String>()
          for (name in viewModel.featureFlagNames) {
            when {
              featureFlagsSettingsScreen.settingsViewModel.featureFlags.isEnabled(name as String) -> arrayList.add(name)
            }
          }
          val enabledFlags = arrayList.toSet()
          featureFlagsSettingsScreen.settingsViewModel.settingsStore.preferences.edit()
            .putStringSet("DEVELOPER_OVERRIDE_FEATURE_FLAGS_STATES", enabledFlags).apply()
          featureFlagsSettingsScreen.renderFlags(view)
          findViewById?.setVisibility(View.VISIBLE)
        }
        else -> findViewById?.setVisibility(View.GONE)
      }
      Unit
    }

    26 -> {
      val forceQuality = p1 as Boolean
      val settingsScreen = receiver as SettingsFragment
      val viewModel = settingsScreen.settingsViewModel
      val settingsStore = viewModel.settingsStore
      settingsStore.putBoolean(DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_FORCE_QUALITY_LEVEL, forceQuality)
      // When forcing is turned off, the frame rate and the image-quality ordinal are rewritten
      // from the current quality level. The rebinding that follows then shows values that match
      // that level again.
      if (!forceQuality) {
        settingsStore.putInt(
          DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_FPS_VALUE,
          QualityLevels.forLevel(viewModel.qualityLevel()).fps
        )
      }
      if (!forceQuality) {
        settingsStore.putInt(
          DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_IMAGE_QUALITY_VALUE,
          QualityLevels.forLevel(viewModel.qualityLevel()).ordinal
        )
      }
      val view = argument as View
      settingsScreen.bindFrameRate(view)
      settingsScreen.bindImageQuality(view)
      Unit
    }

    27 -> {
      // The filter flag is set even when no container was captured, and visibility follows the
      // same value.
      val enabled = p1 as Boolean
      (receiver as SettingsFragment).settingsViewModel.requestFilter.enabled = enabled
      val container = argument as LinearLayout?
      if (enabled) {
        container?.setVisibility(View.VISIBLE)
      } else {
        container?.setVisibility(View.GONE)
      }
      Unit
    }

    28 -> {
      // Adds or removes the captured filter entry according to the switch state.
      toggleListener(p1)
    }

    else -> {
      (receiver as View).removeCallbacks(argument as ScheduledTask)
      Unit
    }
  }
}
