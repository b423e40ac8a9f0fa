/*
 * Creates PellaTiaViewModel with the apartment read from the launching intent's "apartment"
 * serializable extra. On API 33 and later it uses the typed lookup, and on older versions it uses
 * a safe cast. A missing extra, or on older versions one of another type, gives a null apartment,
 * which the view model answers with LeaseUnavailable.
 */
package app.pellatia

import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.listeners.AppLogger
import com.TelleTor.TelleTor2.Home.ApartmentInfo

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    private val databaseFunctions: AppLogger,
    private val intent: Intent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass == PellaTiaViewModel::class.java) {
            val apartment =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("apartment", ApartmentInfo::class.java)
                } else {
                    intent.getSerializableExtra("apartment") as? ApartmentInfo
                }

            PellaTiaViewModel(databaseFunctions, apartment) as T
        } else {
            // Only PellaTiaViewModel is supported; any other class fails fast.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
