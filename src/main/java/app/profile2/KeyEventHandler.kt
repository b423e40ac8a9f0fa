/*
 * Acts as one callable for several single-argument handlers, chosen by switchId. The first four
 * branches write a typed string into the edit-profile UI state. First name, last name and email
 * also recompute isValid from the updated state, while the phone number is stored without touching
 * isValid. The last branch reads a hardware key event against a text-field holder. It first tries
 * to turn a key-down into typed text, handling dead-key accents. Only when no text results does it
 * look up an editing action for the key, and it returns whether the key was consumed.
 */
package app.profile2

import I.o0_2
import I.p0_2
import android.view.KeyCharacterMap
import app.profile.editor.EditProfileViewModel
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

class KeyEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val switchId: Int,
) : kotlin.jvm.internal.l_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (this.switchId) {
            0 -> {
                val firstName = value as String
                val viewModel = this.receiver as EditProfileViewModel
                // isFormValid runs on the state that already holds the new first name, so validity
                // reflects the value just typed.
                viewModel.uiState.update { current ->
                    val newState = current.copy(firstName = firstName)
                    newState.copy(isValid = EditProfileViewModel.isFormValid(newState))
                }
                return kotlin.Unit
            }
            1 -> {
                val lastName = value as String
                val viewModel = this.receiver as EditProfileViewModel
                viewModel.uiState.update { current ->
                    val newState = current.copy(lastName = lastName)
                    newState.copy(isValid = EditProfileViewModel.isFormValid(newState))
                }
                return kotlin.Unit
            }
            2 -> {
                val phoneNumber = value as String
                val viewModel = this.receiver as EditProfileViewModel
                // This field leaves isValid unchanged, so editing the phone number can never flip
                // form validity.
                viewModel.uiState.update { current ->
                    current.copy(phoneNumber = phoneNumber)
                }
                return kotlin.Unit
            }
            3 -> {
                val email = value as String
                val viewModel = this.receiver as EditProfileViewModel
                viewModel.uiState.update { current ->
                    val newState = current.copy(email = email)
                    newState.copy(isValid = EditProfileViewModel.isFormValid(newState))
                }
                return kotlin.Unit
            }
            else -> {
                val keyEvent = (value as s0.b_2).a
                val handler = this.receiver as p0_2
                // handled starts true and is cleared only when text is produced for a non-editable
                // field; result holds the final return value and stays false unless a branch sets
                // it.
                var handled = true
                val command: N0.a_2?
                if (keyEvent.action == 0 && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val combining = handler.i
                    val unicodeChar = keyEvent.unicodeChar
                    // A dead key is remembered and combined with the next typed character
                    val composed: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        // The accent is stored without its flag bit, and this key produces no
                        // text, so composed is null.
                        combining.a = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        null
                    } else {
                        val prev = combining.a
                        if (prev != null) {
                            combining.a = null
                            val combined = KeyCharacterMap.getDeadChar(prev, unicodeChar)
                            // getDeadChar returns 0 when the stored accent cannot combine with
                            // this character; the plain character is then typed and the accent
                            // dropped. Example: a stored acute accent followed by 'e' gives 'é'.
                            if (combined == 0) unicodeChar else combined
                        } else {
                            unicodeChar
                        }
                    }
                    command = if (composed != null) {
                        // The code point becomes a string through appendCodePoint, so characters
                        // outside the basic plane are not split.
                        N0.a_2(StringBuilder().appendCodePoint(composed).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    command = null
                }
                val combiner = handler.f
                val editable = handler.d
                var result = false
                if (command != null) {
                    // Typed text is applied only to an editable field; on a read-only field the
                    // key branch returns false.
                    if (editable) {
                        handler.a(Eh.b_2.C(command))
                        combiner.a = null
                    } else {
                        handled = false
                    }
                    result = handled
                } else if (androidx.work.w_2.r(s0.c_2.O(keyEvent), 2)) {
                    // Only keys that produce no text get here. An action of 0 means no action is
                    // bound to the key, and result then stays false.
                    val action = handler.j.i(keyEvent)
                    if (action != 0) {
                        // Actions 1..17 and 26..43 count as not editing text and run even on a
                        // read-only field, while 18..25 and 44..48 edit text and run only when
                        // editable is true. Example: action 20 on a read-only field skips the
                        // block and returns false.
                        val editsText = when (action) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        if (!editsText || editable) {
                            // consumed starts true and is passed to the action object, and
                            // whatever it holds after the action runs becomes the return value.
                            val consumed = Ref.BooleanRef()
                            consumed.element = true
                            val event = o0_2(action, handler, consumed, 0)
                            val layoutResult = handler.a.d()
                            val current = handler.c
                            val offsetMapping = handler.g
                            val deadkeyInput = K.H_2(current, offsetMapping, layoutResult, combiner)
                            event.invoke(deadkeyInput)
                            // A new value is built and passed to handler.k only when the computed
                            // selection or the g value differs from the current one, so a key that
                            // changes nothing sends no update.
                            if (!H0.x_2.a(deadkeyInput.f, current.b) || deadkeyInput.g != current.a) {
                                val selection = deadkeyInput.f
                                handler.k.invoke(N0.v_2.a(current, deadkeyInput.g, selection, 4))
                            }
                            val lastKey = handler.h
                            if (lastKey != null) {
                                lastKey.f = true
                            }
                            result = consumed.element
                        }
                    }
                }
                return result
            }
        }
    }
}
