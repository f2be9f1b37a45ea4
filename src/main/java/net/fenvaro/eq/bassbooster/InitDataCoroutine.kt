/*
 * Wires MainActivity's tabs and pager to a MainPagerAdapter, then binds the playback service. If
 * binding returns no token, it shows an error toast and finishes the activity.
 */
package net.fenvaro.eq.bassbooster

import android.widget.Toast
import com.google.android.material.tabs.TabLayoutMediator
import equalizer.bassboost.volume.booster.R
import unnamed.MainPagerAdapter
import unnamed.PlaybackServiceHelper

internal fun MainActivity.initDataCoroutine() {
    // Bails out when the activity has already started closing.
    if (isFinishing || isDestroyed) return
    binding.tabLayout.addOnTabSelectedListener(this)
    binding.tabLayout.setTabIndicatorFullWidth(false)
    pageAdapter = MainPagerAdapter(this, this)

    binding.viewPager.adapter = pageAdapter
    // Keeps up to three pages on each side of the current one attached, so fragments fetched from
    // pageAdapter stay alive off screen.
    binding.viewPager.offscreenPageLimit = 3

    binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))

    tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator())
    tabLayoutMediator?.attach()

    serviceToken = PlaybackServiceHelper.bind(this, serviceConnection)
    if (serviceToken == null) {
        Toast.makeText(this, R.string.app_error, Toast.LENGTH_LONG).show()
        finish()
    }
}
