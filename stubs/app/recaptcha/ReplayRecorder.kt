// Stands in for Firebase Auth's recaptcha enterprise state (firebase-auth is not served): the app it serves, the
// last recaptcha config fetched and one tasks client per tenant.
package app.recaptcha

import com.google.firebase.FirebaseApp

class ReplayRecorder(@JvmField val app: FirebaseApp) {
    @JvmField var config: Any? = null
    @JvmField val tasksClients = HashMap<String?, Any?>()
}
