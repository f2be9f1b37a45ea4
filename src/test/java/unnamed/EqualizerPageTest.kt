/*
 * Drives the equalizer page end to end under Robolectric. Host starts EQService and a focused
 * MainActivity, waits until both have finished starting, then switches to the requested page.
 * Before each Host is built, the test class seeds the saved equalizer state through AppUtils and
 * clears PresetManager.presets, so every start loads the list afresh. Each interaction is a real
 * touch event, popup row or dialog button, and is followed by idle with a condition, so work on
 * the IO/Default coroutines and the main thread has settled before asserting. Results are read
 * from the page's binding, from the service's effect object by reflection, and from the saved
 * settings.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.service.EQService
import net.fenvaro.eq.bassbooster.awaitQuiet
import net.fenvaro.eq.bassbooster.startEqService
import net.fenvaro.eq.bassbooster.view.EqulizerSeekBar
import net.fenvaro.eq.bassbooster.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity launched with EQService bound and its window focused, as the app starts, showing page [position]. */
internal class Host(position: Int) {
    val app = RuntimeEnvironment.getApplication()
    /**
     * The service is started before the activity is built, so the activity can bind to a running
     * service during setup.
     */
    val service: EQService = startEqService().get()
    /**
     * Built from the package's launch intent, so it starts as the launcher would; setup runs the
     * lifecycle through resume, and the focus change completes the start described above.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().windowFocusChanged(true).get()
    /**
     * Reads the service's private eqAudioEffect field by reflection on every access, so it returns
     * whatever object the service holds at that moment; the cast throws if the field holds another
     * type.
     */
    val effects get() = EQService::class.java.getDeclaredField("eqAudioEffect").apply { isAccessible = true }.get(service) as EqualizerEffects
    /**
     * A getter, so it is read only when used, after init; the !! throws if the activity has no
     * page adapter yet.
     */
    val pages get() = activity.pageAdapter!!

    /** Waits for both starts: the service's ends with its notification, the activity's with its drawer. */
    init {
        // The page switch below runs only after the service has posted its foreground notification
        // and the drawer fragment has a view.
        idle { shadowOf(service).lastForegroundNotification != null && activity.menuFragment?.view != null }
        // Idles once after selecting, so the page's fragment exists before any test reads it.
        activity.onFeatureSelected(position); idle()
    }

    /** Lets the IO/Default coroutines finish until [done] holds, and runs what they posted to the main thread. */
    fun idle(done: () -> Boolean = { true }) = awaitQuiet(done)

    /**
     * Sends each (action, y) pair as a MotionEvent at the view's horizontal centre, with downTime
     * 0 and the current uptime as event time, then idles until done; x comes from view.width, so
     * the view must already be laid out.
     */
    fun touch(view: View, vararg actions: Pair<Int, Float>, done: () -> Boolean = { true }) {
        for ((action, y) in actions) view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, view.width / 2f, y, 0))
        idle(done)
    }

    /**
     * A down and an up at y 0 with no move between, which a click listener on the view handles as
     * a click.
     */
    fun tap(view: View, done: () -> Boolean = { true }) = touch(view, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f, done = done)

    /**
     * Sends through the application context, then idles, so receivers in the service or activity
     * have run before the test checks.
     */
    fun broadcast(action: String, done: () -> Boolean = { true }) { app.sendBroadcast(Intent(action)); idle(done) }
}

@RunWith(RobolectricTestRunner::class)
class EqualizerPageTest {
    /**
     * Set again by every open, so a test that opens twice works with the second Host from then on.
     */
    private lateinit var host: Host
    /**
     * These getters re-read on every access, so they follow a page that has been rebuilt.
     */
    private val page get() = host.pages.getEqualizerFragment()!!
    private val name get() = page.binding.tvPresetName.text.toString()
    /**
     * Every child of eqContainer cast to the bar type; the cast throws on any other view.
     * Container order may differ from band order, so drag looks bars up by tag.
     */
    private val bars get() = (0 until page.binding.eqContainer.childCount).map { page.binding.eqContainer.getChildAt(it) as EqulizerSeekBar }
    private val custom get() = RuntimeEnvironment.getApplication().getString(R.string.fenvaro_custom)

    /**
     * The flag and position are saved before the Host exists so the page reads them when it
     * starts; clearing presets forces a fresh load. Host always opens page 0.
     */
    private fun open(equalizerOn: Boolean = true, position: Int = 0): Host {
        AppUtils.saveEqualizerEnabled(RuntimeEnvironment.getApplication(), equalizerOn)
        AppUtils.savePresetPosition(RuntimeEnvironment.getApplication(), position)
        PresetManager.presets.clear()
        return Host(0).also { host = it }
    }

