package unnamed

import android.util.Log

/** The app's log. */
object Logger {
    private const val TAG = "EQ"

    @JvmStatic
    fun debug(message: String?) {
        Log.d(TAG, message.toString())
    }
}
