package net.fenvaro.eq.bassbooster

import android.view.View

internal fun MainActivity.playDataCoroutine(isPlaying: Boolean) {
    // Only the true branch shows the track row; false resets the index to 0 and the flag. Both
    // give the player buttons their listeners.
    if (isPlaying) {
        homeFragment?.setOpenViewVisibility(View.GONE)
        homeFragment?.setTrackLayoutVisibility(View.VISIBLE)
        hasPlayData = true

        openButton?.visibility = View.GONE
        trackLayout?.visibility = View.VISIBLE
    } else {
        playIndex = 0
        hasPlayData = false
    }
    setNavListenersStatic()
}
