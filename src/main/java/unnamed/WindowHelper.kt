package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window setup before setContentView: the screen's background reaches under a transparent status
 * bar, while the views that fit system windows keep clear of it.
 */
object WindowHelper {
    fun setup(activity: Activity, transparentStatusBar: Boolean) {
        // With false the window keeps its default status bar and insets.
        if (!transparentStatusBar) return
        // The window paints a status bar colour only with this flag, so without it the transparent
        // colour below has no effect.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
        // Content now lays out under the status bar.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }
}

/** Status-bar icon style from the theme: dark icons on light themes. */
object StatusBarHelper {
    fun setColor(activity: Activity, darkIcons: Boolean) {
        // true gives dark icons, for light backgrounds.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkIcons
    }
}
