/*
 * Holds one set of Android audio effects for an audio session, and switches them on, off, up or
 * down from stored settings. The equalizer is a 10-band DynamicsProcessing pre-EQ when the SDK is
 * 28 or later and EffectSupport reports support, and a 5-band Equalizer otherwise. BassBoost,
 * Virtualizer and PresetReverb sit beside it, with a LoudnessEnhancer tracked on its own session.
 * Setters store a value in a field first and then push it into the live effect, so the fields are
 * the source of truth: the rebuild paths (applyEnable, enableEffects, applyEffects) recreate
 * instances and replay bandLevels and strengths into them. The flags equalizerEnabled,
 * bassBoostEnabled and virtualizerEnabled decide whether a stored value or 0 is written, which
 * lets one effect go silent while its instance stays attached.
 */
package unnamed

import android.content.Context
import android.media.audiofx.BassBoost
import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import equalizer.bassboost.volume.booster.R
import java.util.concurrent.locks.ReentrantLock

/**
 * Context is used only to show Toasts and to read saved settings through AppUtils.
 */
class EqualizerEffects(private val context: Context) {

    /**
     * Static helpers shared by all instances: the API-level checks read Build.VERSION.SDK_INT on
     * each call, and isSupported forwards to EffectSupport.get().
     */
    companion object SdkGate {
        /**
         * UPSIDE_DOWN_CAKE is API 34; at or above it, the enable paths use a different
         * release-and-build order.
         */
        fun isSdkAtLeast34(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        /**
         * P is API 28, the first level with DynamicsProcessing; the band-setting paths pair this
         * check with EffectSupport support.
         */
        fun isSdkAtLeast28(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        fun isSupported(): Boolean = EffectSupport.get().isSupported()

        /**
         * Cutoff frequencies in hertz, assigned in order as band i's cutoffFrequency on the
         * DynamicsProcessing pre-EQ; the array length also fixes BAND_COUNT.
         */
        val BAND_FREQUENCIES = intArrayOf(31, 62, 145, 250, 500, 1000, 2000, 4000, 8000, 16000)
        /**
         * Ten, taken from BAND_FREQUENCIES; used as the band count of each DynamicsProcessing
         * stage and as the bound of the 10-band replay loops.
         */
        private val BAND_COUNT = BAND_FREQUENCIES.size

        /**
         * Runs on the main looper after applyEnable posts it from a background thread, because a
         * Toast needs a Looper thread.
         */
        private fun showOccupiedToast(effects: EqualizerEffects) {
            val toast = Toast.makeText(effects.context, R.string.media_equalizer_occupied, Toast.LENGTH_LONG)
            toast.show()
        }

        /**
         * Main-thread counterpart for the session-0 retry notice; applyEnable shows the same text
         * inline when it already runs on the main thread.
         */
        private fun showEngineFailToast(effects: EqualizerEffects) {
            val toast = Toast.makeText(effects.context, "引擎加载失败，正在切换SessionId 0", Toast.LENGTH_LONG)
            toast.show()
        }

    }

    /**
     * Selects which flag and effect setSelfEnable acts on; setSelfEnable switches on getValue(),
     * so the three values 0, 1 and 2 must stay distinct.
     */
    enum class EffectType(private val value: Int) {
        Equalizer(0),
        BassBoost(1),
        Virtualizer(2);

        fun getValue(): Int = value

        companion object {
            /**
             * Builds a new array on each call, in declaration order.
             */
            @JvmStatic
            fun all(): Array<EffectType> = arrayOf(Equalizer, BassBoost, Virtualizer)
        }
    }

    /**
     * Audio session that the rebuild paths attach effects to; 0 is the output mix, and applyEnable
     * switches to it when the effect library fails to load.
     */
    private var sessionId: Int = 0
    private var dynamicsProcessing: DynamicsProcessing? = null
    /**
     * Pre-EQ description kept beside the processor: gains and cutoffs are edited here and then
     * copied into dynamicsProcessing by the setPreEq calls. It is created only together with a new
     * processor in the rebuild paths, so until then setBandLevel skips the effect write.
     */
    private var dynamicsEq: DynamicsProcessing.Eq? = null
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    private var presetReverb: PresetReverb? = null
    /**
     * Last requested strengths; kept while the matching flag is off, so turning the effect back on
     * restores them.
     */
    private var bassBoostStrength: Int = 0
    private var virtualizerStrength: Int = 0
    /**
     * True while any of the three grouped effects is meant to be on; disableAll clears it without
     * touching the per-effect flags.
     */
    private var enabled: Boolean = false
    /**
     * 0 means no preset; any other value picks a PresetReverb preset in defaultMode, or row
     * reverbPreset - 1 of EqualizerPresets.presetGains() otherwise.
     */
    private var reverbPreset: Short = 0
    /**
     * Set after preset gains overwrite the bands, so that the next setBandLevel first restores the
     * user's stored levels.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Millibel target for the LoudnessEnhancer; setLoudnessTargetGain rounds it down to a multiple
     * of 100, and it is written only while loudnessEnable is true.
     */
    private var loudnessTargetGain: Int = 0
    private var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * Session the LoudnessEnhancer is built on, tracked apart from sessionId; setSessionId leaves
     * loudness on its current session.
     */
    private var loudnessSessionId: Int = 0
    private var loudnessEnable: Boolean = false

    /**
     * User gain per band in whole decibels, sized when the object is built: 10 entries when
     * EffectSupport reports support, else 5. A stored 6 becomes 6.0f dB on DynamicsProcessing or
     * 600 millibels on Equalizer.
     */
    private var bandLevels: IntArray = IntArray(if (EffectSupport.get().isSupported()) 10 else 5)
    /**
     * Starts true. While true, a nonzero reverbPreset drives a PresetReverb; while false, it
     * writes preset band gains and sets pendingRefresh.
     */
    private var defaultMode: Boolean = true

    private var debugChecks: Boolean = false
    private var lock: ReentrantLock? = null

    // Runs before the secondary constructor assigns debugChecks.
    init {
        if (debugChecks) {
            lock = ReentrantLock()
        }
    }

    /**
     * With debugChecks true, each method that calls checkMainThread throws when it is entered on
     * the main thread.
     */
    constructor(context: Context, debugChecks: Boolean) : this(context) {
        this.debugChecks = debugChecks
    }

    /**
     * Compares the current thread with the main looper's thread; with debugChecks false it never
     * throws.
     */
    private fun checkMainThread() {
        if (debugChecks && Thread.currentThread() == Looper.getMainLooper().thread) {
            throw RuntimeException("Do not call from the main thread")
        }
    }

    @Synchronized
    fun setBandLevel(
        band: Int,
        level: Int,
    ): Boolean {
        checkMainThread()
        try {
            lock?.lock()
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                // After a preset has been applied, the first band change reapplies all stored user
                // levels before it stores and applies the requested level.
                if (pendingRefresh && !defaultMode) {
                    pendingRefresh = false
                    // The processor and its Eq must both exist; before a rebuild creates them,
                    // levels live only in bandLevels.
                    if (dynamicsProcessing != null && dynamicsEq != null) {
                        try {
                            for (bandIndex in 0 until EqualizerPresets.bandCount()) {
                                dynamicsEq?.getBand(bandIndex)?.setEnabled(true)
                                // The gain is applied in decibels as stored, so 6 becomes 6.0f.
                                dynamicsEq?.getBand(bandIndex)?.gain = bandLevels[bandIndex].toFloat()
                                // The edited band is copied into the processor for all channels; a
                                // change made only to dynamicsEq does not reach the audio.
                                dynamicsEq?.let { dynamicsProcessing?.setPreEqBandAllChannelsTo(bandIndex, it.getBand(bandIndex)) }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // band must be below bandLevels.size, which is 10 when EffectSupport is supported and
                // 5 otherwise. A larger index throws ArrayIndexOutOfBoundsException, which nothing
                // here catches.
                bandLevels[band] = level
                if (dynamicsProcessing != null && dynamicsEq != null) {
                    try {
                        dynamicsEq?.getBand(band)?.setEnabled(true)
                        // bandLevels keeps the requested value even while the equalizer is off;
                        // only the value written to the effect drops to 0, so turning it back on
                        // can replay bandLevels.
                        dynamicsEq?.getBand(band)?.gain = if (equalizerEnabled) bandLevels[band].toFloat() else 0f
                        dynamicsEq?.let { dynamicsProcessing?.setPreEqBandAllChannelsTo(band, it.getBand(band)) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                // Equalizer path: same restore-then-apply order as above, over bands 0 until
                // EqualizerPresets.bandCount().
                if (pendingRefresh && !defaultMode) {
                    pendingRefresh = false
                    try {
                        for (bandIndex in 0 until EqualizerPresets.bandCount()) {
                            // Equalizer takes millibels, so the stored decibel level is multiplied
                            // by 100: 6 becomes 600 and -3 becomes -300. The Short conversion
                            // wraps any product outside -32768 to 32767.
                            equalizer?.setBandLevel(bandIndex.toShort(), (bandLevels[bandIndex] * 100).toShort())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                bandLevels[band] = level
                try {
                    // Writes 0 mB while equalizerEnabled is false, while bandLevels[band] still
                    // holds the request.
                    equalizer?.setBandLevel(band.toShort(), (if (equalizerEnabled) bandLevels[band] * 100 else 0).toShort())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return true
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            return true
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records the strength first, then writes it to the live BassBoost, or 0 while
     * bassBoostEnabled is false. BassBoost accepts 0 to 1000. With no instance it still returns
     * true, and the stored value is used at the next rebuild; a throw from setStrength returns
     * false.
     */
    @Synchronized
    fun setBassBoostStrength(strength: Int): Boolean {
        checkMainThread()
        return try {
            lock?.lock()
            bassBoostStrength = strength
            try {
                bassBoost?.setStrength((if (bassBoostEnabled) strength else 0).toShort())
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            false
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Turns the three grouped effects on or off together: it sets enabled and all three per-effect
     * flags to isEnable, then rebuilds through applyEnable. Any extra argument turns off
     * applyEnable's session-0 retry; applyEnable passes one when it retries, so a retry cannot
     * start another. The result is applyEnable's, or true when a disable on session 0 only needed
     * releasing.
     */
    @Synchronized
    fun setEqEffectEnable(isEnable: Boolean, vararg args: Any): Boolean {
        checkMainThread()
        return try {
            lock?.lock()
            Logger.d("setEqEffectEnable_isEnable 1=$isEnable" + "_sessionId=$sessionId")
            enabled = isEnable
            equalizerEnabled = isEnable
            bassBoostEnabled = isEnable
            virtualizerEnabled = isEnable

            // Below API 34, only session 0 gets this inline release-and-create step; any other
            // session goes straight to applyEnable, which releases and rebuilds by itself.
            if (!isSdkAtLeast34()) {
                if (sessionId != 0) {
                    applyEnable(isEnable, args.isEmpty())
                } else {
                    try {
                        if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                            dynamicsProcessing?.setEnabled(isEnable)
                            dynamicsProcessing?.release()
                            dynamicsProcessing = null
                        } else {
                            equalizer?.setEnabled(isEnable)
                            equalizer?.release()
                            equalizer = null
                        }
                        bassBoost?.setEnabled(isEnable)
                        bassBoost?.release()
                        bassBoost = null
                        virtualizer?.setEnabled(isEnable)
                        virtualizer?.release()
                        virtualizer = null
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                    if (isEnable) {
                        try {
                            bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                            bassBoost?.setEnabled(true)
                            virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                            virtualizer?.setEnabled(true)
                            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                                val builder = DynamicsProcessing.Config.Builder(
                                    DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                                    1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                                )
                                dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                                dynamicsProcessing?.setEnabled(true)
                            } else {
                                equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                                equalizer?.setEnabled(true)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        applyEnable(isEnable, args.isEmpty())
                    } else {
                        true
                    }
                }
            } else {
                // From API 34 the inline step runs only for session 0 without EffectSupport
                // support, so it uses the 5-band Equalizer and never DynamicsProcessing.
                if (sessionId != 0 || EffectSupport.get().isSupported()) {
                    applyEnable(isEnable, args.isEmpty())
                } else {
                    try {
                        equalizer?.setEnabled(isEnable)
                        equalizer?.release()
                        equalizer = null
                        bassBoost?.setEnabled(isEnable)
                        bassBoost?.release()
                        bassBoost = null
                        virtualizer?.setEnabled(isEnable)
                        virtualizer?.release()
                        virtualizer = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (isEnable) {
                        try {
                            bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                            bassBoost?.setEnabled(true)
                            virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                            virtualizer?.setEnabled(true)
                            equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                            equalizer?.setEnabled(true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        applyEnable(isEnable, args.isEmpty())
                    } else {
                        true
                    }
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            false
        } finally {
            try {
                Logger.d("setEqEffectEnable_isEnable 2=$isEnable" + "_sessionId=$sessionId")
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the current equalizer engine, BassBoost and Virtualizer, then, when isEnable is
     * true, builds them again on sessionId and replays bandLevels and both strengths. It returns
     * true on success. On an exception it shows the occupied notice, calls disableAll and returns
     * false. The exception is an UnsupportedOperationException with the message "Effect library
     * not loaded", a non-zero sessionId and shouldFallback set: in that case it moves to session 0
     * and retries once through setEqEffectEnable.
     */
    fun applyEnable(isEnable: Boolean, shouldFallback: Boolean): Boolean {
        // The flags are set before anything is built, because the setBandLevel and setStrength
        // calls below read them to choose between stored values and 0.
        enabled = isEnable
        equalizerEnabled = isEnable
        bassBoostEnabled = isEnable
        virtualizerEnabled = isEnable

        try {
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                // Each instance is disabled, released and its field nulled, so the null checks
                // below build a fresh one.
                dynamicsProcessing?.setEnabled(isEnable)
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            } else {
                equalizer?.setEnabled(isEnable)
                equalizer?.release()
                equalizer = null
            }
            bassBoost?.setEnabled(isEnable)
            bassBoost?.release()
            bassBoost = null
            virtualizer?.setEnabled(isEnable)
            virtualizer?.release()
            virtualizer = null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // A disable ends here with the instances released and true returned.
        if (!isEnable) return true

        try {
            // API 34 and later: the build order is virtualizer, equalizer engine, then bass boost.
            if (isSdkAtLeast34()) {
                // For session 0 without support, all three are created, enabled, disabled and
                // released in turn; the null checks that follow then build the instances that
                // stay.
                if (!EffectSupport.get().isSupported() && sessionId == 0) {
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                    equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                    equalizer?.setEnabled(true)
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                    equalizer?.setEnabled(false)
                    equalizer?.release()
                    equalizer = null
                    bassBoost?.setEnabled(false)
                    bassBoost?.release()
                    bassBoost = null
                    virtualizer?.setEnabled(false)
                    virtualizer?.release()
                    virtualizer = null
                }

                if (virtualizer == null) {
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                }
                // Virtualizer accepts 0 to 1000; the stored strength is written only while
                // virtualizerEnabled is true, otherwise 0.
                virtualizer?.setStrength(if (virtualizerEnabled) virtualizerStrength.toShort() else 0)

                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                    // The release step above normally leaves dynamicsProcessing null, so this
                    // builds the processor and a new BAND_COUNT-band Eq together.
                    if (dynamicsProcessing == null) {
                        // Config: one channel, with pre-EQ, multiband compressor, post-EQ and
                        // limiter all in use, and BAND_COUNT bands in each EQ and compressor
                        // stage.
                        val builder = DynamicsProcessing.Config.Builder(
                            DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                            1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                        )
                        dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                        dynamicsProcessing?.setEnabled(true)
                        dynamicsEq = DynamicsProcessing.Eq(true, true, BAND_COUNT)
                        dynamicsEq?.setEnabled(true)
                    }
                    try {
                        // For each band, sets the cutoff from BAND_FREQUENCIES, lets setBandLevel
                        // store and apply the gain (restoring user levels first if a preset
                        // refresh is pending), then pushes the whole pre-EQ to all channels.
                        for (i in 0 until BAND_COUNT) {
                            dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                            setBandLevel(i, bandLevels[i])
                            dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (equalizer == null) {
                        equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                        equalizer?.setEnabled(true)
                    }
                    // The Equalizer path replays only the first 5 stored levels, the size
                    // bandLevels has when support is absent.
                    for (i in 0 until 5) {
                        setBandLevel(i, bandLevels[i])
                    }
                }

                if (bassBoost == null) {
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                }
                // The strength is set last, after the instance is known to exist; a throw here is
                // caught by the outer handler.
                bassBoost?.setStrength(if (bassBoostEnabled) bassBoostStrength.toShort() else 0)
            } else {
                // Below API 34 on session 0, each effect is created, enabled, disabled and
                // released once before the instances that stay are built below.
                if (sessionId == 0) {
                    if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                        val builder = DynamicsProcessing.Config.Builder(
                            DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                            1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                        )
                        dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                        dynamicsProcessing?.setEnabled(true)
                    } else {
                        equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                        equalizer?.setEnabled(true)
                    }
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                    if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                        dynamicsProcessing?.setEnabled(false)
                        dynamicsProcessing?.release()
                        dynamicsProcessing = null
                    } else {
                        equalizer?.setEnabled(false)
                        equalizer?.release()
                        equalizer = null
                    }
                    bassBoost?.setEnabled(false)
                    bassBoost?.release()
                    bassBoost = null
                    virtualizer?.setEnabled(false)
                    virtualizer?.release()
                    virtualizer = null
                }

                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                    if (dynamicsProcessing == null) {
                        val builder = DynamicsProcessing.Config.Builder(
                            DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                            1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                        )
                        dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                        dynamicsProcessing?.setEnabled(true)
                        dynamicsEq = DynamicsProcessing.Eq(true, true, BAND_COUNT)
                        dynamicsEq?.setEnabled(true)
                    }
                    try {
                        for (i in 0 until BAND_COUNT) {
                            dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                            setBandLevel(i, bandLevels[i])
                            dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    if (equalizer == null) {
                        equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                        equalizer?.setEnabled(true)
                    }
                    for (i in 0 until 5) {
                        setBandLevel(i, bandLevels[i])
                    }
                }

                if (bassBoost == null) {
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                }
                bassBoost?.setStrength(if (bassBoostEnabled) bassBoostStrength.toShort() else 0)

                if (virtualizer == null) {
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                }
                virtualizer?.setStrength(if (virtualizerEnabled) virtualizerStrength.toShort() else 0)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e)
            // The effect engine could not attach to this session: retry on the global session 0.
            if (e is UnsupportedOperationException && shouldFallback && sessionId != 0) {
                // Only this exact message starts the retry; any other
                // UnsupportedOperationException falls through to the occupied notice.
                if (TextUtils.equals(e.message, "Effect library not loaded")) {
                    Logger.d("Effect library not loaded")
                    // The switch notice is shown only while DebugSwitch reports enabled; the retry
                    // itself happens either way.
                    if (DebugSwitch.get().isEnabled()) {
                        try {
                            // Toast needs a Looper thread, so a call from a background thread is
                            // posted through a main-looper Handler.
                            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                                Toast.makeText(context, "引擎加载失败，正在切换SessionId 0", Toast.LENGTH_LONG).show()
                            } else {
                                Handler(Looper.getMainLooper()).post { showEngineFailToast(this) }
                            }
                        } catch (e2: Exception) {
                            Logger.e(e2)
                        }
                    }
                    // sessionId changes before the retry, so the next attempt attaches to session
                    // 0. The retry then has sessionId 0 and a non-empty vararg, so a second
                    // failure goes to the occupied path.
                    sessionId = 0
                    return setEqEffectEnable(true, "try again")
                }
            }
            // Any other failure shows the occupied notice on the main thread and then releases
            // everything through disableAll.
            try {
                if (Thread.currentThread() == Looper.getMainLooper().thread) {
                    Logger.w("UI线程")
                    Toast.makeText(context, R.string.media_equalizer_occupied, Toast.LENGTH_LONG).show()
                } else {
                    Logger.w("非UI线程")
                    Handler(Looper.getMainLooper()).post { showOccupiedToast(this) }
                }
            } catch (e2: Exception) {
                Logger.e(e2)
            }
            // disableAll clears enabled but keeps the three per-effect flags, so a later rebuild
            // starts from the same choices.
            disableAll()
            return false
        }
    }

    /**
     * Stores reverbPreset, then handles four cases. Preset 0 in defaultMode releases the
     * PresetReverb. Preset 0 otherwise replays bandLevels. A nonzero preset in defaultMode applies
     * a PresetReverb. A nonzero preset otherwise overwrites the band gains with a preset row and
     * sets pendingRefresh.
     */
    @Synchronized
    fun setReverbPreset(reverbPreset: Short) {
        checkMainThread()
        try {
            lock?.lock()
            this.reverbPreset = reverbPreset
            if (reverbPreset.toInt() == 0) {
                if (defaultMode) {
                    try {
                        presetReverb?.setEnabled(false)
                        presetReverb?.release()
                        presetReverb = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                // Leaving a preset: the stored user levels are written back, and the refresh flag
                // is cleared because nothing is left to restore.
                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                    try {
                        for (i in 0 until EqualizerPresets.bandCount()) {
                            dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                            setBandLevel(i, bandLevels[i])
                            dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    for (i in 0 until EqualizerPresets.bandCount()) {
                        setBandLevel(i, bandLevels[i])
                    }
                }
                pendingRefresh = false
                return
            }
            if (defaultMode) {
                try {
                    if (presetReverb == null) {
                        // The PresetReverb is built on sessionId the first time and then reused;
                        // setSessionId does not rebuild it.
                        presetReverb = PresetReverb(Int.MAX_VALUE, sessionId)
                    }
                    presetReverb?.setPreset(this.reverbPreset)
                    presetReverb?.setEnabled(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            try {
                // Preset gains go straight to the effect and skip bandLevels, so the user's levels
                // survive, and pendingRefresh brings them back later.
                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                    if (dynamicsProcessing != null && dynamicsEq != null) {
                        for (i in 0 until EqualizerPresets.bandCount()) {
                            dynamicsEq?.getBand(i)?.setEnabled(true)
                            // The row index is preset - 1: preset 3 reads presetGains()[2]. Each
                            // gain is applied in decibels as stored.
                            dynamicsEq?.getBand(i)?.gain = EqualizerPresets.presetGains()[this.reverbPreset - 1][i].toFloat()
                            dynamicsEq?.let { dynamicsProcessing?.setPreEqBandAllChannelsTo(i, it.getBand(i)) }
                        }
                    }
                } else {
                    for (bandIndex in 0 until EqualizerPresets.bandCount()) {
                        // On the Equalizer path a preset gain becomes millibels through the factor
                        // 100, so a gain of 4 becomes 400.
                        equalizer?.setBandLevel(bandIndex.toShort(), (EqualizerPresets.presetGains()[this.reverbPreset - 1][bandIndex] * 100).toInt().toShort())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Set even when writing the gains threw, so the next setBandLevel still restores the
            // stored levels.
            pendingRefresh = true
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wrapper for setSelfEnable with BassBoost; result starts false, so an exception caught here
     * gives false.
     */
    @Synchronized
    fun setSelfBassBoostEnable(isEnable: Boolean): Boolean {
        checkMainThread()
        var result = false
        try {
            lock?.lock()
            Logger.d("2-setSelfBassBoostEnable")
            result = setSelfEnable(isEnable, EffectType.BassBoost)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            Logger.d("2--setSelfBassBoostEnable")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Turns one effect on or off and leaves the others alone, recomputing enabled as the OR of the
     * three flags. When some effect instance is already live, it only re-applies values, so the
     * chosen effect gets its stored level or 0. Otherwise it hands over to enableEffects, which
     * builds or releases everything.
     */
    @Synchronized
    fun setSelfEnable(isEnable: Boolean, effectType: EffectType): Boolean {
        checkMainThread()
        try {
            lock?.lock()
            // Computed before any flag changes, so it reflects the state from before this call.
            // Example: equalizer on with a live engine and bass off; enabling bass sees
            // effectReady true and only sets the strength.
            val existingEffect = equalizerEnabled && (if (isSdkAtLeast28() && EffectSupport.get().isSupported()) dynamicsProcessing != null else equalizer != null)
            val effectReady = existingEffect || (bassBoostEnabled && bassBoost != null) || (virtualizerEnabled && virtualizer != null)
            try {
                when (effectType.getValue()) {
                    EffectType.Equalizer.getValue() -> {
                        equalizerEnabled = isEnable
                        enabled = isEnable || bassBoostEnabled || virtualizerEnabled
                        if (isEnable) {
                            if (effectReady) {
                                Logger.d("equalizer true")
                                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                                    // Re-applies every stored level now that equalizerEnabled is
                                    // true, resetting cutoffs on the way.
                                    for (i in 0 until BAND_COUNT) {
                                        dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                                        setBandLevel(i, bandLevels[i])
                                        dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                                    }
                                } else {
                                    for (i in 0 until 5) {
                                        setBandLevel(i, bandLevels[i])
                                    }
                                }
                                return true
                            }
                            return enableEffects(true)
                        }
                        // Disabling uses the same replay: with equalizerEnabled false,
                        // setBandLevel writes 0 to every band, so the engine stays attached but
                        // flat while another effect keeps the group on.
                        if (enabled) {
                            Logger.d("equalizer false")
                            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                                for (i in 0 until BAND_COUNT) {
                                    dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                                    setBandLevel(i, bandLevels[i])
                                    dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                                }
                            } else {
                                for (i in 0 until 5) {
                                    setBandLevel(i, bandLevels[i])
                                }
                            }
                            return true
                        }
                        // No effect remains on, so enableEffects releases every instance.
                        return enableEffects(false)
                    }
                    EffectType.BassBoost.getValue() -> {
                        bassBoostEnabled = isEnable
                        enabled = equalizerEnabled || isEnable || virtualizerEnabled
                        if (isEnable) {
                            if (effectReady) {
                                // isEnable is true in this branch, so the stored strength is always
                                // applied here.
                                bassBoost?.setStrength((if (isEnable) bassBoostStrength else 0).toShort())
                                return true
                            }
                            return enableEffects(true)
                        }
                        // Other effects stay on, so BassBoost is kept and set to strength 0 rather
                        // than released.
                        if (enabled) {
                            Logger.d("bassboost false")
                            bassBoost?.setStrength((if (bassBoostEnabled) bassBoostStrength else 0).toShort())
                            return true
                        }
                        return enableEffects(false)
                    }
                    EffectType.Virtualizer.getValue() -> {
                        virtualizerEnabled = isEnable
                        enabled = equalizerEnabled || bassBoostEnabled || isEnable
                        if (isEnable) {
                            if (effectReady) {
                                virtualizer?.setStrength((if (isEnable) virtualizerStrength else 0).toShort())
                                return true
                            }
                            return enableEffects(true)
                        }
                        // Same as bass boost: the Virtualizer is set to strength 0 while another
                        // effect keeps the group enabled.
                        if (enabled) {
                            Logger.d("virtualizer false")
                            virtualizer?.setStrength((if (virtualizerEnabled) virtualizerStrength else 0).toShort())
                            return true
                        }
                        return enableEffects(false)
                    }
                    else -> return true
                }
            } catch (e: Exception) {
                // A failure while re-applying returns false, and the flags keep their new values.
                e.printStackTrace()
                return false
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            return true
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes its decision from enableState, the OR of the three per-effect flags: equalizer off,
     * bass on and virtualizer off gives true. It then releases and, if needed, rebuilds through
     * applyEffects. Its structure matches setEqEffectEnable, but applyEffects has no session-0
     * retry, so a load failure reached from here just returns false.
     */
    fun enableEffects(isEnable: Boolean): Boolean {
        val enableState = equalizerEnabled || bassBoostEnabled || virtualizerEnabled

        if (!isSdkAtLeast34()) {
            if (sessionId != 0) {
                // A non-zero session goes straight to applyEffects, which does its own release.
                return applyEffects(enableState)
            }
            try {
                if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                    dynamicsProcessing?.setEnabled(enableState)
                    dynamicsProcessing?.release()
                    dynamicsProcessing = null
                } else {
                    equalizer?.setEnabled(enableState)
                    equalizer?.release()
                    equalizer = null
                }
                bassBoost?.setEnabled(enableState)
                bassBoost?.release()
                bassBoost = null
                virtualizer?.setEnabled(enableState)
                virtualizer?.release()
                virtualizer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (enableState) {
                try {
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                    if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                        val builder = DynamicsProcessing.Config.Builder(
                            DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                            1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                        )
                        dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                        dynamicsProcessing?.setEnabled(true)
                    } else {
                        equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                        equalizer?.setEnabled(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return applyEffects(true)
            }
            return true
        }

        // From API 34 the inline step is limited to session 0 without EffectSupport support, so it
        // uses only the 5-band Equalizer.
        if (sessionId == 0 && !EffectSupport.get().isSupported()) {
            try {
                equalizer?.setEnabled(enableState)
                equalizer?.release()
                equalizer = null
                bassBoost?.setEnabled(enableState)
                bassBoost?.release()
                bassBoost = null
                virtualizer?.setEnabled(enableState)
                virtualizer?.release()
                virtualizer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (enableState) {
                try {
                    bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                    bassBoost?.setEnabled(true)
                    virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                    virtualizer?.setEnabled(true)
                    equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                    equalizer?.setEnabled(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return applyEffects(enableState)
            }
            return true
        }

        return applyEffects(enableState)
    }

    /**
     * Releases every effect and, when isEnable is true, rebuilds them with stored levels and strengths.
     * It returns false only if the rebuild throws.
     */
    fun applyEffects(isEnable: Boolean): Boolean {
        // The release runs even when isEnable is true, so every rebuild starts from new instances.
        try {
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                dynamicsProcessing?.setEnabled(isEnable)
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            } else {
                equalizer?.setEnabled(isEnable)
                equalizer?.release()
                equalizer = null
            }
            bassBoost?.setEnabled(isEnable)
            bassBoost?.release()
            bassBoost = null
            virtualizer?.setEnabled(isEnable)
            virtualizer?.release()
            virtualizer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The rebuild follows applyEnable's order, but any exception is only printed and reported
        // as false, with no notice and no disableAll.
        if (isEnable) {
            try {
                if (isSdkAtLeast34()) {
                    if (!EffectSupport.get().isSupported() && sessionId == 0) {
                        virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                        virtualizer?.setEnabled(true)
                        equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                        equalizer?.setEnabled(true)
                        bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                        bassBoost?.setEnabled(true)
                        equalizer?.setEnabled(false)
                        equalizer?.release()
                        equalizer = null
                        bassBoost?.setEnabled(false)
                        bassBoost?.release()
                        bassBoost = null
                        virtualizer?.setEnabled(false)
                        virtualizer?.release()
                        virtualizer = null
                    }
                    if (virtualizer == null) {
                        virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                        virtualizer?.setEnabled(true)
                    }
                    if (bassBoost == null) {
                        bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                        bassBoost?.setEnabled(true)
                    }
                    if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                        if (dynamicsProcessing == null) {
                            val builder = DynamicsProcessing.Config.Builder(
                                DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                                1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                            )
                            dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                            dynamicsProcessing?.setEnabled(true)
                            dynamicsEq = DynamicsProcessing.Eq(true, true, BAND_COUNT)
                            dynamicsEq?.setEnabled(true)
                        }
                        try {
                            for (i in 0 until BAND_COUNT) {
                                dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                                setBandLevel(i, bandLevels[i])
                                dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (equalizer == null) {
                            equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                            equalizer?.setEnabled(true)
                        }
                        for (i in 0 until 5) {
                            setBandLevel(i, bandLevels[i])
                        }
                    }
                    // Strengths are set after both instances have been built; an effect whose flag
                    // is off gets 0 instead of its stored value.
                    virtualizer?.setStrength((if (virtualizerEnabled) virtualizerStrength else 0).toShort())
                    bassBoost?.setStrength((if (bassBoostEnabled) bassBoostStrength else 0).toShort())
                } else {
                    // Below API 34 on session 0, the same create-enable-disable-release pass as in
                    // applyEnable runs first.
                    if (sessionId == 0) {
                        if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                            val builder = DynamicsProcessing.Config.Builder(
                                DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                                1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                            )
                            dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                            dynamicsProcessing?.setEnabled(true)
                        } else {
                            equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                            equalizer?.setEnabled(true)
                        }
                        bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                        bassBoost?.setEnabled(true)
                        virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                        virtualizer?.setEnabled(true)
                        if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                            dynamicsProcessing?.setEnabled(false)
                            dynamicsProcessing?.release()
                            dynamicsProcessing = null
                        } else {
                            equalizer?.setEnabled(false)
                            equalizer?.release()
                            equalizer = null
                        }
                        bassBoost?.setEnabled(false)
                        bassBoost?.release()
                        bassBoost = null
                        virtualizer?.setEnabled(false)
                        virtualizer?.release()
                        virtualizer = null
                    }
                    if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                        if (dynamicsProcessing == null) {
                            val builder = DynamicsProcessing.Config.Builder(
                                DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION,
                                1, true, BAND_COUNT, true, BAND_COUNT, true, BAND_COUNT, true
                            )
                            dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, sessionId, builder.build())
                            dynamicsProcessing?.setEnabled(true)
                            dynamicsEq = DynamicsProcessing.Eq(true, true, BAND_COUNT)
                            dynamicsEq?.setEnabled(true)
                        }
                        try {
                            for (i in 0 until BAND_COUNT) {
                                dynamicsEq?.getBand(i)?.cutoffFrequency = BAND_FREQUENCIES[i].toFloat()
                                setBandLevel(i, bandLevels[i])
                                dynamicsProcessing?.setPreEqAllChannelsTo(dynamicsEq)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        if (equalizer == null) {
                            equalizer = Equalizer(Int.MAX_VALUE, sessionId)
                            equalizer?.setEnabled(true)
                        }
                        for (i in 0 until 5) {
                            setBandLevel(i, bandLevels[i])
                        }
                    }
                    if (bassBoost == null) {
                        bassBoost = BassBoost(Int.MAX_VALUE, sessionId)
                        bassBoost?.setEnabled(true)
                    }
                    bassBoost?.setStrength((if (bassBoostEnabled) bassBoostStrength else 0).toShort())
                    if (virtualizer == null) {
                        virtualizer = Virtualizer(Int.MAX_VALUE, sessionId)
                        virtualizer?.setEnabled(true)
                    }
                    virtualizer?.setStrength((if (virtualizerEnabled) virtualizerStrength else 0).toShort())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return true
    }

    /**
     * Wrapper for setSelfEnable with Equalizer; result starts false, so an exception caught here
     * gives false.
     */
    @Synchronized
    fun setSelfEqualizerEnable(isEnable: Boolean): Boolean {
        checkMainThread()
        var result = false
        try {
            lock?.lock()
            Logger.d("1-setSelfEqualizerEnable")
            result = setSelfEnable(isEnable, EffectType.Equalizer)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            Logger.d("1--setSelfEqualizerEnable")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Wrapper for setSelfEnable with Virtualizer; result starts false, so an exception caught here
     * gives false.
     */
    @Synchronized
    fun setSelfVirtualizerEnable(isEnable: Boolean): Boolean {
        checkMainThread()
        var result = false
        try {
            lock?.lock()
            Logger.d("3-setSelfVirtualizerEnable")
            result = setSelfEnable(isEnable, EffectType.Virtualizer)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            Logger.d("3--setSelfVirtualizerEnable")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Records the strength, then writes it to the live Virtualizer, or 0 while virtualizerEnabled
     * is false. With no instance it returns true and the value waits for the next rebuild; a throw
     * from setStrength returns false.
     */
    @Synchronized
    fun setVirtualizerStrength(strength: Int): Boolean {
        checkMainThread()
        return try {
            lock?.lock()
            virtualizerStrength = strength
            try {
                virtualizer?.setStrength((if (virtualizerEnabled) strength else 0).toShort())
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            false
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Records loudnessEnable and replaces any enhancer with a new enabled one on
     * loudnessSessionId. It then lets setLoudnessEnableBase rebuild the enhancer again and set the
     * gain. The enhancer ends up enabled either way; loudness off shows up as a target gain of 0.
     */
    @Synchronized
    fun setLoudnessEnable(isEnable: Boolean) {
        checkMainThread()
        try {
            lock?.lock()
            Logger.d("6-setEnable_isEnable=$isEnable")
            loudnessEnable = isEnable
            Logger.i("isLoudnessEnable=$loudnessEnable")
            try {
                // If disabling or releasing throws, the error is printed and the field is still
                // overwritten by the next block.
                loudnessEnhancer?.setEnabled(isEnable)
                loudnessEnhancer?.release()
                loudnessEnhancer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                loudnessEnhancer = LoudnessEnhancer(loudnessSessionId)
                loudnessEnhancer?.setEnabled(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setLoudnessEnableBase(isEnable)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            Logger.d("6--setEnable_isEnable=$isEnable")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the current enhancer. It then builds one, enables, disables and releases it, and
     * builds the final instance on loudnessSessionId with target gain loudnessTargetGain, or 0
     * while loudness is off. It returns true on success; if any step throws, it tries to disable
     * the instance left over, clears loudnessEnable and returns false.
     */
    @Synchronized
    fun setLoudnessEnableBase(isEnable: Boolean): Boolean {
        checkMainThread()
        try {
            lock?.lock()
            Logger.i("setEnableBase_targetGain=$loudnessTargetGain")
            loudnessEnable = isEnable
            Logger.i("isLoudnessEnable=$loudnessEnable")
            try {
                loudnessEnhancer?.setEnabled(isEnable)
                loudnessEnhancer?.release()
                loudnessEnhancer = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                loudnessEnhancer = LoudnessEnhancer(loudnessSessionId)
                loudnessEnhancer?.setEnabled(true)
                loudnessEnhancer?.setEnabled(false)
                loudnessEnhancer?.release()
                loudnessEnhancer = null
                loudnessEnhancer = LoudnessEnhancer(loudnessSessionId)
                loudnessEnhancer?.setEnabled(true)
                // LoudnessEnhancer's target gain is in millibels, so a stored 600 adds 6 dB.
                loudnessEnhancer?.setTargetGain(if (loudnessEnable) loudnessTargetGain else 0)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e(e)
            }
            try {
                loudnessEnhancer?.setEnabled(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            loudnessEnable = false
            Logger.i("isLoudnessEnable=$loudnessEnable")
            return false
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
            return false
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Rounds the request toward zero to a multiple of 100 and writes it only when it differs from
     * the enhancer's current gain after the same rounding. Example: current 500 and request 560
     * round to 500, so nothing changes; request 620 rounds to 600 and is stored, then applied as
     * 600, or as 0 while loudness is off.
     */
    @Synchronized
    fun setLoudnessTargetGain(targetGain: Int) {
        checkMainThread()
        try {
            lock?.lock()
            // A missing enhancer is first built on loudnessSessionId with gain 0, on or off as
            // loudnessEnable is. That setup goes through initLoudness, which also resets
            // loudnessTargetGain to 0.
            if (loudnessEnhancer == null) {
                Logger.d("loudnessEnhancer == null")
                initLoudness(loudnessEnable, 0, loudnessSessionId)
            }
            // If the enhancer is still null after the setup, the request is dropped and
            // loudnessTargetGain keeps its value.
            loudnessEnhancer?.let {
                try {
                    val newTarget = roundGain(targetGain)
                    // The comparison reads the enhancer, so while loudness is off (gain 0) every
                    // request of 100 or more updates loudnessTargetGain.
                    if (newTarget != roundGain(it.getTargetGain().toInt())) {
                        loudnessTargetGain = newTarget
                        it.setTargetGain(if (loudnessEnable) newTarget else 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.d(e.message)
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Disables and releases the Equalizer when EffectSupport reports support, and otherwise, on
     * API 28 and up, the DynamicsProcessing instance; flags and the other effects are untouched.
     * Any exception is logged and the rest is skipped.
     */
    @Synchronized
    fun releaseEqualizer() {
        checkMainThread()
        try {
            lock?.lock()
            if (EffectSupport.get().isSupported()) {
                equalizer?.setEnabled(false)
                equalizer?.release()
                equalizer = null
            } else if (isSdkAtLeast28()) {
                dynamicsProcessing?.setEnabled(false)
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            }
        } catch (e: Exception) {
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Moves the grouped effects to a new audio session. It releases the equalizer engine,
     * BassBoost and Virtualizer without disabling them, then rebuilds them according to the
     * current flags. The same id returns at once, though the finally block still logs and unlocks.
     * PresetReverb and the LoudnessEnhancer stay on their sessions.
     */
    @Synchronized
    fun setSessionId(sessionId: Int) {
        checkMainThread()
        try {
            lock?.lock()
            Logger.d("5-newSessionID= $sessionId" + "_oldSessionId = ${this.sessionId}")
            if (sessionId == this.sessionId) return
            this.sessionId = sessionId
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            } else {
                equalizer?.release()
                equalizer = null
            }
            bassBoost?.release()
            bassBoost = null
            virtualizer?.release()
            virtualizer = null
            // All on or all off go through setEqEffectEnable, which sets the three flags together.
            // A mixed state, such as equalizer on, bass off and virtualizer on, is restored effect
            // by effect so that each flag keeps its value.
            if (equalizerEnabled && bassBoostEnabled && virtualizerEnabled) {
                setEqEffectEnable(true)
            } else if (!equalizerEnabled && !bassBoostEnabled && !virtualizerEnabled) {
                setEqEffectEnable(false)
            } else {
                setSelfEqualizerEnable(equalizerEnabled)
                setSelfBassBoostEnable(bassBoostEnabled)
                setSelfVirtualizerEnable(virtualizerEnabled)
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            // Here sessionId is the parameter and this.sessionId the field; after an update both
            // are equal.
            Logger.d("5--newSessionID= $sessionId" + "_oldSessionId = ${this.sessionId}")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs only when Build.MODEL is one of the two listed models or DeviceQuirks reports its quirk
     * active; otherwise it returns without changes. When it runs, it points the enhancer at
     * sessionId, records loudnessSessionId and applies isEnable through setLoudnessEnable, which
     * rebuilds the enhancer again.
     */
    @Synchronized
    fun updateLoudnessSession(sessionId: Int, isEnable: Boolean) {
        checkMainThread()
        try {
            lock?.lock()
            if (Build.MODEL != "SM-J3110" && !DeviceQuirks.get().isQuirkActive() && Build.MODEL != "SAMSUNG-SM-G935A") {
                return
            }
            Logger.i("updateSessionId")
            try {
                if (loudnessEnhancer == null) {
                    loudnessEnhancer = LoudnessEnhancer(sessionId)
                } else if (loudnessSessionId != sessionId) {
                    loudnessEnhancer?.release()
                    loudnessEnhancer = LoudnessEnhancer(sessionId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d(e.message)
            }
            loudnessSessionId = sessionId
            setLoudnessEnable(isEnable)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls ensureEqualizer when true and releaseEqualizer when false; the flags and the other
     * effects are untouched.
     */
    @Synchronized
    fun setEffectsEnabled(enabled: Boolean) {
        checkMainThread()
        try {
            lock?.lock()
            if (enabled) {
                ensureEqualizer()
            } else {
                releaseEqualizer()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the live effects, not the flags: the result is true only when the active equalizer
     * engine, BassBoost and Virtualizer all exist and report enabled. A missing instance makes its
     * == true comparison false, and a thrown exception also gives false.
     */
    fun isAllEnabled(): Boolean {
        return try {
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                dynamicsProcessing?.enabled == true && bassBoost?.enabled == true && virtualizer?.enabled == true
            } else {
                equalizer?.enabled == true && bassBoost?.enabled == true && virtualizer?.enabled == true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Copies the saved levels over the start of bandLevels; entries past the saved array keep
     * their values, and a saved array longer than bandLevels makes System.arraycopy throw. Nothing
     * reaches the effects until a later setBandLevel or rebuild.
     */
    fun initSettings() {
        val storedLevels = AppUtils.getBandLevels(context)
        System.arraycopy(storedLevels, 0, bandLevels, 0, storedLevels.size)
    }

    /**
     * Same copy rules as initSettings: a longer input throws, a shorter one leaves the trailing
     * levels, and no effect is updated.
     */
    fun setBandLevels(bandLevels: IntArray) {
        System.arraycopy(bandLevels, 0, this.bandLevels, 0, bandLevels.size)
    }

    /**
     * Attaches the enhancer to sessionId, reusing it if the session has not changed, and stores
     * targetGain as given, without rounding. It then calls setLoudnessEnable, which rebuilds the
     * enhancer and applies the gain.
     */
    @Synchronized
    fun initLoudness(isEnable: Boolean, targetGain: Int, sessionId: Int) {
        checkMainThread()
        try {
            lock?.lock()
            Logger.d("4-LoudnessEnhancer init")
            Logger.i("init_isEnable=$isEnable" + "_gain=$targetGain" + "_sessionId=$sessionId")
            try {
                if (loudnessEnhancer == null) {
                    loudnessEnhancer = LoudnessEnhancer(sessionId)
                } else if (loudnessSessionId != sessionId) {
                    loudnessEnhancer?.release()
                    loudnessEnhancer = LoudnessEnhancer(sessionId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d(e.message)
            }
            // Both fields must be set before setLoudnessEnable, because it and
            // setLoudnessEnableBase read them to build the enhancer and choose its gain.
            loudnessTargetGain = targetGain
            loudnessSessionId = sessionId
            setLoudnessEnable(isEnable)
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            Logger.d("4--LoudnessEnhancer init")
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses session 0 rather than sessionId. With EffectSupport support it creates an Equalizer if
     * none exists; otherwise, from API 28, it creates a DynamicsProcessing with a null config if
     * none exists. Each new instance gets priority Int.MAX_VALUE and is enabled.
     */
    @Synchronized
    fun ensureEqualizer() {
        checkMainThread()
        try {
            lock?.lock()
            if (EffectSupport.get().isSupported()) {
                if (equalizer == null) {
                    equalizer = Equalizer(Int.MAX_VALUE, 0)
                    equalizer?.setEnabled(true)
                }
            } else if (isSdkAtLeast28() && dynamicsProcessing == null) {
                dynamicsProcessing = DynamicsProcessing(Int.MAX_VALUE, 0, null)
                dynamicsProcessing?.setEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e)
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Disables and releases the held effects apart from the LoudnessEnhancer, including
     * PresetReverb. Flags and stored values are kept, so a later enable can rebuild from them. On
     * API 28 and up DynamicsProcessing is released whatever EffectSupport reports; an exception
     * skips the releases after it.
     */
    @Synchronized
    fun releaseEffects() {
        checkMainThread()
        try {
            lock?.lock()
            if (isSdkAtLeast28()) {
                dynamicsProcessing?.setEnabled(false)
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            }
            equalizer?.setEnabled(false)
            equalizer?.release()
            equalizer = null
            bassBoost?.setEnabled(false)
            bassBoost?.release()
            bassBoost = null
            virtualizer?.setEnabled(false)
            virtualizer?.release()
            virtualizer = null
            presetReverb?.setEnabled(false)
            presetReverb?.release()
            presetReverb = null
        } catch (e: Exception) {
            Logger.d(e.message)
            e.printStackTrace()
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Releases the same effects as releaseEffects, but it clears enabled first and picks the
     * equalizer engine by the support check; applyEnable calls it after a failed rebuild.
     */
    @Synchronized
    fun disableAll() {
        checkMainThread()
        try {
            lock?.lock()
            enabled = false
            if (isSdkAtLeast28() && EffectSupport.get().isSupported()) {
                dynamicsProcessing?.setEnabled(false)
                dynamicsProcessing?.release()
                dynamicsProcessing = null
            } else {
                equalizer?.setEnabled(false)
                equalizer?.release()
                equalizer = null
            }
            bassBoost?.setEnabled(false)
            bassBoost?.release()
            bassBoost = null
            virtualizer?.setEnabled(false)
            virtualizer?.release()
            virtualizer = null
            presetReverb?.setEnabled(false)
            presetReverb?.release()
            presetReverb = null
        } catch (e: Exception) {
            Logger.d(e.message)
            e.printStackTrace()
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears loudnessEnable and releases the enhancer; loudnessTargetGain and loudnessSessionId
     * are kept for the next initLoudness or setLoudnessEnable.
     */
    @Synchronized
    fun releaseLoudness() {
        checkMainThread()
        try {
            lock?.lock()
            loudnessEnable = false
            Logger.i("isLoudnessEnable=$loudnessEnable")
            loudnessEnhancer?.setEnabled(false)
            loudnessEnhancer?.release()
            loudnessEnhancer = null
            Logger.i("EQ声音增强释放成功")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                lock?.unlock()
            } catch (e: IllegalMonitorStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces the array with zeros, re-reading support for its size; any array already returned
     * by getBandLevels keeps pointing at the old one.
     */
    fun resetBandLevels() {
        bandLevels = IntArray(if (EffectSupport.get().isSupported()) 10 else 5)
    }

    /**
     * Integer division truncates toward zero, so 250 gives 200, -250 gives -200 and 99 gives 0.
     */
    private fun roundGain(gain: Int): Int {
        val quotient = gain / 100
        return quotient * 100
    }

    /**
     * Reports only that an enhancer instance exists; it may hold gain 0 while loudness is off.
     */
    fun isLoudnessActive(): Boolean = loudnessEnhancer != null

    /**
     * Read by setBandLevel and the rebuild paths to choose between the stored value and 0;
     * assigned only in setEqEffectEnable, applyEnable and setSelfEnable, and likewise for the two
     * flags below.
     */
    var equalizerEnabled: Boolean = false
        private set

    var bassBoostEnabled: Boolean = false
        private set

    var virtualizerEnabled: Boolean = false
        private set

    fun isEqualizerEnabled(): Boolean = equalizerEnabled
    fun isBassBoostEnabled(): Boolean = bassBoostEnabled
    fun isVirtualizerEnabled(): Boolean = virtualizerEnabled

    /**
     * Returns the live array, not a copy: writing into it changes the stored levels without
     * applying them.
     */
    fun getBandLevels(): IntArray {
        return this.bandLevels
    }

    fun getBassBoostStrength(): Int {
        return this.bassBoostStrength
    }

    fun getReverbPreset(): Short {
        return this.reverbPreset
    }

    fun getSessionId(): Int {
        return this.sessionId
    }

    fun getVirtualizerStrength(): Int {
        return this.virtualizerStrength
    }

    /**
     * True while any grouped effect is meant to be on, as last recomputed; disableAll clears it.
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    fun isLoudnessEnabled(): Boolean = isEnabled()

    // The service's names for the members above.
    fun setBandLevel(band: Short, level: Short): Boolean = setBandLevel(band.toInt(), level.toInt())
    /**
     * Called with no vararg, so applyEnable's session-0 retry stays available, as it does for
     * setSlaveEffect.
     */
    fun setEnabled(isEnable: Boolean): Boolean = setEqEffectEnable(isEnable)
    fun setSlaveEffect(isEnable: Boolean): Boolean = setEqEffectEnable(isEnable)
    fun setEqualizerEnabled(isEnable: Boolean): Boolean = setSelfEqualizerEnable(isEnable)
    fun setBassBoostEnabled(isEnable: Boolean): Boolean = setSelfBassBoostEnable(isEnable)
    fun setVirtualizerEnabled(isEnable: Boolean): Boolean = setSelfVirtualizerEnable(isEnable)
    fun release() = releaseEffects()
    fun disableEffects() = disableAll()

    /**
     * Loads only the stored value; the effect picks it up at the next strength setter or rebuild.
     */
    fun loadBassBoostStrength() {
        bassBoostStrength = AppUtils.getBassBoostStrength(context)
    }

    /**
     * Stores the saved preset without touching any effect.
     */
    fun loadReverbPreset() {
        reverbPreset = AppUtils.getReverbPreset(context)
    }

    /**
     * Loads only the stored value; the Virtualizer picks it up at the next strength setter or
     * rebuild.
     */
    fun loadVirtualizerStrength() {
        virtualizerStrength = AppUtils.getVirtualizerStrength(context)
    }
}
