package unnamed;

import android.util.Log;

/** The app's log: every level under each name the code calls it by. */
public final class Logger {
    private static final String TAG = "EQ";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void logDebug(String msg) {
        d(msg);
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void verbose(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void logInfo(String msg) {
        i(msg);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(Throwable e) {
        e(e);
    }

    public static void logError(Throwable e) {
        e(e);
    }

    public static void logException(Throwable e) {
        e(e);
    }

    /** Logs where it was called from. */
    public static void trace() {
        Log.d(TAG, "trace", new Throwable());
    }
}
