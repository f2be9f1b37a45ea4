/*
 * Declares a callback that carries a coroutine context and accepts or offers values.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal interface ContextualCallback<in T> {
    val context: CoroutineContext
    fun accept(value: Any?)
    fun offer(value: Any?, checkOfferative: Any): Boolean
}
