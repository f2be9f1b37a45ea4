package unnamed

/**
 * Players whose track broadcasts carry their audio session, so the effects can follow it: the
 * kuxun players, which talk to the equalizer through the `com.kuxun.equalizer` broadcasts.
 */
object KnownPlayers {
    private const val PREFIX = "com.kuxun."

    /**
     * A null package name gives false; the prefix match is case-sensitive.
     */
    fun isKnown(packageName: String?): Boolean = packageName?.startsWith(PREFIX) == true
}
