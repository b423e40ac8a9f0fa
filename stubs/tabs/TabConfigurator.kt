// Stand-in for the tab layout mediator's tab setup strategy (Material's TabLayoutMediator internals, not
// accessible): kind 10, the slider's dots, gives its tabs no text.
package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator(@JvmField val kind: Int) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
    }
}
