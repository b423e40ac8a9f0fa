/*
 * Packs one of two deferred actions into a Function0 so that callers such as
 * ensureEnvironmentVersion can run it later. The chosen constructor sets kind and stores its
 * arguments in untyped fields, which invoke casts back. Kind 0 applies an EnvironmentUpdate to a
 * context's protos, and kind 1 places a node's lookahead through Placeable.placeAt.
 */
package session

import androidx.compose.ui.node.Owner
import qd.DeviceInfoCollector
import layout.Placeable
import node.LayoutUtils
import node.NodeState
import state.ContextState
import updates.EnvironmentUpdate

/**
 * Runs either a session environment update or a node placement, selected by [kind].
 */
internal class StateUpdateTask : Function0<Unit> {

  constructor(state: ContextState, timestamp: Long, infoProvider: DeviceInfoCollector) {
    this.kind = 0
    this.target = state
    this.argument = timestamp
    this.extra = infoProvider
  }

  constructor(placement: NodeState, owner: Owner, timestamp: Long) {
    this.kind = 1
    this.target = placement
    this.extra = owner
    this.argument = timestamp
  }

  override operator fun invoke(): Unit {
    when (kind) {
      0 -> {
        // This is the same builder round-trip as SessionUpdates.updateEnvironment, with the
        // rebuilt protos replacing the context's fields.
        val context: ContextState = target as ContextState
        val environmentUpdater =
          EnvironmentUpdate(context, argument, extra as DeviceInfoCollector)
        val environmentBuilder = context.environment.toBuilder()
        val pageviewBuilder = context.pageviewInfo.toBuilder()
        environmentUpdater.invoke(environmentBuilder, pageviewBuilder)
        context.environment = environmentBuilder.build()
        context.pageviewInfo = pageviewBuilder.build()
      }
      else -> {
        val placement: NodeState = target as NodeState
        // When isRightToLeft is true, the parent's own placementScope is used, otherwise the
        // parent lookahead's scope. If either is missing, the Owner's scope is the fallback.
        val placeable: Placeable? =
          if (LayoutUtils.isRightToLeft(placement.node))
            placement.coordinator().parent?.placementScope
          else placement.coordinator().parent?.lookahead()?.placementScope
        val scope = placeable ?: (extra as Owner).placementScope
        // The !! throws NullPointerException when lookahead() returns null.
        val position = placement.coordinator().lookahead()!!
        Placeable.placeAt(scope, position, argument)
      }
    }
  }

  /**
   * Set to 0 by the context constructor and 1 by the node constructor; invoke treats any value
   * other than 0 as a placement.
   */
  private val kind: Int
  private val target: Any
  private val argument: Long
  private val extra: Any
}
