/*
 * Computes a value once from the first argument passed to get, then returns that cached value for
 * every later call.
 */
package unnamed

class LazyValue<T, A>(creator: Creator<A, T>) {
    @JvmField
    @Volatile
    var value: T? = null
    @JvmField
    var creator: Creator<A, T>? = creator

    fun get(arg: A): T {
        if (value != null) return value as T
        return synchronized(this) {
            if (value != null) (value as T)
            else creator!!.create(arg).also {
                value = it
                // Releasing the creator after the value is stored frees whatever it references.
                creator = null
            }
        }
    }
}
