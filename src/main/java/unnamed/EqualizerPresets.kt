package unnamed

/**
 * The equalizer's bands for the current mode: 10 (DynamicsProcessing) or 5 (Equalizer), each
 * level in dB within minLevel..maxLevel.
 */
object EqualizerPresets {
    /** The PresetReverb presets 1..6 (small, medium, large room, medium, large hall, plate). */
    private const val REVERB_PRESET_COUNT = 6

    object bands {
        /**
         * Read on every call, not cached: with 6 presets, presetGains gives 6 rows of 10 or of 5.
         */
        fun count(): Int = if (EffectSupport.get().isSupported) 10 else 5
        fun minLevel(): Int = -15
        fun maxLevel(): Int = 15
    }

    fun bandCount(): Int = bands.count()

    /** The band gains (dB) that go with each reverb preset: the reverb leaves the curve flat. */
    fun presetGains(): Array<IntArray> = Array(REVERB_PRESET_COUNT) { IntArray(bandCount()) }
}
