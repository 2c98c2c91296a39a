package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The settings screen's tab titles, one per page. */
class TabConfigStrategy : TabLayoutMediator.TabConfigurationStrategy {
    private val titles = arrayOf("Controller", "Target", "Actions")

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = titles[position]
    }
}
