package unnamed

/**
 * An iterator over a progression of values of type `Long`.
 * @property step the number by which the value is incremented on each step.
 */
internal class LongRangeIterator(first: Long, last: Long, private val step: Long) : LongIterator() {
    private val end = last
    /**
     * An empty progression reports no elements from the start.
     */
    private var hasNextElement = if (step > 0) first <= last else first >= last
    private var next = if (hasNextElement) first else end

    override fun hasNext(): Boolean = hasNextElement

    override fun nextLong(): Long {
        val value = next
        // Reaching end clears hasNextElement instead of stepping, so the last value never steps
        // past end and cannot overflow.
        if (value == end) {
            if (!hasNextElement) throw NoSuchElementException()
            hasNextElement = false
        }
        else {
            next += step
        }
        return value
    }
}
