package unnamed

/** App-wide switches; hasPermission() is the 10-band mode that picks the preset icon table. */
class AppSettings private constructor() {
    fun hasPermission(): Boolean = EffectSupport.get().isSupported
    /** The 5/10-band switch needs DynamicsProcessing (API 28). */
    val minSoundSdk: Int = 28

    /** The 10-band mode the effect engine runs in now. */
    fun isSystemEffect(): Boolean = EffectSupport.get().isSupported

    fun setSystemEffect(tenBand: Boolean) = EffectSupport.get().setSupported(tenBand)

    /** The equalizer pages' handle on the effect mode. */
    object effects {
        fun get(): EffectSupport = EffectSupport.get()
    }

    companion object {
        private val INSTANCE = AppSettings()

        fun getInstance(): AppSettings = INSTANCE
    }
}
