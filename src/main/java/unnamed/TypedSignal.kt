/*
 * Parameterizes Marker by T and adds no members of its own.
 */
package unnamed

interface TypedSignal<T> : Marker<T>
