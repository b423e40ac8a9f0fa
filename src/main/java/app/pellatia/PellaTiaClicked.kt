/*
 * View event that carries the activity the view model hands to its lease lookup.
 */
package app.pellatia

import androidx.fragment.app.FragmentActivity

data class PellaTiaClicked(val host: FragmentActivity) : ViewEvent
