package app.profile

import android.content.Context
import app.account.remote.AccountRepository
import com.TelleTor.TelleTor2.Home.ApartmentService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

/**
 * Where the profile screen's data comes from: the renter profile in the database, the renter's
 * apartments and each landlord's contact details, all for the signed-in user.
 */
class ProfileSource(val context: Context) {
    val apartmentRepository = ApartmentService(FirebaseAuth.getInstance())
    val landlordRepository = AccountRepository(FirebaseAuth.getInstance())
    val profileDataSource = ProfileDataSource(FirebaseDatabase.getInstance().getReference())

    /** The database root the renter profile is read from. */
    class ProfileDataSource(val databaseRef: DatabaseReference)
}
