/*
 * Packs many unrelated no-argument callbacks into one Function0. The kind number picks a branch,
 * and payload is cast to the type that branch needs. The branches clear or invoke state, build
 * serialization descriptors, check directories before a file move, claim a DataStore file, build
 * text-layout helpers, invalidate text nodes, format log messages and compute the process start
 * time. A payload of the wrong type for its kind throws ClassCastException only when invoke runs.
 */
package app.quarara.lifecycle

import android.content.Context
import android.net.ConnectivityManager
import android.os.Process
import android.os.SystemClock
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import app.state.FileStore
import com.google.protobuf.GeneratedMessageLite
import composition.StateValue
import connectivity.ConnectivityWatcher
import credentialflow.CredentialRequestCallback
import descriptorbuilders.DescriptorBuilders
import descriptorhashing.DescriptorHashing
import device.DeviceSdkVersion
import errortypes.ErrorTypes
import filemessages.FileMessage
import fileops.FileChecks
import app.telemetry.tasks.FileCheckTask
import app.telemetry.tasks.FileDelayTask
import fileutils.existsSafe
import fileutils.listFilesSafe
import fileutils.mkdirsSafe
import fileutils.safeCall
import geometry.Offset
import gestures.ScrollOrientation
import imaging.ImageMemoryCache
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import lazylayout.LazyStateHolder
import listutils.applyPredicate
import logapi.LogTarget
import modifiernodes.invalidateDraw
import modifiernodes.invalidateMeasurement
import modifiernodes.invalidateSemantics
import responses.ResponsePayload
import sdkinfo.SdkVersionSource
import selection.HandleState
import selection.MagnifierAnimation
import serialdescriptors.BuiltDescriptor
import serialdescriptors.ContextualDescriptor
import serialdescriptors.DescriptorKind
import serialdescriptors.TypeDescriptor
import serializers.PolymorphicTypeSerializer
import sheets.SheetLambda
import sheets.SheetRegistration
import sheets.SheetState
import sheets.SheetValue
import startup.AppStartTime
import statefactory.States
import statesaving.AsyncScopeFactory
import text.TextParagraph
import textfield.TextFieldInput
import textfield.TextFieldScroller
import textlayout.LayoutHelper
import textlayout.TextLayout
import textnodes.AnnotatedTextNode
import textnodes.StringTextNode
import app.util.ServiceHandler
import wordbreak.WordBoundary

/**
 * Kinds 0 to 28 have their own branches; any other value, negative ones included, falls through to
 * the process-start-time branch.
 */
