/*
 * Asks for the notification permission at most once, tracked by a flag in the app preferences.
 * checkRequests makes the request, and the activity then forwards its result to
 * onPermissionsResult. On a grant, a host that implements EffectCallback re-syncs its effects.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat

/** The Android 13 notification permission the service's notification needs: asked for once. */
object PermissionHelper {
    private const val REQUEST_NOTIFICATIONS = 1001
    private const val PERMISSION = "android.permission.POST_NOTIFICATIONS"
    private const val KEY_ASKED = "notification_permission_asked"

    fun checkRequests(activity: Activity) {
        // Below API 33 nothing is asked at run time, and an existing grant also ends the check
        // here.
        if (Build.VERSION.SDK_INT < 33 || ColorCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED) return
        val prefs = AppUtils.prefs(activity)
        if (prefs.getBoolean(KEY_ASKED, false)) return
        // The flag is written before the request, so a dismissed or denied prompt is not shown
        // again.
        prefs.edit().putBoolean(KEY_ASKED, true).apply()
        ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_NOTIFICATIONS)
    }

    fun onPermissionsResult(activity: Activity, requestCode: Int, grantResults: IntArray) {
        // Once granted, the host has the service post its notification again.
        if (isHandledRequest(activity, requestCode) && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            (activity as? EffectCallback)?.syncEffects()
        }
    }

    fun isHandledRequest(activity: Activity, requestCode: Int): Boolean = requestCode == REQUEST_NOTIFICATIONS
}
