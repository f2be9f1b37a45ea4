package unnamed

import android.view.View

/**
 * Horizontal slides between the home and effect screens; each ends at the view's final visibility,
 * VISIBLE when shown and INVISIBLE when hidden.
 */
object AnimUtils {
    /** Forward: the shown view comes in from the right, the hidden one leaves to the left. */
    fun slideForward(view: View, show: Boolean, duration: Long) = slide(view, show, if (show) 1f else -1f, duration)

    /** Back: the shown view comes in from the left, the hidden one leaves to the right. */
    fun slideBack(view: View, show: Boolean, duration: Long) = slide(view, show, if (show) -1f else 1f, duration)

    private fun slide(view: View, show: Boolean, side: Float, duration: Long) {
        // Before the first layout the width is 0. The screen width still starts the view off
        // screen.
        val width = if (view.width > 0) view.width else view.resources.displayMetrics.widthPixels
        // Cancelling a running hide drops its end action, so a quick show is not turned INVISIBLE
        // afterwards.
        view.animate().cancel()
        if (show) {
            view.translationX = side * width
            view.visibility = View.VISIBLE
            view.animate().translationX(0f).setDuration(duration).start()
        } else {
            view.animate().translationX(side * width).setDuration(duration).withEndAction {
                view.visibility = View.INVISIBLE
                // Reset once hidden, so the view rests at its own place.
                view.translationX = 0f
            }.start()
        }
    }
}
