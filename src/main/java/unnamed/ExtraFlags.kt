package unnamed

/**
 * Whether the volume readouts show the formatted value ("%d%%") and hide the separate "%" label.
 * Nothing turns it on: the readouts show the number with the label.
 */
object ExtraFlags {
    fun isEnabled(): Boolean = false

    /**
     * Follows isEnabled, so it is always false here.
     */
    fun shouldHidePercent(): Boolean = isEnabled()
}

/** The notification's name for the same flag. */
typealias DisplayConfig = ExtraFlags
