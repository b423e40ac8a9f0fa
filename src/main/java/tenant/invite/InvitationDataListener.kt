/*
 * Fills shared Ref holders with tenant invitation data read from Firebase and hands them all to
 * DialogHelper. Mode 0 stores the snapshot's own value in the contactEmail holder, while mode 1
 * reads five child fields of property details. The holders are mutable cells passed by reference,
 * so every listener built from the same Refs writes into and reads the same state. Both modes set
 * loadedFlag before calling DialogHelper. A permission-denied failure in mode 1 takes the success
 * path with empty fields.
 */
package tenant.invite

import invite.InvitationCallback as CheckBoxHolder

import app.core2.DialogHelper

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import io.sentry.android.core.SentryLogcatAdapter

import kotlin.jvm.internal.Ref

/**
 * Only the two public constructors call this one. They differ in the mode they pass and in
 * parameter order, so the positions of the BooleanRef arguments decide which constructor, and
 * therefore which mode, a call gets.
 */
internal class InvitationDataListener private constructor(
    private val mode: Int,
    private val contactEmail: Ref.ObjectRef<String>,
    private val address: Ref.ObjectRef<String>,
    private val city: Ref.ObjectRef<String>,
    private val state: Ref.ObjectRef<String>,
    private val zipCode: Ref.ObjectRef<String>,
    private val loadedFlag: Ref.BooleanRef,
    private val companyFlag: Ref.BooleanRef,
    private val addressFlag: Ref.BooleanRef,
    private val cityFlag: Ref.BooleanRef,
    private val companyName: Ref.ObjectRef<String>,
    private val onDone: CheckBoxHolder,
) : ValueEventListener {

    /** Listener for the company name. */
    constructor(
        contactEmail: Ref.ObjectRef<String>,
        loadedFlag: Ref.BooleanRef,
        companyFlag: Ref.BooleanRef,
        addressFlag: Ref.BooleanRef,
        cityFlag: Ref.BooleanRef,
        address: Ref.ObjectRef<String>,
        city: Ref.ObjectRef<String>,
        state: Ref.ObjectRef<String>,
        zipCode: Ref.ObjectRef<String>,
        companyName: Ref.ObjectRef<String>,
        onDone: CheckBoxHolder,
    ) : this(
        0,
        contactEmail,
        address,
        city,
        state,
        zipCode,
        loadedFlag,
        companyFlag,
        addressFlag,
        cityFlag,
        companyName,
        onDone
    )

    /** Listener for the property details. */
    constructor(
        contactEmail: Ref.ObjectRef<String>,
        address: Ref.ObjectRef<String>,
        city: Ref.ObjectRef<String>,
        state: Ref.ObjectRef<String>,
        zipCode: Ref.ObjectRef<String>,
        loadedFlag: Ref.BooleanRef,
        companyFlag: Ref.BooleanRef,
        addressFlag: Ref.BooleanRef,
        cityFlag: Ref.BooleanRef,
        companyName: Ref.ObjectRef<String>,
        onDone: CheckBoxHolder,
    ) : this(
        1,
        contactEmail,
        address,
        city,
        state,
        zipCode,
        loadedFlag,
        companyFlag,
        addressFlag,
        cityFlag,
        companyName,
        onDone
    )

    override fun onDataChange(snapshot: DataSnapshot) {
        when (mode) {
            0 -> {
                // A missing value becomes an empty string, and a non-string value is stored
                // through its toString.
                contactEmail.element = snapshot.getValue()?.toString() ?: ""
                loadedFlag.element = true
                // The arguments go to DialogHelper.onDataLoaded in a different order from the mode
                // 1 call below, starting with the holder just filled.
                DialogHelper.onDataLoaded(
                    contactEmail,
                    companyFlag,
                    loadedFlag,
                    addressFlag,
                    cityFlag,
                    address,
                    city,
                    state,
                    zipCode,
                    companyName,
                    onDone
                )
            }
            else -> {
                // Each field is read from its own child of the snapshot. An absent child yields an
                // empty string, so every holder is set even when the data is partial.
                contactEmail.element = snapshot.child("contactEmail").getValue()?.toString() ?: ""
                address.element = snapshot.child("address").getValue()?.toString() ?: ""
                city.element = snapshot.child("city").getValue()?.toString() ?: ""
                state.element = snapshot.child("state").getValue()?.toString() ?: ""
                zipCode.element = snapshot.child("zipCode").getValue()?.toString() ?: ""
                // loadedFlag is set only after all five holders are written, so DialogHelper
                // receives them already filled.
                loadedFlag.element = true
                DialogHelper.onDataLoaded(
                    companyName,
                    companyFlag,
                    addressFlag,
                    cityFlag,
                    loadedFlag,
                    contactEmail,
                    address,
                    city,
                    state,
                    zipCode,
                    onDone
                )
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        when (mode) {
            0 -> {
                // A failed read in mode 0 is reported with companyFlag under the tag companyName.
                DialogHelper.onLoadFailed(
                    companyFlag,
                    onDone,
                    error,
                    "companyName"
                )
            }
            else -> {
                // -3: permission denied; the property details are then left empty
                if (error.code == -3) {
                    SentryLogcatAdapter.w(
                        "TenantInvite",
                        "[InvitationDataSource] Permission denied fetching propertyDetails, continuing without address data."
                    )
                    // All five holders are cleared and loadedFlag is set. The same DialogHelper
                    // call as in mode 1 of onDataChange then runs, so loading goes on without
                    // address data.
                    contactEmail.element = ""
                    address.element = ""
                    city.element = ""
                    state.element = ""
                    zipCode.element = ""
                    loadedFlag.element = true
                    DialogHelper.onDataLoaded(
                        companyName,
                        companyFlag,
                        addressFlag,
                        cityFlag,
                        loadedFlag,
                        contactEmail,
                        address,
                        city,
                        state,
                        zipCode,
                        onDone
                    )
                } else {
                    // Any other error code is reported as a failure under the tag propertyDetails.
                    DialogHelper.onLoadFailed(
                        companyFlag,
                        onDone,
                        error,
                        "propertyDetails"
                    )
                }
            }
        }
    }
}
