package unnamed

import androidx.work.Logger as Logger2

/**
 * Computed once. The tag property below returns this same value.
 */
private val TAG: String = Logger2.tagWithPrefix("ConstraintTracker")

val tag: String
    get() = TAG
