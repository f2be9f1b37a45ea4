/*
 * Static helpers that forward to Android framework calls, returning a cursor's notification URI
 * and the device's low-RAM flag.
 */
package unnamed

import android.app.ActivityManager
import android.database.Cursor
import android.net.Uri

object SystemUtils {
    @JvmStatic
    fun getNotificationUri(cursor: Cursor): Uri {
        return cursor.notificationUri
    }

    @JvmStatic
    fun isLowRamDevice(activityManager: ActivityManager): Boolean {
        return activityManager.isLowRamDevice()
    }
}
