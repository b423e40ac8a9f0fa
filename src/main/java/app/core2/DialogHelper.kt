package app.core2

import com.google.firebase.database.DatabaseError
import invite.InvitationCallback
import invite.InviterDetails
import io.sentry.android.core.SentryLogcatAdapter
import kotlin.jvm.internal.Ref

/**
 * The two owner-profile reads of a pending screening's invite (InvitationDataListener) meet here: once both the
 * company name and the property details are in, the invite's callback gets them, once.
 */
object DialogHelper {
    @JvmStatic
    fun onDataLoaded(
        companyName: Ref.ObjectRef<String>,
        delivered: Ref.BooleanRef,
        companyLoaded: Ref.BooleanRef,
        unused: Ref.BooleanRef,
        detailsLoaded: Ref.BooleanRef,
        contactEmail: Ref.ObjectRef<String>,
        address: Ref.ObjectRef<String>,
        city: Ref.ObjectRef<String>,
        state: Ref.ObjectRef<String>,
        zipCode: Ref.ObjectRef<String>,
        onDone: InvitationCallback,
    ) {
        if (delivered.element || !companyLoaded.element || !detailsLoaded.element) {
            return
        }
        delivered.element = true
        onDone(InviterDetails(companyName.element.orEmpty(), contactEmail.element.orEmpty(), address.element.orEmpty(),
            city.element.orEmpty(), state.element.orEmpty(), zipCode.element.orEmpty()))
    }

    /** A read that failed: the invite's callback gets no owner details, once. */
    @JvmStatic
    fun onLoadFailed(delivered: Ref.BooleanRef, onDone: InvitationCallback, error: DatabaseError, what: String) {
        SentryLogcatAdapter.w("TenantInvite", "[InvitationDataSource] Could not read $what: ${error.message}")
        if (!delivered.element) {
            delivered.element = true
            onDone(null)
        }
    }
}
