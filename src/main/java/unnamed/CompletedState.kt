package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Holds a throwable together with a flag that can be switched to handled only once.
 */
open class CompletedState(val cause: Throwable?, handled: Boolean = false) {
    /**
     * This is an Int so AtomicIntegerFieldUpdater can target it, and the field name must match the
     * string below.
     */
    @Volatile
    private var _handled: Int = if (handled) 1 else 0

    val isHandled: Boolean get() = handledUpdater.get(this) != 0
    /**
     * Returns true only for the first caller that flips 0 to 1.
     */
    fun tryMarkHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${ObjectDebugUtils.getSimpleName(this)}[$cause]"

    companion object {
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<CompletedState> =
            AtomicIntegerFieldUpdater.newUpdater(CompletedState::class.java, "_handled")
    }
}
