/*
 * Describes a label by an optional title and optional position.
 */
package unnamed

interface PresetLabel {
    val title: String?
    val position: LabelPosition?
}
