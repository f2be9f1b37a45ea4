/*
 * Checks EqualizerEffects against the android.media.audiofx objects it holds, which fx() reads
 * straight from its private fields. Every change goes through offMain, because the engine refuses
 * calls on the main thread, as the second test shows. The first test runs the same sequence with
 * EffectSupport off and then on, reading band 1 from Equalizer or from DynamicsProcessing's pre-EQ
 * band to match the mode.
 */
package unnamed

import android.media.audiofx.BassBoost
import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.media.audiofx.Virtualizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Runs block on a worker thread, as the service changes the effects, and rethrows its failure. */
internal fun offMain(block: () -> Unit) {
    // Written on the worker thread and read after join, which makes the write visible to the
    // caller.
    var error: Throwable? = null
    val thread = Thread { try { block() } catch (e: Throwable) { error = e } }
    thread.start()
    thread.join()
    // Rethrown on the calling thread, so an assertion failure or an exception inside block fails
    // the test.
    error?.let { throw it }
}

/** The live android.media.audiofx object the engine holds in the field [name]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> EqualizerEffects.fx(name: String): T? =
    EqualizerEffects::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T?

@RunWith(RobolectricTestRunner::class)
class EqualizerEffectsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun switchesLevelsAndStrengthsReachTheEffectsInBothModes() {
        // The same sequence in both modes; setSupported decides which audiofx object holds the
        // bands.
        for (tenBand in listOf(false, true)) {
            EffectSupport.get().setSupported(tenBand)
            val effects = EqualizerEffects(app, true)
            // Band 1's gain in dB: DynamicsProcessing stores dB directly, while Equalizer stores
            // millibels, so 6 dB reads as 600 there and is divided by 100.
            fun band1(): Float = if (tenBand) effects.fx<DynamicsProcessing>("dynamicsProcessing")!!.getPreEqBandByChannelIndex(0, 1).gain
                else effects.fx<Equalizer>("equalizer")!!.getBandLevel(1) / 100f
            offMain {
                effects.setEqEffectEnable(true)
                effects.setBandLevel(1, 6)
                effects.setBassBoostStrength(500)
                effects.setVirtualizerStrength(300)
                effects.initLoudness(true, 1200, 0)
            }
            assertEquals(6f, band1())
            assertEquals(500.toShort(), effects.fx<BassBoost>("bassBoost")!!.roundedStrength)
            assertEquals(300.toShort(), effects.fx<Virtualizer>("virtualizer")!!.roundedStrength)
            assertEquals(1200f, effects.fx<LoudnessEnhancer>("loudnessEnhancer")!!.targetGain)
            // one effect off stays attached at 0; the master switch releases them all
            offMain {
                effects.setSelfEqualizerEnable(false)
                effects.setSelfBassBoostEnable(false)
            }
            assertEquals(0f, band1())
            assertEquals(0.toShort(), effects.fx<BassBoost>("bassBoost")!!.roundedStrength)
            assertTrue(effects.isLoudnessEnabled())
            offMain { effects.setEqEffectEnable(false) }
            assertNull(effects.fx<BassBoost>("bassBoost"))
            assertFalse(effects.isLoudnessEnabled())
            // once loudness is released, a new gain rebuilds the enhancer at 0: loudness stays off
            offMain {
                effects.releaseLoudness()
                effects.setLoudnessTargetGain(5000)
            }
            assertEquals(0f, effects.fx<LoudnessEnhancer>("loudnessEnhancer")!!.targetGain)
        }
    }

    @Test
    fun effectChangesAreRefusedOnTheMainThread() {
        // Called on the test's own thread, which is the main thread, so setBandLevel throws with
        // this message.
        val error = assertThrows(RuntimeException::class.java) { EqualizerEffects(app, true).setBandLevel(0, 3) }
        assertEquals("Do not call from the main thread", error.message)
    }
}
