/*
 * Callback that writes into emailValidState: mode 0 validates an email string, and any other mode
 * stores a Boolean directly.
 */
package app.profile2

import androidx.compose.runtime.MutableState
import app.util3.EmailChecker

class EmailValidityUpdater(val emailValidState: MutableState<Boolean>, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val currentEmail = value as String
                if (currentEmail.trim().isNotEmpty()) {
                    emailValidState.value = EmailChecker.isValidEmail(currentEmail.trim())
                }
            }
            else -> emailValidState.value = value as Boolean
        }
    }
}
