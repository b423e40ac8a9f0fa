/*
 * Calls onChange only when the focus state differs from the stored one; state starts null, so the
 * first call always fires.
 */
package focus

import modifier.ModifierNode

class FocusStateObserver : ModifierNode(),
    FocusStateImpl {

    lateinit var onChange: (CheckBoxClickListener) -> Unit

    var state: CheckBoxClickListener? = null

    override fun setFocusState(focusState: CheckBoxClickListener) {
        if (focusState != state) {
            state = focusState
            onChange(focusState)
        }
    }
}
