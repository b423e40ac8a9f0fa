package app.util3

import android.util.Patterns

/** Whether a text has the form of an e-mail address. */
object EmailChecker {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
