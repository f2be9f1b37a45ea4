/*
 * Gives the theme screen's pager one theme-picker fragment per tab title, which
 * FragmentStateAdapter creates when that page is needed.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import equalizer.bassboost.volume.booster.R

/** The theme screen's two pages: 0 the recommended themes 4 to 7, 1 the classic themes 0 to 3. */
class ThemePagerAdapter(activity: FragmentActivity, context: Context) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = TAB_TITLES.size

    /**
     * Every position other than 0 gets the classic page.
     */
    override fun createFragment(position: Int): Fragment = ThemePickerFragment.newInstance(if (position == 0) 4 else 0)

    companion object {
        val TAB_TITLES = intArrayOf(R.string.theme_tab_recommended, R.string.theme_tab_classic)
    }
}
