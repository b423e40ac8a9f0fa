// Stand-in for the session-replay SDK's masking policy base (not served): a policy is Mask, UnMaskedSource or, until its view is looked up, PendingMask.
package app.replay3

sealed class MaskBase

object PendingMask : MaskBase()
