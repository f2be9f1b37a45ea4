package unnamed

import android.util.Log

/** Installs the app's handler for uncaught exceptions. */
object ErrorReporter {
    fun setHandler(handler: ErrorHandler) {
        // Saved before replacing it, so the earlier handler still runs after logging.
        handler.next = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }
}

/** Logs an uncaught exception, then hands it on to the handler that was there before. */
class ErrorHandler : Thread.UncaughtExceptionHandler {
    var next: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, error: Throwable) {
        Log.e("ErrorHandler", "uncaught in ${thread.name}", error)
        // Null unless set through setHandler; then the exception is only logged.
        next?.uncaughtException(thread, error)
    }
}
