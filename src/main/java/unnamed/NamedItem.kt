/*
 * Extends Named with a display name string that each implementer supplies.
 */
package unnamed

interface NamedItem : Named {
    val displayName: String
}
