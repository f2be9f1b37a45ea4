/*
 * Labels each tab from MainPagerAdapter.tabTitles() by position, so the title list must cover
 * every page the mediator configures.
 */
package net.fenvaro.eq.bassbooster

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.MainPagerAdapter

class TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = MainPagerAdapter.tabTitles()[position]
    }
}
