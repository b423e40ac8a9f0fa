package app.listeners

import android.content.Context
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import androidx.lifecycle.MutableLiveData
import results.ApartmentResult

/**
 * Fills the list with the renter's notifications each time they change and posts it; a failed read
 * posts the failure with the error's message.
 */
class NotificationsListener(
    @JvmField val context: Context,
    @JvmField val notifications: ArrayList<Any?>,
    @JvmField val liveData: MutableLiveData<ApartmentResult>,
    @JvmField val kind: Int,
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        notifications.clear()
        for (child in snapshot.children) {
            notifications.add(child.value)
        }
        liveData.postValue(ApartmentResult(true, notifications, null))
    }

    override fun onCancelled(error: DatabaseError) {
        liveData.postValue(ApartmentResult(false, notifications, error.message))
    }
}
