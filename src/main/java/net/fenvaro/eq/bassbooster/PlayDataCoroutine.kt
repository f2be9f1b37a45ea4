package net.fenvaro.eq.bassbooster

import android.view.View

internal fun MainActivity.playDataCoroutine(mode: Boolean) {
    // Only the true branch touches views; false just resets the index to 0 and the flag.
    if (mode) {
        playerFragment?.setHintVisibility(View.GONE)
        playerFragment?.setControlsVisibility(View.VISIBLE)
        hasPlayData = true

        emptyTextView?.visibility = View.GONE
        playInfoLayout?.visibility = View.VISIBLE
        updatePlayInfo()
    } else {
        playIndex = 0
        hasPlayData = false
    }
}
