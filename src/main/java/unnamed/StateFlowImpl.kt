package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.coroutineContext

class StateFlowImpl<T>(
    initialState: Any // T | NULL
) : SlotAllocator<Slot>(), MutableStateFlow<T>, CloseableSlot {
    @Volatile
    private var _state: Any? = initialState
    var sequence = 0

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() = STATE_UPDATER.get(this).let { if (it === NULL) null else it } as T
        set(value) { compareAndSet(null, value ?: NULL) }

    override fun createSlot() = Slot()

    override fun createSlotArray(size: Int): Array<Slot?> = arrayOfNulls(size)

    override suspend fun emit(value: T) {
        this.value = value
        // never suspends
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<T>): Nothing  {
        val slot = allocateSlot()
        try {
            if (collector is SharingSource<*>) (collector as SharingSource<*>).onSubscription()
            val collectorJob = coroutineContext[Job]
            var oldState: Any? = null
            while (true) {
                val newState = STATE_UPDATER.get(this)
                // always check for cancellation
                collectorJob?.ensureActive()
                // Emit only when value changed (by equality)
                if (oldState == null || oldState != newState) {
                    collector.emit((if (newState === NULL) null else newState) as T)
                    oldState = newState
                }
                // await new pending update or cancellation
                if (!slot.takePending()) // try fast-path without suspending first
                    slot.awaitPending() // only suspend for new updates
            }
        } finally {
            freeSlot(slot)
        }
    }

    fun compareAndSet(expect: Any?, newState: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<Slot?>?
        synchronized(this) {
            val oldState = STATE_UPDATER.get(this)
            if (expect != null && oldState != expect) return false // CAS support
            if (oldState == newState) return true // Don't do anything if values are equals
            STATE_UPDATER.set(this, newState)
            curSequence = sequence
            // An odd sequence means another caller is notifying slots. Adding 2 keeps it odd and
            // makes that caller loop again, so this call returns at once.
            if (curSequence and 1 != 0) { // update is in progress
                sequence = curSequence + 2
                return true // updated
            }
            curSequence++ // make it odd -> update started
            sequence = curSequence
            curSlots = slots // read current reference to collectors under lock
        }
        // Notify the slots outside the lock, repeating while the sequence keeps changing.
        while (true) {
            curSlots?.forEach {
                it?.makePending()
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                if (sequence == curSequence) { // nothing changed, we are done
                    sequence = curSequence + 1 // make sequence even again
                    return true // done, updated
                }
                // reread everything for the next loop under the lock
                curSequence = sequence
                curSlots = slots
            }
        }
    }



    companion object {
        @JvmField
        val STATE_UPDATER: AtomicReferenceFieldUpdater<StateFlowImpl<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl::class.java, Any::class.java, "_state")
    }
}
