package net.fenvaro.eq.bassbooster

import android.view.View

internal fun MainActivity.playDataCoroutine(mode: Boolean) {
    // Only the true branch touches views; false just resets the index to 0 and the flag.
    if (mode) {
        homeFragment?.setOpenViewVisibility(View.GONE)
        homeFragment?.setTrackLayoutVisibility(View.VISIBLE)
        hasPlayData = true

        openButton?.visibility = View.GONE
        trackLayout?.visibility = View.VISIBLE
        setNavListenersStatic()
    } else {
        playIndex = 0
        hasPlayData = false
    }
}
