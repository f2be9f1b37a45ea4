/*
 * Callback that receives either a typed result or an error message string.
 */
package unnamed

interface ResultCallback<T> {
    fun onSuccess(result: T)
    fun onError(message: String)
}
