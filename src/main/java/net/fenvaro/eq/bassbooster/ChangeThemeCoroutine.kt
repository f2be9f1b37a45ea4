package net.fenvaro.eq.bassbooster

internal fun MainActivity.changeThemeCoroutine(isDark: Boolean) {
    // Each fragment may not exist yet; the null-safe calls skip the missing ones.
    val fragment = homeFragment
    fragment?.applyThemeColors(isDark)
    pageAdapter?.equalizerFragment()?.setEnabledState(this.isEqualizerEnabled())
    pageAdapter?.volumeFragment()?.applyTheme()
    pageAdapter?.bassFragment()?.refreshUi()
    menuFragment?.applyThemeColors()

    // Playback stops only after every page has taken the new theme, and the full UI refresh comes
    // last.
    this.stopAllPlayback()

    applyTheme()
}
