package inviterepo

import com.google.firebase.auth.GetTokenResult
import invitation.InvitationPayload

/** With a fresh id token, sends the accept request for [invite]; the outcome goes to [callback]. */
class TokenSuccessHandler(
    val callback: (Any?) -> Any?,
    val invite: InvitationPayload,
    val repository: ApartmentService,
) : (GetTokenResult) -> Unit {
    override fun invoke(result: GetTokenResult) {
        repository.acceptInvite(result.token.orEmpty(), invite, callback)
    }
}
