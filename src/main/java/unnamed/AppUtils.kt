/*
 * Reads and writes the app's saved settings in one SharedPreferences file, the one named by
 * EffectSupport.PREFS. Every getter returns a fixed default when the context is null or the key
 * was never written. Every setter does nothing for a null context and writes asynchronously with
 * apply. Band lists are stored as comma-joined strings, and BoostPrefs reuses the same file and
 * putInt for the boost gain.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's saved settings (SharedPreferences `setting_preference`), one key per value, read and
 * written by the screens and the service under their own names.
 */
object AppUtils {
    /**
     * Same file as EffectSupport, so the 10-band flag below lives beside these keys.
     */
    const val PREFS = EffectSupport.PREFS
    private const val KEY_EQUALIZER_ENABLED = "is_equalizer_enable"
    private const val KEY_BASS_ENABLED = "is_bass_enable"
    private const val KEY_VIRTUALIZER_ENABLED = "is_virtualizer_enable"
    private const val KEY_PRESET_POSITION = "preset_position"
    private const val KEY_CUSTOM = "is_custom_equalizer"
    private const val KEY_BAND_VALUES = "custom_band_values"
    private const val KEY_BASS_STRENGTH = "bass_strength"
    private const val KEY_VIRTUALIZER_STRENGTH = "virtualizer_strength"
    private const val KEY_REVERB_PRESET = "reverb_preset"
    private const val KEY_EFFECT_CONFIG = "effect_config"
    private const val KEY_CONFIRM_MAX_VOLUME = "is_confirm_max_volume"
    /**
     * Public, unlike the other keys, so BoostPrefs can read and write it.
     */
    const val KEY_BOOST_GAIN = "boost_gain"

    fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Internal so BoostPrefs can share it. With apply, later reads see the new value at once, and
     * the disk write happens in the background.
     */
    internal fun putBoolean(context: Context?, key: String, value: Boolean) {
        context?.let { prefs(it).edit().putBoolean(key, value).apply() }
    }

    internal fun putInt(context: Context?, key: String, value: Int) {
        context?.let { prefs(it).edit().putInt(key, value).apply() }
    }

    /**
     * A null array writes nothing and keeps the old value; [3, 0, -2] is stored as "3,0,-2".
     */
    private fun putLevels(context: Context?, key: String, levels: IntArray?) {
        if (levels != null) context?.let { prefs(it).edit().putString(key, levels.joinToString(",")).apply() }
    }

    /**
     * False for a null context or a key never written; the bass and virtualizer flags below follow
     * the same rule.
     */
    fun isEqualizerEnabled(context: Context?): Boolean = context != null && prefs(context).getBoolean(KEY_EQUALIZER_ENABLED, false)
    fun saveEqualizerEnabled(context: Context?, enabled: Boolean) = putBoolean(context, KEY_EQUALIZER_ENABLED, enabled)

    fun isBassBoostEnabled(context: Context?): Boolean = context != null && prefs(context).getBoolean(KEY_BASS_ENABLED, false)
    fun saveBassBoostEnabled(context: Context?, enabled: Boolean) = putBoolean(context, KEY_BASS_ENABLED, enabled)

    fun isVirtualizerEnabled(context: Context?): Boolean = context != null && prefs(context).getBoolean(KEY_VIRTUALIZER_ENABLED, false)
    fun saveVirtualizerEnabled(context: Context?, enabled: Boolean) = putBoolean(context, KEY_VIRTUALIZER_ENABLED, enabled)

    /** The selected preset's position in the preset list (−1 while the custom curve is in use). */
    fun getSelectedPresetIndex(context: Context?): Int = if (context == null) 0 else prefs(context).getInt(KEY_PRESET_POSITION, 0)
    /**
     * Stored as given; the getter above returns 0 for a null context or a missing key.
     */
    fun savePresetPosition(context: Context?, position: Int) = putInt(context, KEY_PRESET_POSITION, position)

    fun isCustomEqualizer(context: Context?): Boolean = context != null && prefs(context).getBoolean(KEY_CUSTOM, false)
    fun saveCustomEqualizer(context: Context?, custom: Boolean) = putBoolean(context, KEY_CUSTOM, custom)

    /** The custom curve, one level (dB) a band; empty until one is saved. */
    fun getBandLevels(context: Context?): IntArray {
        val stored = context?.let { prefs(it).getString(KEY_BAND_VALUES, null) }
        // An empty string, which saving an empty array produces, also reads back as no levels.
        if (stored.isNullOrEmpty()) return IntArray(0)
        // Each piece goes through toInt, so "3,0,-2" gives [3, 0, -2], and a piece that is not an
        // integer throws NumberFormatException.
        return stored.split(",").map { it.toInt() }.toIntArray()
    }
    fun saveBandValues(context: Context?, levels: IntArray?) = putLevels(context, KEY_BAND_VALUES, levels)

    /** Strengths 0..1000, as the BassBoost and Virtualizer effects take them. */
    fun getBassBoostStrength(context: Context?): Int = if (context == null) 0 else prefs(context).getInt(KEY_BASS_STRENGTH, 0)
    fun saveBassStrength(context: Context?, strength: Int) = putInt(context, KEY_BASS_STRENGTH, strength)

    fun getVirtualizerStrength(context: Context?): Int = if (context == null) 0 else prefs(context).getInt(KEY_VIRTUALIZER_STRENGTH, 0)
    fun saveVirtualizerStrength(context: Context?, strength: Int) = putInt(context, KEY_VIRTUALIZER_STRENGTH, strength)

    /**
     * Kept as an Int and narrowed to Short on read, with 0 for a null context or a missing key.
     */
    fun getReverbPreset(context: Context?): Short = if (context == null) 0 else prefs(context).getInt(KEY_REVERB_PRESET, 0).toShort()

    /**
     * Same comma-joined format as the custom curve.
     */
    fun saveEffectConfig(context: Context?, levels: IntArray?) = putLevels(context, KEY_EFFECT_CONFIG, levels)

    /** The 10-band DynamicsProcessing mode, which EffectSupport.init reads back. */
    fun isSoundEnabled(context: Context?): Boolean =
        if (context == null) EffectSupport.get().isSupported else prefs(context).getBoolean(EffectSupport.KEY_TEN_BAND, EffectSupport.get().isSupported)
    /**
     * The getter falls back to EffectSupport's current state, both for a null context and before
     * this key is written.
     */
    fun saveSystemEffectMode(context: Context?, tenBand: Boolean) = putBoolean(context, EffectSupport.KEY_TEN_BAND, tenBand)

    /** Whether the top volume level still asks before it is applied. */
    fun shouldConfirmMaxVolume(context: Context?): Boolean = context == null || prefs(context).getBoolean(KEY_CONFIRM_MAX_VOLUME, true)
    /**
     * Storing false stops the question. The getter returns true, meaning ask, by default and for a
     * null context.
     */
    fun setConfirmShown(context: Context?, ask: Boolean) = putBoolean(context, KEY_CONFIRM_MAX_VOLUME, ask)
}

/** The LoudnessEnhancer boost gain in mB (0..10000), shared by the Volume page and the service. */
object BoostPrefs {
    /**
     * 0 for a null context or a missing key, which is no boost.
     */
    fun getBoostGain(context: Context?): Int = if (context == null) 0 else AppUtils.prefs(context).getInt(AppUtils.KEY_BOOST_GAIN, 0)
    fun saveBoostGain(context: Context?, gain: Int) = AppUtils.putInt(context, AppUtils.KEY_BOOST_GAIN, gain)
}
