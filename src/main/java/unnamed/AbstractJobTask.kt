/*
 * Binds a scope to a job that is set after construction; it always reports active with no
 * completion, cancelJob passes itself to job.cancel, and toString needs job set.
 */
package unnamed

abstract class AbstractJobTask : AbstractScope(), Scope, Completion {

    lateinit var job: Job

    override val isActive: Boolean get() = true

    override val completion: Attachment? get() = null

    override fun cancelJob() {
        job.cancel(this)
    }

    override fun toString(): String = "${this.simpleClassName()}@${this.hexHash()}[job@${job.hexHash()}]"

}
