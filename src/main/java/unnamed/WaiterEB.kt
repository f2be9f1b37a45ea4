package unnamed

/**
 * Carries a Waiter; toString shows it for logging.
 */
class WaiterEB(val waiter: Waiter) {
    override fun toString(): String = "WaiterEB($waiter)"
}
