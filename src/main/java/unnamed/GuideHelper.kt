package unnamed

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import equalizer.bassboost.volume.booster.R
import java.util.Locale

/** The hint shown under an effect's switch when the user touches a control the switch has turned off. */
object GuideHelper {
    enum class Target { EQ, Bass, Vir }

    fun show(context: Context?, anchor: View?, target: Target) {
        // Without a window token the anchor is not attached, and showing a popup would throw, so
        // nothing is shown.
        if (context == null || anchor == null || anchor.windowToken == null) return
        val text = TextView(context)
        text.setText(if (target == Target.EQ) R.string.media_turn_on_equalizer else R.string.guide_turn_on)
        text.setBackgroundResource(R.drawable.bg_guide)
        text.setTextColor(ColorCompat.getColor(context, R.color.guide_text))
        val size = DimenUtils.dpToPx(context, 8)
        text.setPadding(size, size, size, size)
        // -2 is WRAP_CONTENT for width and height; not focusable, so it takes no key focus.
        val popup = PopupWindow(text, -2, -2, false)
        popup.isOutsideTouchable = true
        popup.showAsDropDown(anchor)
        // Dismissed after 2000 ms, or earlier by a touch outside it.
        anchor.postDelayed({ popup.dismiss() }, 2000L)
    }
}

/** Whether the current locale lays text out right to left. */
object RtlHelper {
    /**
     * Returns the object itself, for callers that reach it through instance.
     */
    val instance: RtlHelper get() = this

    val isRtl: Boolean
        get() = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
}
