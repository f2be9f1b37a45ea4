/*
 * Shows a theme screen with a ViewPager2 filled by ThemePagerAdapter and linked to a TabLayout of
 * custom tab views, whose title colors the activity changes as tabs are selected. Ads are set up
 * on creation, and an interstitial is requested on Up or Back before leaving. The open page
 * survives recreation through the saved-state bundle. On a first launch, non-premium users with a
 * stored theme index of 0 to 3 start on page 1.
 */
package net.fenvaro.eq.bassbooster

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import equalizer.bassboost.volume.booster.R
import unnamed.ActivityThemeBinding
import unnamed.AdsObserver
import unnamed.ColorCompat
import unnamed.Logger
import unnamed.ThemeAds
import unnamed.ThemePagerAdapter
import unnamed.ThemePreferences

class ThemeActivity2 : AppCompatActivity(), TabLayout.OnTabSelectedListener{

    /**
     * Page to reopen after recreation; -1 means none was saved, which sends onCreate to the
     * theme-index check instead.
     */
    private var fragmentPosition = -1
    private lateinit var binding: ActivityThemeBinding
    private lateinit var themePagerAdapter: ThemePagerAdapter
    lateinit var tabLayoutMediator: TabLayoutMediator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentPosition = savedInstanceState?.getInt(KEY_FRAGMENT_POSITION, - 1) ?: - 1
        AdsHelper.getInstance(application).initAds(this)
        AdsObserver.register(this)
        binding = ActivityThemeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        themePagerAdapter = ThemePagerAdapter(this, this)
        binding.viewPager.adapter = themePagerAdapter
        binding.viewPager.registerOnPageChangeCallback(ThemePageChangeListener())
        binding.tabLayout.addOnTabSelectedListener(this)

        // 设置 TabLayout 和 ViewPager2 关联
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = createTabView(
                    resources.getString(ThemePagerAdapter.TAB_TITLES[position]),
                    if (position == 0) R.drawable.ic_theme_recommend else null)
        }
        // Must run after the adapter is set above: attach() reads the pager's adapter to build one
        // tab per page and throws if it is missing.
        tabLayoutMediator.attach()

        // Premium users skip both page choices below, so the pager stays on its first page even
        // after recreation.
        if (ThemePreferences.isPremium(this)) {
            // 已经订阅
            binding.adLayout.visibility = View.GONE
            binding.fragmentContainer.setBackgroundColor(
                ColorCompat.getColor(
                    this,
                    R.color.theme_fragment_bg
                )
            )
        } else {
            if (fragmentPosition == -1) {
                val selectedTheme = ThemePreferences.getThemeIndex(this)
                // Only stored indices 0 to 3 jump to page 1: an index of 2 opens page 1, while -1
                // or 5 leave page 0.
                if (selectedTheme >= 0 && selectedTheme < 4) {
                    binding.viewPager.setCurrentItem(1)
                }
            } else {
                binding.viewPager.setCurrentItem(fragmentPosition)
            }
        }
    }

    /**
     * Builds one tab's custom view, and only position 0 passes an icon. Titles start in
     * tabRoomTextColor01 until the selection callbacks recolor them. Inflating with a null parent
     * leaves the root's layout params unapplied.
     */
    private fun createTabView(title: String, @DrawableRes icon: Int?): View {
        val tabView = LayoutInflater.from(this)
            .inflate(R.layout.tablayout_item_theme, null)
        val titleView = tabView.findViewById<TextView>(R.id.text1)
        val iconView = tabView.findViewById<ImageView>(R.id.icon)

        titleView?.text = title
        titleView?.setTextColor(ColorCompat.getColor(this, R.color.tabRoomTextColor01))
        if (icon != null) {
            iconView?.setImageResource(icon)
        }

        return tabView
    }

    /**
     * Finds the title by R.id.text1, so it relies on tabs built by createTabView; a tab without
     * that view is left unchanged.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            val view = it.customView
            val titleView = view?.findViewById<TextView>(R.id.text1)
            titleView?.setTextColor(ColorCompat.getColor(this, R.color.theme_light_color))
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let {
            val view = it.customView
            val titleView = view?.findViewById<TextView>(R.id.text1)
            titleView?.setTextColor(ColorCompat.getColor(this, R.color.theme_grey_color))
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) { }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up shows an interstitial and finishes, yet still returns the superclass result rather
        // than true.
        if (item.itemId == android.R.id.home) {
            Logger.d("showInterstitialAds")
            AdsHelper.getInstance(application).showInterstitialAd(this)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        Logger.d("showInterstitialAds")
        // Requested before super.onBackPressed(), which by default finishes the activity, so the
        // ad call runs first.
        AdsHelper.getInstance(application).showInterstitialAd(this)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release depends on premium status read at destroy time; non-premium sessions leave
        // ThemeAds untouched here.
        if (ThemePreferences.isPremium(this)) {
            ThemeAds.release(application)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under the same key to restore the page.
        outState.putInt(KEY_FRAGMENT_POSITION, binding.viewPager?.currentItem ?: 0)
    }

    private class ThemePageChangeListener: ViewPager2.OnPageChangeCallback()

    companion object {
        private const val KEY_FRAGMENT_POSITION = "fragment_position"
    }
}
