/*
 * Tests three custom views with synthetic MotionEvents: the ArcProgressView knob, SwitchButton and
 * the EqulizerSeekBar band bar. touch() builds a single-pointer event at time 0, dispatches it and
 * returns whether the view consumed it. Each test records its view's listener callbacks in a list
 * and then compares the whole sequence, so both extra callbacks and missing callbacks fail the
 * test.
 */
package net.fenvaro.eq.bassbooster.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import equalizer.bassboost.volume.booster.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.EffectSupport
import unnamed.EqualizerPresets

@RunWith(RobolectricTestRunner::class)
class AppViewsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun knobFollowsADragAndReportsItsPercent() {
        // Built in its non-volume mode through an attribute set, the way a layout would configure
        // it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isVolume, "false").build()
        val arc = ArcProgressView(app, attrs)
        FrameLayout(app).addView(arc)
        // Measured with AT_MOST 300 on both axes and laid out at its measured size; c, half the
        // width, is then used as both the x and the y of the centre.
        arc.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST))
        arc.layout(0, 0, arc.measuredWidth, arc.measuredHeight)
        val reported = mutableListOf<Any>()
        arc.setOnPercentChangeListener(object : ArcProgressView.OnPercentChangeListener {
            override fun onPercentChanged(v: ArcProgressView, percent: Int, fromUser: Boolean) { reported += percent to fromUser }
            override fun onProgressDragged() {}
            override fun onDragReleased() { reported += "released" }
            override fun onTouchRejected() { reported += "rejected" }
        })
        val c = arc.width / 2f
        val canvas = Canvas(Bitmap.createBitmap(arc.width, arc.height, Bitmap.Config.ARGB_8888))
        // a quarter turn clockwise, from 3 to 6 o'clock
        assertTrue(touch(arc, MotionEvent.ACTION_DOWN, c + 50, c))
        // Moving from (c+50, c) to (c, c+50) sweeps 90 degrees around the centre.
        touch(arc, MotionEvent.ACTION_MOVE, c, c + 50)
        // Drawn after the move and again after the release, as it would be between frames on
        // screen.
        arc.draw(canvas)
        touch(arc, MotionEvent.ACTION_UP, c, c + 50)
        arc.draw(canvas)
        // Converts 90 degrees to a percent of maxAngle and truncates it; if maxAngle were 270,
        // 270/100 = 2.7 and 90/2.7 = 33.3, which gives 33.
        val percent = (90 / (arc.maxAngle / 100)).toInt()
        // Exactly one user percent report and then the release, so the DOWN on its own reports no
        // percent.
        assertEquals(listOf(percent to true, "released"), reported)
        assertEquals(percent, arc.percent)
        // value maps the same 90 degrees onto maxProgress instead of onto 100.
        assertEquals((90 / arc.maxAngle * arc.maxProgress).toInt(), arc.value)

        // A disabled knob refuses the DOWN: dispatch returns false and onTouchRejected fires.
        arc.setEnable(false)
        assertFalse(touch(arc, MotionEvent.ACTION_DOWN, c + 50, c))
        assertEquals("rejected", reported.last())
    }

    @Test
    fun switchButtonTogglesOnATapAndTellsItsListener() {
        val switch = SwitchButton(app, null)
        switch.setOnBitmap(R.drawable.btn_eq_switch01_on)
        switch.setOffBitmap(R.drawable.btn_eq_switch01_off)
        val told = mutableListOf<Boolean>()
        switch.setOnchangeListener(object : SwitchButton.OnChangeListener {
            override fun onSwitchChanged(view: View, isOn: Boolean) { told += isOn }
        })
        // DOWN then UP switches it on, and a second lone UP switches it off again, so the UP on
        // its own toggles and the DOWN does not.
        touch(switch, MotionEvent.ACTION_DOWN, 1f, 1f)
        touch(switch, MotionEvent.ACTION_UP, 1f, 1f)
        assertTrue(switch.isChecked())
        touch(switch, MotionEvent.ACTION_UP, 1f, 1f)
        assertEquals(listOf(true, false), told)
        // MenuFragment drops the touch listener and toggles the switch itself
        switch.setOnTouchListener(null)
        touch(switch, MotionEvent.ACTION_UP, 1f, 1f)
        // isShow reads false after this UP.
        assertFalse(switch.isShow)
    }

    @Test
    fun bandBarMapsLevelsToProgressAndBack() {
        // Set before EqualizerPresets.bands is read and before the bar is built.
        EffectSupport.get().setSupported(true)
        val bands = EqualizerPresets.bands
        val bar = EqulizerSeekBar(app, null)
        val progress = mutableListOf<Pair<Int, Boolean>>()
        bar.setOnSeekBarChangeListener(object : EqulizerSeekBar.SeekBarListener {
            override fun onStartTouch() {}
            override fun onProgressChanged(p: Int, fromUser: Boolean) { progress += p to fromUser }
            override fun onStopTouch() {}
            override fun onGuideRequested() {}
        })
        // EqualizerFragment turns progress back into a level this way
        fun level(p: Int) = bands.minLevel() + (p.toFloat() / 100.0f * (bands.maxLevel() - bands.minLevel())).toInt()
        // Every integer level must survive the trip from level to progress and back, so the bar's
        // rounding must not drop a step.
        for (l in bands.minLevel()..bands.maxLevel()) {
            bar.setProgressValue(l, true)
            assertEquals(l, level(progress.last().first))
        }
        // Programmatic settings report fromUser false; the lowest level maps to progress 0 and the
        // highest to 100.
        assertEquals(0 to false, progress.first())
        assertEquals(100, progress.last().first)
        // dragged to the middle by the user
        bar.layout(0, 0, 40, 200)
        touch(bar, MotionEvent.ACTION_DOWN, 20f, 100f)
        assertEquals(50 to true, progress.last())
    }
}
