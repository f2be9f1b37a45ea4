package unnamed

/** App-wide switches. */
class AppSettings private constructor() {
    /** The 5/10-band switch needs DynamicsProcessing (API 28). */
    val minSoundSdk: Int = 28

    /** The 10-band mode the effect engine runs in now. */
    fun isSystemEffect(): Boolean = EffectSupport.get().isSupported

    fun setSystemEffect(tenBand: Boolean) = EffectSupport.get().setSupported(tenBand)

    companion object {
        // Built once when the class loads; getInstance always returns it.
        private val INSTANCE = AppSettings()

        fun getInstance(): AppSettings = INSTANCE
    }
}
