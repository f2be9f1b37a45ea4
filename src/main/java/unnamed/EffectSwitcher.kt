package unnamed

/** Switches the effect engine to the 10-band DynamicsProcessing mode (true) or the 5-band Equalizer. */
class EffectSwitcher private constructor(private val tenBand: Boolean) {
    fun execute() {
        // In memory only; the saved mode is left unchanged.
        EffectSupport.get().setSupported(tenBand)
    }

    companion object {
        fun create(tenBand: Boolean): EffectSwitcher = EffectSwitcher(tenBand)
    }
}
