/*
 * Exercises the bass page and the volume page inside a Host, checking that knobs, switches, the
 * level list and broadcasts reach the EqualizerEffects engine, the saved prefs and AudioManager,
 * and that changes made elsewhere show on the page. The fragments and their bindings are getters,
 * so every access follows the current host, which each test sets through Host(1) or openVolume.
 * drag() steers an ArcProgressView by moving a touch point around a circle until the knob reports
 * the wanted percent, then waits through host.idle.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Vibrator
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.view.ArcProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class BassAndVolumePagesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * The music stream's maximum index; the volume percentages below are computed against it.
     */
    private val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    private lateinit var host: Host
    /**
     * Getters rather than stored values, so each access reads the current host's fragment; the !!
     * fails when that page has not been created.
     */
    private val bass get() = host.pages.getBassFragment()!!
    private val volume get() = host.pages.getVolumeFragment()!!
    private val bassBinding get() = FragmentBassBinding.bind(bass.requireView())
    private val volumeBinding get() = FragmentVolumeBinding.bind(volume.requireView())
    private val volumeText get() = volumeBinding.volumeText.text.toString()
    /**
     * Target gain of the engine's live LoudnessEnhancer, or null while it has none.
     */
    private val gain get() = host.effects.fx<LoudnessEnhancer>("loudnessEnhancer")?.targetGain

    /** Turns [arc]'s knob until it shows [percent], releases it, lets the arc draw its frame and waits until [done] holds. */
    private fun drag(arc: ArcProgressView, percent: Int, done: () -> Boolean = { true }) {
        // Touches lie on a circle whose radius is a quarter of the width, starting at 0 degrees
        // (east); each step turns 0.25 degrees toward the target, clockwise on screen when more
        // percent is needed.
        val r = arc.width / 4f
        fun at(deg: Float) = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, arc.width / 2f + r * cos(Math.toRadians(deg.toDouble())).toFloat(),
            arc.height / 2f + r * sin(Math.toRadians(deg.toDouble())).toFloat(), 0)
        var deg = 0f
        arc.dispatchTouchEvent(at(deg).apply { action = MotionEvent.ACTION_DOWN })
        // At most 1200 steps, which is 300 degrees of travel; stepping stops as soon as the
        // percent matches, and a target the knob never reaches leaves it wherever the steps ended.
        repeat(1200) { if (arc.percent != percent) { deg += if (arc.percent < percent) 0.25f else -0.25f; arc.dispatchTouchEvent(at(deg)) } }
        arc.dispatchTouchEvent(at(deg).apply { action = MotionEvent.ACTION_UP })
        // A 1x1 canvas is enough to run the draw pass after the release.
        arc.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))
        host.idle(done)
    }

    /**
     * The stream volume and the saved boost are set before the Host is built, so the page shows
     * them from its first draw.
     */
    private fun openVolume(streamVolume: Int, boost: Int = 0): Host {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0)
        BoostPrefs.saveBoostGain(app, boost)
        return Host(2).also { host = it }
    }

    @Test
    fun bassPageShowsTheSavedStrengthsAndTheServiceSwitchStates() {
        // Saved on a 0..1000 scale that the page shows as a percent: 450 gives 45% and 1000 gives
        // 100%.
        AppUtils.saveBassStrength(app, 450)
        AppUtils.saveVirtualizerStrength(app, 1000)
        AppUtils.saveBassBoostEnabled(app, true)
        host = Host(1)
        assertEquals("45%", bassBinding.bassValue.text.toString())
        assertEquals("100%", bassBinding.virtValue.text.toString())
        assertTrue(bassBinding.bassSwitch.isChecked())
        // The virtualizer was never enabled, so its switch is off even though its strength was
        // saved.
        assertFalse(bassBinding.virtSwitch.isChecked())
    }

    @Test
    fun bassSwitchAndKnobReachTheServiceAndNotificationChangesShowOnThePage() {
        host = Host(1)
        host.tap(bassBinding.bassSwitch) { host.effects.isBassBoostEnabled() && AppUtils.isBassBoostEnabled(app) }
        assertTrue(host.effects.isBassBoostEnabled())
        assertTrue(AppUtils.isBassBoostEnabled(app))
        // 60% on the knob must become strength 600 in the engine, in the page's bassStrength and
        // in the home page's status text.
        drag(bassBinding.bassArc, 60) { host.effects.getBassBoostStrength() == 600 }
        assertEquals("60%", bassBinding.bassValue.text.toString())
        assertEquals(600, host.effects.getBassBoostStrength())
        assertEquals(600, bass.bassStrength)
        assertTrue(host.activity.homeFragment!!.requireView().findViewById<TextView>(R.id.tv_sound_status).text.contains(":60%"))
        drag(bassBinding.bassArc, 100) { host.effects.getBassBoostStrength() == 1000 }   // the top edge: percent 100 = strength 1000
        assertEquals(1000, host.effects.getBassBoostStrength())
        // The bass-down broadcast lowers the shown value by one percent, from 100% to 99%.
        host.broadcast(ActionProvider.getInstance(app).bassDownAction()) { bassBinding.bassValue.text.toString() == "99%" }
        assertEquals("99%", bassBinding.bassValue.text.toString())
        host.tap(bassBinding.bassSwitch) { !host.effects.isBassBoostEnabled() }   // off: the service's bass goes off and the knob refuses drags
        assertFalse(host.effects.isBassBoostEnabled())
        drag(bassBinding.bassArc, 10)
        assertEquals("99%", bassBinding.bassValue.text.toString())
    }

    @Test
    fun volumePageShowsTheVolumeOrTheStoredBoostWithItsLevelSelected() {
        // The shown percent is the stream index over max, rounded: with a max of 15 the index is
        // round(9.0) = 9, and 9 * 100 / 15 gives 60%.
        openVolume(Math.round(max * 0.6f))
        assertEquals(String.format("%d%%", Math.round(Math.round(max * 0.6f) * 100f / max)), volumeText)
        // At full stream volume, a stored boost of 5000 shows as 150% with the boost icon, and
        // list position 2 is selected.
        openVolume(max, boost = 5000)
        assertEquals("150%", volumeText)
        assertEquals(PresetManager.currentTheme.boostIconRes(), shadowOf(volumeBinding.volumeIcon.drawable).createdFromResId)
        assertEquals(2, (volumeBinding.volumeList.adapter as VolumeAdapter).getSelectedPosition())
    }

    @Test
    fun draggingTheVolumeKnobSetsTheStreamAndAbove100PercentTheBoost() {
        openVolume(0)
        // 150% means the stream is at max and the boost is 5000, read both from the prefs and from
        // the live enhancer.
        drag(volumeBinding.arcProgress, 150) { BoostPrefs.getBoostGain(app) == 5000 && gain == 5000f }
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(5000, BoostPrefs.getBoostGain(app))
        assertEquals(5000f, gain)
        drag(volumeBinding.arcProgress, 200) { BoostPrefs.getBoostGain(app) == 10000 }   // the top edge: the service's full 10000
        assertEquals(10000, BoostPrefs.getBoostGain(app))
        drag(volumeBinding.arcProgress, 50) { BoostPrefs.getBoostGain(app) == 0 }
        // Back at 50%, the stream goes to half of max, rounded by rint (a tie goes to the even
        // index), and the boost is cleared.
        assertEquals(Math.rint(max * 0.5).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(0, BoostPrefs.getBoostGain(app))
    }

    @Test
    fun theTopLevelAsksOnceAndTheVolumeUpKeyAtMaximumShakesAndVibrates() {
        AppUtils.setConfirmShown(app, true)
        openVolume(0)
        val levels = volumeBinding.volumeList
        // Level 3 opens an AlertDialog; confirming it applies 200%, which is a boost of 10000, and
        // afterwards shouldConfirmMaxVolume is false.
        levels.getChildAt(3).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.idle { volumeText == "200%" && BoostPrefs.getBoostGain(app) == 10000 }
        assertEquals("200%", volumeText)
        assertEquals(10000, BoostPrefs.getBoostGain(app))
        assertFalse(AppUtils.shouldConfirmMaxVolume(app))
        levels.getChildAt(0).performClick()
        host.idle { volumeText == "60%" }
        assertEquals("60%", volumeText)
        // The dialog record is cleared, so the check below sees whether picking the top level
        // again opens a new dialog.
        ShadowDialog.reset()
        levels.getChildAt(3).performClick()
        host.idle { volumeText == "200%" }
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("200%", volumeText)
        host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        // Volume up at the maximum vibrates with the pattern of no delay, then 30 ms on.
        assertEquals(listOf(0L, 30L), shadowOf(app.getSystemService(Vibrator::class.java)).pattern.toList())
        // volume changed elsewhere shows on the page
        app.sendBroadcast(Intent(ActionProvider.getInstance(app).actionVolumeCurrent()).putExtra("volume_current_value", 0))
        // The broadcast's volume_current_value of 0 must show as 0%.
        host.idle { volumeText == "0%" }
        assertEquals("0%", volumeText)
    }
}
