/*
 * Tells the callback the update failed by passing false.
 */
package unnamed

suspend fun reportUpdateFailed(callback: PresetResultCallback) {
    callback.onResult(false)
}
