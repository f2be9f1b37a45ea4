/*
 * Reports false to the callback; it never signals success.
 */
package unnamed

suspend fun notifyUpdateFinished(callback: PresetResultCallback) {
    callback.onResult(false)
}
