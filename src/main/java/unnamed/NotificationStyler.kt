package unnamed

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff

/** Styles the custom notification views for the light or dark notification shade. */
object NotificationStyler {
    interface StyleListener {
        fun onLightStyle(isCustomView: Boolean)

        fun onDarkStyle(isCustomView: Boolean)
    }

    /**
     * The shade follows the system night mode. The views are the app's own layouts (layoutRes,
     * with its title titleViewId), which carry no shade colours, so the listener sets the text
     * colours too.
     */
    fun applyStyle(context: Context, layoutRes: Int, titleViewId: Int, listener: StyleListener) {
        // Only the night bits of uiMode are compared. UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both take the light branch.
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (night == Configuration.UI_MODE_NIGHT_YES) {
            listener.onDarkStyle(true)
        } else {
            listener.onLightStyle(true)
        }
    }

    /** Draws the drawable into a bitmap, tinted when a colour is given. */
    fun loadBitmap(context: Context, drawableRes: Int, tintColor: Int?): Bitmap {
        // The !! throws if the resource does not load. mutate() keeps the colour filter off the
        // shared drawable.
        val drawable = ColorCompat.getDrawable(context, drawableRes)!!.mutate()
        if (tintColor != null) {
            drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
        }
        // Colour and some other drawables report -1 as their intrinsic size, and createBitmap
        // rejects sizes under 1. Both sides are therefore at least 1 pixel.
        val width = Math.max(drawable.intrinsicWidth, 1)
        val height = Math.max(drawable.intrinsicHeight, 1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }
}
