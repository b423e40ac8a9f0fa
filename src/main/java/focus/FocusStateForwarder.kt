/*
 * Passes every focus state it is given to callback, including repeats.
 */
package focus

import modifier.ModifierNode

class FocusStateForwarder : ModifierNode(),
    FocusStateImpl {

    lateinit var callback: (CheckBoxClickListener) -> Unit

    override fun setFocusState(focusState: CheckBoxClickListener) {
        callback(focusState)
    }
}
