/*
 * Creates a thread dispatcher bound to the thread that calls it.
 */
package unnamed

internal fun createThreadDispatcher(): ThreadDispatcher = ThreadDispatcherImpl(Thread.currentThread())
