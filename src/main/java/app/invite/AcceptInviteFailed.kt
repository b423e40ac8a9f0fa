/*
 * Invite event that carries an optional message; InviteViewModel emits it with null.
 */
package app.invite

data class AcceptInviteFailed(val message: String?) : InviteEvent
