/*
 * Supplies the three main pages to a ViewPager2 and lets the activity reach them by position.
 * createFragment builds a page and records it in pages. The getters read that array first and
 * otherwise ask the fragment manager by tag. tabTitles gives the pages' titles in the same order.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MyApplication

/**
 * The main screen's three pages: 0 equalizer, 1 bass/virtualizer, 2 volume. A page restored by the
 * fragment manager after recreation is found by the adapter's own tag "f" + position.
 */
class MainPagerAdapter(private val activity: FragmentActivity, host: Any?) : FragmentStateAdapter(activity) {
    private val pages = arrayOfNulls<Fragment>(3)

    override fun getItemCount(): Int = 3

    /**
     * Any position other than 0 or 1 gets a VolumeFragment.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> EqualizerFragment()
            1 -> BassFragment()
            else -> VolumeFragment()
        }
        pages[position] = fragment
        return fragment
    }

    /**
     * Yields null when this adapter has not created the page and no fragment is attached under its
     * tag; the getter's nullable cast then also yields null.
     */
    private fun page(position: Int): Fragment? =
        pages[position] ?: activity.supportFragmentManager.findFragmentByTag("f$position")

    fun getEqualizerFragment(): EqualizerFragment? = page(0) as EqualizerFragment?
    fun getBassFragment(): BassFragment? = page(1) as BassFragment?
    fun getVolumeFragment(): VolumeFragment? = page(2) as VolumeFragment?

    companion object {
        fun tabTitles(): List<String> {
            // Without an app context the list still has three entries, one per page, so callers
            // indexing by position keep working.
            val context = MyApplication.getAppContext() ?: return listOf("", "", "")
            return listOf(R.string.equalizer_main_equalizer, R.string.equalizer_main_bass_boost,
                R.string.equalizer_main_volume).map { context.getString(it) }
        }
    }
}
