/*
 * Every failure on the player path ends in openMusicApp's chooser.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/** Opens the player now playing, or lets the user pick a music app. */
class DefaultPlayerLauncher(private val activity: Activity, private val requestCode: Int) {
    fun openMusicApp() {
        try {
            // Asks the system for an app in the music category; if nothing can handle it, the
            // exception is only logged.
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC))
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    fun openPlayer() {
        val packageName = MediaNotifier.getInstance().getPackageName()
        // A null or empty package, or one with no launch intent, falls back to the chooser.
        val intent = if (packageName.isNullOrEmpty()) null
            else activity.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            openMusicApp()
            return
        }
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            openMusicApp()
        }
    }
}