    /** Drags band bar [band] (in band order) to [progress] 0..100, and waits until [done] holds. */
    private fun drag(band: Int, progress: Int, done: () -> Boolean = { true }) {
        val bar = bars.first { it.tag == band }
        // h is the track height between the paddings, the span that progress 0..100 maps onto.
        val h = bar.height - bar.paddingTop - bar.paddingBottom
        // Measures up from the bottom padding and adds half a percent, so the touch lands
        // mid-step. Example: height 300, no padding, progress 60 gives y = 300 - 60.5 * 300 / 100
        // = 118.5.
        val y = bar.height - bar.paddingBottom - (progress + 0.5f) * h / 100
        host.touch(bar, MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_UP to y, done = done)
    }

    private fun pickFromList(position: Int, longPress: Boolean = false, done: () -> Boolean = { true }) {
        // Tapping the list row opens the preset popup, which is then the latest popup window.
        host.tap(page.binding.clList)
        val list = shadowOf(host.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out the list by hand, 600 wide and up to 20000 tall, creates view
        // holders for the rows that fit, so the lookup below finds later positions too.
        list.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(20000, MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        if (longPress) row.performLongClick() else row.performClick()
        host.idle(done)
    }

    /**
     * Uses the most recent dialog. A text is typed into the preset-name field only when given, and
     * that lookup throws if the dialog has no such field.
     */
    private fun dialog(button: Int, text: String? = null, done: () -> Boolean = { true }) {
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        text?.let { d.findViewById<EditText>(R.id.et_preset_name)!!.setText(it) }
        d.getButton(button).performClick()
        host.idle(done)
    }

    @Test
    fun pageShowsTheStoredPresetOrTheCustomCurveAndTheServiceState() {
        open(equalizerOn = true, position = 2)
        assertEquals(PresetManager.presets[2].name, name)
        assertEquals(10, bars.size)
        // Ten bars carrying preset 2's values; the custom group holding the save button stays
        // hidden for a stored preset.
        assertEquals(PresetManager.presets[2].values.toList(), page.currentValues!!.toList())
        assertTrue(page.binding.switchButton.isChecked())
        assertEquals(View.INVISIBLE, page.binding.groupCustom.visibility)
        // custom: the saved curve, the save button; off in the service: the page is disabled
        AppUtils.saveCustomEqualizer(host.app, true)
        AppUtils.saveBandValues(host.app, intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10))
        open(equalizerOn = false)
        assertEquals(custom, name)
        assertEquals((1..10).toList(), page.currentValues!!.toList())
        assertFalse(page.binding.switchButton.isChecked())
        assertEquals(View.VISIBLE, page.binding.viDisable.visibility)
    }

    @Test
    fun switchTurnsTheEqualizerOnAndOffInTheServiceAndPersistsIt() {
        open(equalizerOn = false)
        // Each tap waits until both the activity's live state and the saved flag have changed,
        // since both are set after coroutine work.
        host.tap(page.binding.switchButton) { host.activity.isEqualizerEnabled() && AppUtils.isEqualizerEnabled(host.app) }
        assertTrue(host.activity.isEqualizerEnabled())
        assertTrue(AppUtils.isEqualizerEnabled(host.app))
        host.tap(page.binding.switchButton) { !host.activity.isEqualizerEnabled() && !AppUtils.isEqualizerEnabled(host.app) }
        assertFalse(host.activity.isEqualizerEnabled())
        assertFalse(AppUtils.isEqualizerEnabled(host.app))
    }

    @Test
    fun draggingABandSetsItsLevelInTheServiceAndMatchesPresetsOrGoesCustom() {
        open()
        assertTrue(bars.all { it.width > 0 && it.height > 0 })  // laid out to be seen and dragged
        // The preset whose values are all zero; if none exists, indexOfFirst gives -1 and the next
        // line throws.
        val flat = PresetManager.presets.indexOfFirst { p -> p.values.all { it == 0 } }
        // Every band except 3 goes to 50, the middle of the bar.
        PresetManager.presets[flat].values.indices.filter { it != 3 }.forEach { drag(it, 50) }
        drag(3, 60) { host.effects.getBandLevels()[3] == 3 && name == custom }   // -15 + 0.6 * 30 = 3 dB
        assertEquals(3, host.effects.getBandLevels()[3])
        assertEquals(custom, name)
        // selectedIndex -1 means no preset matches the curve.
        assertEquals(-1, PresetManager.selectedIndex)
        assertEquals(View.VISIBLE, page.binding.groupCustom.visibility)
        drag(3, 50) { host.effects.getBandLevels()[3] == 0 && name == PresetManager.presets[flat].name }   // back to 0 dB: every band matches the flat preset
        assertEquals(0, host.effects.getBandLevels()[3])
        assertEquals(PresetManager.presets[flat].name, name)
        assertEquals(flat, AppUtils.getSelectedPresetIndex(host.app))
        assertEquals(View.INVISIBLE, page.binding.groupCustom.visibility)
    }

    @Test
    fun pickingAPresetFromTheListAppliesAndSavesIt() {
        open()
        // Waits for the service's band levels to equal preset 4's values.
        pickFromList(4) { host.effects.getBandLevels().toList() == PresetManager.presets[4].values.toList() }
        val preset = PresetManager.presets[4]
        assertEquals(preset.name, name)
        assertEquals(preset.values.toList(), page.currentValues!!.toList())
        assertEquals(preset.values.toList(), host.effects.getBandLevels().toList())
        assertEquals(4, AppUtils.getSelectedPresetIndex(host.app))
        // Picking also broadcasts the widget preset-update action.
        assertTrue(shadowOf(host.app).broadcastIntents.any { it.action == "equalizer.bassboost.volume.boosternotify_widget_preset_update" })
    }

    @Test
    fun aCustomCurveIsSavedRenamedAndDeletedAndBuiltInsAndDuplicatesAreRefused() {
        open()
        // Raising band 0 to the top makes the curve custom, which shows the save button that the
        // next tap opens.
        drag(0, 100) { name == custom }
        host.tap(page.binding.imgSave)
        // The name of the first built-in is refused. The next call presses positive on whatever
        // dialog is latest at that point.
        dialog(DialogInterface.BUTTON_POSITIVE, PresetManager.presets[0].name)
        assertEquals(custom, name)  // duplicate refused
        dialog(DialogInterface.BUTTON_POSITIVE, "Mine") {
            // An accepted name becomes the last preset and the selected one, and the save button
            // hides.
            name == "Mine" && AppUtils.getSelectedPresetIndex(host.app) == PresetManager.presets.size - 1 && page.binding.groupCustom.visibility == View.INVISIBLE
        }
        assertEquals("Mine", name)
        val mine = PresetManager.presets.size - 1
        assertEquals(mine, AppUtils.getSelectedPresetIndex(host.app))
        assertEquals(View.INVISIBLE, page.binding.groupCustom.visibility)
        // A long press on built-in 0 is refused with a toast.
        pickFromList(0, longPress = true)
        assertEquals(host.app.getString(R.string.equalizer2_preset_no_edited_no_deleted), ShadowToast.getTextOfLatestToast())
        pickFromList(mine, longPress = true)
        dialog(DialogInterface.BUTTON_POSITIVE, "Mine 2") { name == "Mine 2" }
        assertEquals("Mine 2", name)
        // Reading PresetStore directly shows the rename was written, not only shown.
        assertEquals("Mine 2", PresetStore(host.app).getPresets().last().name)
        pickFromList(mine, longPress = true)
        // The neutral button deletes. The list falls back to the 16 ten-band built-ins, and the
        // page shows preset 0.
        dialog(DialogInterface.BUTTON_NEUTRAL) { PresetManager.presets.size == 16 && name == PresetManager.presets[0].name }
        assertEquals(16, PresetManager.presets.size)
        assertEquals(16, PresetStore(host.app).getPresets().size)
        assertEquals(PresetManager.presets[0].name, name)
    }

    @Test
    fun theDrawerSwitchRebuildsThePageWithTheOtherBandCountAndTheServiceFollows() {
        // Both settings are made before open, so the Host starts with system effect mode on and
        // ten bands supported.
        AppUtils.saveSystemEffectMode(RuntimeEnvironment.getApplication(), true)
        EffectSupport.get().setSupported(true)
        open()
        val drawer = host.activity.menuFragment!!.view!!
        for (tenBand in listOf(false, true)) {  // 10 -> 5 -> 10 bands, each tap switching
            drawer.findViewById<View>(R.id.changedTenBtn).performClick()
            // Waits until four things agree: the bar count, the built-in count (22 for five bands,
            // 16 for ten), the page showing preset 0, and the service's band mode.
            host.idle {
                bars.size == (if (tenBand) 10 else 5) && PresetManager.presets.size == (if (tenBand) 16 else 22) &&
                    name == PresetManager.presets[0].name && host.service.isTenBand() == tenBand
            }
            assertEquals(if (tenBand) 10 else 5, bars.size)
            assertEquals(if (tenBand) 16 else 22, PresetManager.presets.size)
            assertEquals(PresetManager.presets[0].name, name)
            assertEquals(tenBand, host.service.isTenBand())
            assertEquals(tenBand, drawer.findViewById<SwitchButton>(R.id.isChangedTen).isShow)
        }
    }

    @Test
    fun aPresetPickedOnTheWidgetOrSteppedInTheNotificationShowsOnThePage() {
        open()
        // Calls onStartCommand directly with the widget pick action and pos 5, with flags 0 and
        // start id 1.
        host.service.onStartCommand(Intent("equalizer.bassboost.volume.boosterwidget_pick_preset_action").putExtra("pos", 5), 0, 1)
        host.idle { name == PresetManager.presets[5].name }
        assertEquals(PresetManager.presets[5].name, name)
        // The previous-preset action steps from 5 to 4; the page must show both the name and the
        // values.
        host.broadcast(ActionProvider.getInstance(host.app).previousPresetAction()) {
            name == PresetManager.presets[4].name && page.currentValues!!.toList() == PresetManager.presets[4].values.toList()
        }
        assertEquals(PresetManager.presets[4].name, name)
        assertEquals(PresetManager.presets[4].values.toList(), page.currentValues!!.toList())
    }
}
