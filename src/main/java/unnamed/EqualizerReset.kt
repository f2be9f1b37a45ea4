package unnamed

import android.content.Context

/**
 * Called when a preset arrow is pressed while the equalizer is off. Nothing tells what it reset;
 * the branch's visible result is the toast asking to turn the equalizer on.
 */
object EqualizerReset {
    /**
     * Empty body, so calling it changes no state.
     */
    fun reset(context: Context) {
    }
}
