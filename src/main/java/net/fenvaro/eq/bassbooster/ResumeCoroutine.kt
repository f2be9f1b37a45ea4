/*
 * On resume, restores state, shows a promotion if one is available and the activity is alive, then
 * reports completion.
 */
package net.fenvaro.eq.bassbooster

import unnamed.PromoHelper

internal fun MainActivity.resumeCoroutine(isPlaying: Boolean) {
    restoreState()
    try {
        if (PromoHelper.isAvailable() && !isDestroyed) {
            PromoHelper.show(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    onResumeCompleted(isPlaying)
}
