package unnamed

/** The four volume steps in button order: 60, 100, 150 and 200 percent. */
object VolumeSteps {
    fun getSteps(): IntArray = EqualizerNotificationService.volumeValues

    /**
     * Another name for getSteps; both return EqualizerNotificationService.volumeValues.
     */
    fun getLevels(): IntArray = getSteps()
}
