package unnamed

/**
 * Computed once. The tag property below returns this same value.
 */
private val TAG: String = Logger2.tagWithPrefix("ConstraintTracker")

val tag: String
    get() = TAG
