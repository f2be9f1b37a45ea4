/*
 * Immutable pair of two strings, name and workSpecId, set at construction.
 */
package unnamed

class NameWorkSpecPair(val name: String, val workSpecId: String)
