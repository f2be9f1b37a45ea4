package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/** Window setup before setContentView: a transparent status bar over the screen's own background. */
object WindowHelper {
    fun setup(activity: Activity, transparentStatusBar: Boolean) {
        if (!transparentStatusBar) return
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
    }
}

/** Status-bar icon style from the theme: dark icons on light themes. */
object StatusBarHelper {
    fun setColor(activity: Activity, darkIcons: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkIcons
    }
}
