/*
 * Declares three WorkSpec queries, two returning lists and one returning a set.
 */
package unnamed

import androidx.work.impl.model.WorkSpec

internal interface WorkSpecDao2 {

    fun getRunningWork(): List<WorkSpec>

    fun getUniqueIds(): Set<WorkSpec>

    fun getFinishedWork(): List<WorkSpec>
}
