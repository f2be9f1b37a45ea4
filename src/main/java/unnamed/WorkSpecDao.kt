/*
 * Declares operations on WorkManager WorkSpec records, mostly keyed by string id. These cover
 * insert and delete, id lookup by name or tag, and queries for eligible, running, scheduled or
 * schedulable work. It also reads and updates state, start time, outputs, run attempts, period
 * counts and enqueue time.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec

/**
 * The signatures leave nullability loose, so Lint's UnknownNullness warning is suppressed.
 */
@SuppressLint("UnknownNullness")
interface WorkSpecDao {
    fun insertWorkSpec(workSpec: WorkSpec?)

    fun deleteWorkSpec(id: String)

    fun getEligibleWorkAfter(startingAt: Long): List<WorkSpec?>

    fun getIdsByName(name: String): List<String?>?

    fun getIdsByTag(tag: String): List<String?>?

    fun getWorkSpec(id: String): WorkSpec?

    fun getAllWork(): List<WorkSpec?>

    val runningWork: List<WorkSpec?>?

    fun getScheduledWork(schedulerLimit: Int): List<WorkSpec?>?

    fun getSchedulableWork(maxLimit: Int): List<WorkSpec?>?

    val hasUnfinishedWork: Boolean

    fun countAll(): Int

    fun updateState(state: WorkInfo.State?, id: String): Int

    fun updateStartTime(id: String, startTime: Long): Int

    fun getState(id: String): WorkInfo.State?

    fun getWorkInfoByName(name: String): List<WorkSpec.IdAndState>?

    fun getOutputsById(id: String): List<Data>?

    fun getRunAttemptCount(id: String): Int

    fun getPeriodCounter(id: String): Int

    fun setLastEnqueueTime(id: String, enqueueTime: Long)

    fun setOutput(id: String, output: Data?)

    fun incrementPeriodCount(id: String)
}
