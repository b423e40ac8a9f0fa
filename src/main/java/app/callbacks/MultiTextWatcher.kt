/*
 * Reacts to edits in several screens, choosing behaviour by the kind given at construction and
 * casting the target to the screen or helper that kind needs. Kinds 0, 1, 3, 5 and every kind
 * outside 0 to 6 act in onTextChanged; kinds 2, 4 and 6 act only in afterTextChanged. Kind 2 is
 * the debounce path: the secondary constructor builds a main-looper Handler around the text view
 * and capture handler, and each edit reschedules one delayed message so only a pause in typing
 * reaches the callback. The other kinds update buttons, colours, visibility or stored settings
 * directly.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.capture.TextChangeCapture
import app.listeners.AppLogger
import app.lifecycle2.InteractionState
import app.lifecycle2.SuppressionType
import app.network.callbacks.ScreeningClickListener
import app.replay3.SettingsFragment
import app.safety.ErrorGuard
import preferences.DeveloperSettingKey
import app.textwatch.TextChangeCallback
import com.TelleTor.TelleTor2.Apply.Profile.Vehicles
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite
import com.TelleTor.TelleTor2.R
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity

class MultiTextWatcher(
    private val target: Any?,
    private val kind: Int
) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        when (kind) {
            0 -> {
                // Only a truly empty string disables the button; whitespace such as " " still
                // enables it, unlike kind 1.
                val str = p0.toString()
                // Button -1 is the dialog's positive button
                if (str.isEmpty()) {
                    val dialog = (target as ValidatedInputShowListener)
                    dialog.dialog.getButton(-1).isEnabled = false
                    dialog.dialog.getButton(-1).setTextColor(dialog.activity.getResources().getColor(R.color.unactive_button));
                } else {
                    val dialog2 = (target as ValidatedInputShowListener)
                    dialog2.dialog.getButton(-1).isEnabled = true
                    dialog2.dialog.getButton(-1).setTextColor(dialog2.negativeColor);
                }
            }

            1 -> {
                // Blank counts as empty: characters at or below space are trimmed, so "  " trims
                // to length 0 and disables sending.
                val value = if (TextUtils.isEmpty(p0) || p0.toString().trim { it <= ' ' }.length == 0) {
                    false
                } else {
                    true
                }
                val endTextEditing = (target as ChatScreenActivity)
                endTextEditing.sendButton.isEnabled = value
                val drawable = ContextCompat.getDrawable(
                    endTextEditing,
                    if (value) R.drawable.ic_chat_icon else R.drawable.ic_chat_icon_gray
                )
                // The background swaps between the coloured and grey chat icons so it matches the
                // enabled state.
                endTextEditing.sendButton.background = drawable
            }

            // These kinds do their work in afterTextChanged.
            2, 4, 6 -> {}
            3 -> {
                val callbacks = (target as SettingsFragment).settingsViewModel
                val store = p0.toString()
                // Every keystroke overwrites the stored URL with the full current text, including
                // an empty string once the field is cleared.
                callbacks.settingsStore.putString(DeveloperSettingKey.DEVELOPER_SESSION_REPLAY_URL, store)
            }

            5 -> {
                (target as ConnectToApartment).emailWasChangedSinceLastSearch = true
            }

            else -> (target as PaymentActivity).updateFees()
        }
    }

    override fun afterTextChanged(p0: Editable?) {
        when (kind) {
            2 -> {
                val currentTimeMillis = try {
                    // The kill switch and text-change suppression are checked first, so suppressed
                    // edits neither schedule nor cancel a pending message.
                    if (ErrorGuard.disabled.get()) return
                    if (InteractionState.isSuppressed(SuppressionType.TEXT_CHANGE)) return
                    System.currentTimeMillis()
                } catch (death: ThreadDeath) {
                    // ThreadDeath is rethrown so thread termination is not swallowed; any other
                    // failure is reported and the edit is dropped.
                    throw death
                } catch (e: Throwable) {
                    ErrorGuard.report(e)
                    return
                }
                // Only the last change within one second is handed on
                val handler = target as Handler
                try {
                    // Removing what-0 messages first keeps at most one pending: edits at 0, 400
                    // and 900 ms leave only the 900 ms timestamp, delivered near 1900 ms.
                    handler.removeMessages(0)
                    val message = handler.obtainMessage(0, currentTimeMillis)
                    handler.sendMessageDelayed(message, 1000L)
                } catch (death: ThreadDeath) {
                    throw death
                } catch (e: Throwable) {
                    ErrorGuard.report(e)
                }
            }

            4 -> {
                val count = (target as Vehicles)
                // Empty text or exactly "0" hides the list and next button; any other string, "00"
                // included, shows them and wires next to a new screening listener.
                if (count.vehicleCountInput.text.toString() != "" && count.vehicleCountInput.text.toString() != "0") {
                    count.vehicleList.setVisibility(View.VISIBLE)
                    count.clearButton.setVisibility(View.VISIBLE)
                    count.nextButton.setVisibility(View.VISIBLE)
                    count.nextButton.setClickable(true)
                    0.toString()
                    count.nextButton.setClickable(true)
                    count.updateVehicleIcon()
                    count.nextButton.setOnClickListener(ScreeningClickListener(count, 9))
                    count.updateVehicleIcon()
                } else {
                    count.updateVehicleIcon()
                    count.nextButton.setVisibility(View.INVISIBLE)
                    count.vehicleList.setVisibility(View.INVISIBLE)
                    // The clear button is visible in both branches.
                    count.clearButton.setVisibility(View.VISIBLE)
                }
            }

            6 -> {
                val invite = (target as LandlordInvite)
                val password = invite.passwordField.text.toString()
                val rules = AppLogger.validatePassword(password)
                val checks = booleanArrayOf(
                    rules.first as Boolean,
                    rules.second as Boolean,
                    rules.third as Boolean,
                    rules.fourth as Boolean,
                    rules.fifth as Boolean
                )
                val fields = arrayOf<TextView?>(invite.nameText, invite.addressText, invite.titleText, invite.subtitleText, invite.messageText)
                var i = 0
                // Each of the five rule results colours one field in order: result i turns field i
                // green when true and dark grey when false.
                while (i < 5) {
                    if (checks[i]) {
                        fields[i]!!.setTextColor(invite.resources.getColor(R.color.greencolored))
                    } else {
                        fields[i]!!.setTextColor(invite.resources.getColor(R.color.darkgrey))
                    }
                    i++
                }
            }
        }
    }

    private fun onTextStep1(p0: Editable?) {
    }

    private fun onTextStep2(p0: Editable?) {
    }

    private fun onTextStep3(p0: Editable?) {
    }

    private fun onTextStep4(p0: Editable?) {
    }

    private fun onTextStep5(p0: Editable?) {
    }

    private fun onTextStep6(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep7(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep8(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep9(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep10(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep11(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep2(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep3(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep1(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep4(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    private fun onTextStep5(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Debouncing constructor: it fixes kind 2 and a Handler on the main looper, so
     * TextChangeCallback receives the delayed messages on the main thread.
     */
    constructor(textView: TextView, textChangeCaptureHandler: TextChangeCapture) : this(
        Handler(Looper.getMainLooper(), TextChangeCallback(textView, textChangeCaptureHandler)),
        2
    ) {
    }

}
