/*
 * Pushes a theme change to the home fragment, the three pager fragments and the menu, stops
 * playback, then reapplies the activity theme.
 */
package net.fenvaro.eq.bassbooster

internal fun MainActivity.changeThemeCoroutine(isDark: Boolean) {
    val fragment = homeFragment
    fragment?.applyThemeColors(isDark)
    pageAdapter?.getEqualizerFragment()?.setEnabledState(this.isEqualizerEnabled())
    pageAdapter?.getVolumeFragment()?.applyTheme()
    pageAdapter?.getBassFragment()?.refreshUi()
    menuFragment?.applyThemeColors()

    this.stopAllPlayback()

    applyTheme()
}
