/*
 * Turns an Executor into a coroutine dispatcher, reusing one a DispatchedExecutor already holds.
 */
package unnamed

import java.util.concurrent.Executor

fun Executor.asCoroutineDispatcher(): ExecutorCoroutineDispatcher =
    (this as? DispatchedExecutor)?.dispatcher ?: ExecutorCoroutineDispatcherImpl(this)
