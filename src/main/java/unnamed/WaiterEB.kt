package unnamed

/**
 * Carries a cc3 waiter; toString shows it for logging.
 */
class WaiterEB(val waiter: cc3) {
    override fun toString(): String = "WaiterEB($waiter)"
}
