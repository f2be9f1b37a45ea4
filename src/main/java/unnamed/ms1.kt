/*
 * Declares a generic interface that adds no members to zm0.
 */
package unnamed

interface ms1<T> : zm0<T>
