package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat

/** Tints a copy of a drawable, leaving the shared resource untouched. */
class IconTinter private constructor() {
    fun tint(context: Context, resId: Int, color: Int): Drawable? {
        // mutate() gives this drawable its own state, so the tint does not reach other users of
        // the same resource. A resource that fails to load gives null, not an exception.
        val drawable = ColorCompat.getDrawable(context, resId)?.mutate() ?: return null
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    companion object {
        val instance = IconTinter()
    }
}

/** A drawer row's click; the long press is not wired to any view. */
abstract class MenuClickListener : View.OnClickListener {
    abstract fun onClick()
    abstract fun onLongPress()
    /**
     * The view is dropped. Subclasses only get the no-argument onClick.
     */
    override fun onClick(v: View?) = onClick()
}

/** Opens the app's store page, where the user can rate it. */
object ShareHelper {
    fun open(activity: Activity) {
        val id = activity.packageName
        try {
            // The store app's scheme is tried first. Without a store app, startActivity throws,
            // and the web page is opened instead.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: Exception) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }
}
