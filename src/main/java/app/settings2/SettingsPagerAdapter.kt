/*
 * Hands ViewPager2 the fragments from the given list, one page per entry. createFragment returns
 * the list's own instance, so each position always gets the same fragment object rather than a new
 * one.
 */
package app.settings2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The settings screen's pages, in tab order. */
class SettingsPagerAdapter(
    private val fragments: ArrayList<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
