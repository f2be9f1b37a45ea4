/*
 * Holds a coroutine context as a left-leaning chain in which each node pairs an older context on
 * the left with one element. Lookups and removals walk from the newest element down to the
 * innermost context that is not a CombinedContext. fold recurses left first, so it visits elements
 * oldest first. equals checks that both chains have the same size and that every element of one is
 * found in the other, so element order does not matter.
 */
package unnamed

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    /**
     * Checks this node's element first, then moves left. Once left is not a CombinedContext, the
     * lookup is handed to that context.
     */
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    operator fun contains(element: CoroutineContext.Element): Boolean {
        return get(element.key) == element
    }

    fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The cast relies on the innermost left being a single element. minusKey keeps
                // this true by returning the bare element instead of building a node over
                // EmptyCoroutineContext.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    fun size(): Int {
        var cur = this
        // Starts at 2 because this node holds one element and its left holds at least one. Each
        // further CombinedContext on the left adds one, so ((a+b)+c) gives 3.
        var res = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return res
            res++
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                (other is CombinedContext
                        && other.size() == size()
                        && other.containsAll(this))
    }

    override fun hashCode(): Int {
        return left.hashCode() + element.hashCode()
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, removing it leaves exactly left.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Reuses this node when nothing was removed further left, and collapses to the bare
            // element when left becomes empty.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) {
                element.toString()
            } else {
                "$acc, $element"
            }
        } + "]"
    }
}