class LambdaDispatcher(val payload: Any?, val kind: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (kind) {
      0 -> { (payload as SelectionActionHandler).actionMode = null
        return Unit }
      // The ObjectRef's element is read at call time, so the function stored there last is the one
      // invoked.
      1 -> { ((payload as Ref.ObjectRef<*>).element as Function0<*>).invoke()
        return Unit }
      2 -> { return ErrorTypes.createErrorType("Can't compute erased upper bound of type parameter `" + (payload as ServiceHandler) + "`") }
      3 -> { val serializer = (payload as PolymorphicTypeSerializer)
        // The descriptor is built with no type descriptors and with ArgumentLambda(serializer, 4)
        // as the builder argument, then wrapped together with the serializer's base class.
        val descriptor = DescriptorBuilders.build("kotlinx.serialization.Polymorphic", DescriptorKind.OPEN, emptyArray<TypeDescriptor>(), ArgumentLambda(serializer, 4))
        return ContextualDescriptor(descriptor, serializer.baseClass) }
      4 -> { (payload as CredentialRequestCallback).onError(GetCredentialUnsupportedException("Your device doesn't support credential manager"))
        return Unit }
      5 -> { (payload as ImageMemoryCache).lruCache.evictAll()
        return Unit }
      6 -> { val descriptor = (payload as BuiltDescriptor)
        return DescriptorHashing.hashCodeOf(descriptor, descriptor.typeParameterDescriptors) }
      // Checks the directories before a file move. A missing source counts as success. A source
      // that is not a directory, a destination that cannot be created, or a destination that
      // exists but is not a directory each log at level 5 and return false.
      7 -> { val task = (payload as FileCheckTask)
        val mover = task.mover
        val srcDir = task.srcDir
        val destDir = task.destDir
        val logger = mover.logger
        val maintainer = LogTarget.MAINTAINER
        if (!srcDir.existsSafe(logger)) {
          mover.logger.log(3, maintainer, FileMessage(srcDir, 6))
          return true
        }
        val telemetry = LogTarget.TELEMETRY
        if (!srcDir.safeCall(false, logger, FileChecks.DIRECTORY_CHECK)) {
          mover.logger.log(5, listOf(maintainer, telemetry), FileMessage(srcDir, 7))
          return false
        }
        if (!destDir.existsSafe(logger)) {
          if (!destDir.mkdirsSafe(logger)) {
            mover.logger.log(5, listOf(maintainer, telemetry), FileMessage(destDir, 8))
            return false
          }
        } else if (!destDir.safeCall(false, logger, FileChecks.DIRECTORY_CHECK)) {
          mover.logger.log(5, listOf(maintainer, telemetry), FileMessage(destDir, 9))
          return false
        }
        // A null listing is treated as an empty directory, so the loop does nothing and the result
        // is true.
        val files = srcDir.listFilesSafe(logger) ?: emptyArray()
        for (file in files) {
          val destFile = File(destDir, file.name)
          // The first file whose call fails stops the loop with false, and the files handled
          // before it stay as they are.
          if (!file.safeCall(false, logger, ArgumentLambda(destFile, 9))) {
            return false
          }
        }
        return true }
      8 -> { val task = (payload as FileDelayTask)
        return task.operation.execute(task.file) }
      9 -> { return LazyStateHolder(payload as AsyncScopeFactory, emptyMap()) }
      10 -> { ((payload as WorkerState).stopped as AtomicBoolean).set(true)
        return Unit }
      11 -> { return "Attempting to upload message: " + (payload as GeneratedMessageLite<*, *>) }
      12 -> { return ((payload as ConnectivityWatcher).context as Context).getSystemService("connectivity") as ConnectivityManager }
      13 -> { val bytes = (payload as ResponsePayload).bytes
        // The bytes are decoded as UTF-8; a null byte array gives null rather than a string.
        return if (bytes != null) String(bytes, Charsets.UTF_8) else null }
      14 -> { val paragraph = (payload as TextParagraph)
        return WordBoundary(paragraph.intrinsics.textPaint.textLocale, paragraph.textLayout.layout.text) }
      15 -> { return (payload as TextFieldInput).currentValue() }
      16 -> { return TextFieldScroller(payload as ScrollOrientation, 0.0f) }
      17 -> { return LayoutHelper((payload as TextLayout).layout) }
      // The check runs before the add, under activeFilesLock, so two claims for the same absolute
      // path on different threads cannot both pass. The second claim throws IllegalStateException.
      18 -> { val file = (payload as FileStore).produceFile.invoke() as File
        val absolutePath = file.absolutePath
        synchronized(FileStore.activeFilesLock) {
          val activeFiles = FileStore.activeFiles
          check(!activeFiles.contains(absolutePath)) {
            "There are multiple DataStores active for the same file: $file. You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled)."
          }
          activeFiles.add(absolutePath)
        }
        return file }
      19 -> { val node = (payload as StringTextNode)
        // Clears the substitution, then invalidates semantics, measurement and draw so each of
        // those passes runs again for this node.
        node.substitution.value = null
        node.invalidateSemantics()
        node.invalidateMeasurement()
        node.invalidateDraw()
        return true }
      20 -> { val node = (payload as AnnotatedTextNode)
        // Same steps as kind 19, for an annotated-text node.
        node.substitution.value = null
        node.invalidateSemantics()
        node.invalidateMeasurement()
        node.invalidateDraw()
        return true }
      21 -> { return States.of((payload as HandleState).position()) }
      22 -> { val springSpec = MagnifierAnimation.springSpec
        return (payload as StateValue).value as Offset }
      23 -> { return "BackPressuredBlockingQueue reached capacity:1024" }
      24 -> { return "Dropped scheduled item in LoggingScheduledThreadPoolExecutor queue: " + (payload as Runnable) }
      // Runs the callback and reports true whatever the callback does.
      25 -> { (payload as PendingCallback).invoke()
        return true }
      26 -> { return SheetState.anchorsOf(payload as SheetState).hasAnchor(SheetValue.EXPANDED) }
      27 -> { val registration = (payload as SheetRegistration)
        // With a null key nothing happens. Otherwise the entries are filtered, and when both the
        // scope and its owner exist, the owner is asked to invalidate that scope.
        if (registration.key != null) {
          registration.entries.applyPredicate(SheetLambda(1, 6))
          val scope = registration.scope
          if (scope != null) {
            val owner = scope.owner
            if (owner != null) {
              owner.invalidate(scope, null)
            }
          }
        }
        return Unit }
      28 -> { val file = (payload as FileSupplier).invoke() as File
        // Only the part after the last dot is compared, so "settings.preferences_pb" passes, while
        // "settings.pb" or a name with no dot throws IllegalStateException.
        check(file.name.substringAfterLast('.', "") == "preferences_pb") {
          "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
        }
        return file }
      else -> {
        // Process start time on the System.nanoTime() clock.
        val startNanos: Long
        // From API 24 the start is derived from the process's elapsed-realtime start; older
        // devices use the fallback. Example: elapsedRealtime 10,000 ms and process start 4,000 ms
        // give 6,000 ms, so the result is System.nanoTime() minus 6,000,000,000.
        if (((payload as SdkVersionSource) as DeviceSdkVersion).version >= 24) {
          val elapsedSinceStart = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()
          startNanos = System.nanoTime() - TimeUnit.MILLISECONDS.toNanos(elapsedSinceStart)
        } else {
          startNanos = AppStartTime.fallbackNanos
        }
        return startNanos }
    }
  }
}
