package unnamed

/**
 * Set while the service is stopped or its equalizer is off: the presets widget then highlights no
 * row.
 */
object BroadcastGate {
    @Volatile
    private var active = false

    /**
     * Both setters write the one flag, so whichever is called later wins.
     */
    fun setStopped(stopped: Boolean) {
        active = stopped
    }

    fun setEqualizerOff(off: Boolean) {
        active = off
    }

    fun isActive(): Boolean = active
}
