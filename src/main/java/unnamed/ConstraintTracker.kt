/*
 * Builds a WorkManager-prefixed log tag once and exposes it read-only.
 */
package unnamed

import androidx.work.Logger as WorkLogger

private val TAG: String = WorkLogger.tagWithPrefix("ConstraintTracker")

val tag: String
    get() = TAG
