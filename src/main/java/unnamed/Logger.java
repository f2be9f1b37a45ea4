/*
 * Writes messages to Android's log under the single tag "EQ", one method per level. Each message
 * passes through String.valueOf, so a null arrives as the text "null".
 */
package unnamed;

import android.util.Log;

/** The app's log. */
public final class Logger {
    private static final String TAG = "EQ";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    /** Logs where it was called from. */
    public static void trace() {
        // The Throwable is never thrown; Log prints its stack trace, which begins at this call.
        Log.d(TAG, "trace", new Throwable());
    }
}
