/*
 * Rounds dp to pixels by display density.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

/** dp to px for the current display. */
object DimenUtils {
    /**
     * A null context uses system density; 10 dp at density 2.625 gives 26.25 + 0.5, truncated to
     * 26.
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int =
        (dp * (context?.resources ?: Resources.getSystem()).displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun toPx(context: Context?, dp: Int): Int = dpToPx(context, dp)
}
