/*
 * Drives the three home-screen widget providers under Robolectric against a running EQService and
 * checks what they draw and what a tap does. Each test starts the service through running(),
 * creates a widget through the shadow AppWidgetManager and reads the drawn views back with
 * getViewFor. Taps go through tap(), which replays the service start that the click produced onto
 * the same ServiceController, so the change reaches the live service. Widget updates can arrive
 * later than the change that caused them, so each assertion is preceded by awaitQuiet on the same
 * condition.
 */
package net.fenvaro.eq.bassbooster.service

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.awaitQuiet
import net.fenvaro.eq.bassbooster.startEqService
import net.fenvaro.eq.bassbooster.widget.PresetsWidget
import net.fenvaro.eq.bassbooster.widget.SwitchWidget
import net.fenvaro.eq.bassbooster.widget.VolumeWidget
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import unnamed.AppUtils
import unnamed.ColorCompat
import unnamed.ThemeRegistry

/**
 * Android redraws every widget of a provider on updateAppWidget(ComponentName, …), and the home screen draws the
 * views on its own thread whichever thread sent them. Robolectric's shadow skips the first and draws on the sender's
 * thread, where a list needs a Looper: here updates sent off the main thread are drawn on it.
 */
@Implements(AppWidgetManager::class)
class ShadowProviderUpdates : ShadowAppWidgetManager() {
    /**
     * Expands the provider into the ids currently bound to it and calls the id overload, so
     * provider-wide updates also get the main-looper handoff below; a provider with no bound
     * widgets passes an empty array.
     */
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)

    /**
     * On the main looper the views are drawn at once. From any other thread the update is posted
     * to the main looper, so views sent from a worker thread show up only after that looper has
     * run the posted task.
     */
    @Implementation
    public override fun updateAppWidget(ids: IntArray, views: RemoteViews) {
        if (Looper.myLooper() == Looper.getMainLooper()) super.updateAppWidget(ids, views)
        else Handler(Looper.getMainLooper()).post { super.updateAppWidget(ids, views) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowProviderUpdates::class])
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the app's AppWidgetManager; widget creation and every drawn view read in these
     * tests go through it.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    /**
     * Theme captured when the test object is built; all expected icons, backgrounds and colours
     * come from it, so the widgets must draw with this same current theme.
     */
    private val theme = ThemeRegistry.getCurrentTheme()

    /**
     * Clears ThemeRegistry's preset list before each test, so a test does not start from a list an
     * earlier test left behind.
     */
    @Before
    fun freshProcess() = ThemeRegistry.getPresets().clear()

    /**
     * Starts EQService and returns only once it has posted a foreground notification; widgets are
     * created after this point.
     */
    private fun running(): ServiceController<EQService> = startEqService().also { controller ->
        awaitQuiet { shadowOf(controller.get()).lastForegroundNotification != null }
    }

    /** Taps a widget view and runs the service start its PendingIntent asks for, as Android does; waits until [done] holds. */
    private fun tap(controller: ServiceController<EQService>, widget: Int, id: Int, done: () -> Boolean) {
        widgets.getViewFor(widget).findViewById<View>(id).performClick()
        // performClick only records the service start that the widget's PendingIntent asks for.
        // That intent is taken from the app's started-service queue and delivered to the already
        // running controller as a start command, instead of building a second service.
        controller.withIntent(shadowOf(app).nextStartedService).startCommand(0, 1)
        awaitQuiet(done)
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, so icons and
     * backgrounds are compared as resource ids such as theme.getSwitchIcon() rather than as
     * pixels.
     */
    private fun image(widget: Int, id: Int) = shadowOf(widgets.getViewFor(widget).findViewById<ImageView>(id).drawable).createdFromResId

    private fun opensTheApp(widget: Int, id: Int) {
        widgets.getViewFor(widget).findViewById<View>(id).performClick()
        // The !! fails the test if the recorded activity intent has no component.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** The row's fill-in intent, which Android merges into the list's template when the row is tapped. */
    private fun fillIn(row: RemoteViews): Intent {
        // Reads a private field by name through reflection and gives null when the class itself
        // declares no such field; inherited fields are not searched.
        fun Any.field(name: String): Any? = javaClass.declaredFields.find { it.name == name }?.apply { isAccessible = true }?.get(this)
        // Walks the RemoteViews' private action list and takes the first action that has a
        // non-null mResponse; firstNotNullOf throws if there is none, so a row built without a
        // click response fails here.
        val response = (RemoteViews::class.java.getDeclaredField("mActions").apply { isAccessible = true }.get(row) as List<*>)
            .firstNotNullOf { it!!.field("mResponse") }
        // The fill-in intent held in that response, which the test delivers to the service as if
        // the row had been tapped.
        return response.field("mFillIntent") as Intent
    }

    @Test
    fun switchWidgetShowsAndTogglesTheEffects() {
        // Saved before the service starts, so the widget's first draw must show the checked icon.
        AppUtils.saveEqualizerEnabled(app, true)
        val controller = running()
        val widget = widgets.createWidget(SwitchWidget::class.java, R.layout.widget_switch)
        // Waits for both the icon and the background, since the first update comes from the
        // service asynchronously.
        awaitQuiet { image(widget, R.id.switch_btn) == theme.getSwitchCheckedIcon() && image(widget, R.id.bg) == theme.getSwitchWidgetBackground() }
        assertEquals(theme.getSwitchCheckedIcon(), image(widget, R.id.switch_btn))
        assertEquals(theme.getSwitchWidgetBackground(), image(widget, R.id.bg))
        // The tap turns the effect off; the wait covers both the loudness state in the live
        // service and the redrawn unchecked icon.
        tap(controller, widget, R.id.switch_btn) {
            !controller.get().getEqAudioEffect().isLoudnessEnabled() && image(widget, R.id.switch_btn) == theme.getSwitchIcon()
        }
        assertEquals(false, controller.get().getEqAudioEffect().isLoudnessEnabled())
        assertEquals(theme.getSwitchIcon(), image(widget, R.id.switch_btn))
        // stopped: the off look, and a tap starts the service with the effects on (once the stop has saved its states)
        controller.destroy()
        // The tap after destroy has no running service to reach, so its queued start intent is
        // built into a new service below.
        awaitQuiet { !controller.get().getEqAudioEffect().isLoudnessActive() }
        widgets.getViewFor(widget).findViewById<View>(R.id.switch_btn).performClick()
        // A new controller is built from the intent the tap queued; create() alone must bring up
        // the foreground notification before the start command arrives.
        val restarted = Robolectric.buildService(EQService::class.java, shadowOf(app).nextStartedService).create()
        awaitQuiet { shadowOf(restarted.get()).lastForegroundNotification != null }
        // The start command carries the tapped intent, which turns loudness back on and redraws
        // the checked icon.
        restarted.startCommand(0, 1)
        awaitQuiet { restarted.get().getEqAudioEffect().isLoudnessEnabled() && image(widget, R.id.switch_btn) == theme.getSwitchCheckedIcon() }
        assertEquals(theme.getSwitchCheckedIcon(), image(widget, R.id.switch_btn))
    }

    @Test
    fun presetsWidgetListsThePresetsAndAppliesTheTappedOne() {
        val controller = running()
        val widget = widgets.createWidget(PresetsWidget::class.java, R.layout.widget_presets_list)
        // The row factory comes from a separately created UpdateService, given an intent whose
        // widgetIds extra holds the new widget's id.
        val rows = Robolectric.buildService(UpdateService::class.java).create().get()
            .onGetViewFactory(Intent().putExtra("widgetIds", intArrayOf(widget)))
        // onCreate runs before count and getViewAt, in the order a RemoteViewsFactory is driven.
        rows.onCreate()
        val presets = ThemeRegistry.getPresets()
        assertEquals(presets.size, rows.count)
        // Inflates a row's RemoteViews into a throwaway parent so its TextView can be read.
        fun row(position: Int): View = rows.getViewAt(position).apply(app, FrameLayout(app))
        fun color(position: Int) = row(position).findViewById<TextView>(R.id.titleTxt).currentTextColor
        assertEquals(presets[1].getName(), row(1).findViewById<TextView>(R.id.titleTxt).text.toString())
        // Position 0 starts selected and uses the theme's selected text colour.
        assertEquals(ColorCompat.getColor(app, theme.getSelectedTextColor()), color(0))
        // a row tap sends the row's fill-in intent to the service
        controller.withIntent(fillIn(rows.getViewAt(3))).startCommand(0, 1)
        // Applying row 3 must update the saved index and ThemeRegistry's current position, and
        // switch the equalizer on in the service.
        awaitQuiet { AppUtils.getSelectedPresetIndex(app) == 3 && ThemeRegistry.getCurrentPosition() == 3 && controller.get().getEqAudioEffect().isEqualizerEnabled() }
        // The factory re-reads the selection only when notified, so colours are checked after
        // onDataSetChanged: row 3 is now selected and row 0 is back to normal.
        rows.onDataSetChanged()
        assertEquals(ColorCompat.getColor(app, theme.getSelectedTextColor()), color(3))
        assertEquals(ColorCompat.getColor(app, theme.getNormalTextColor()), color(0))
        assertEquals(3, ThemeRegistry.getCurrentPosition())
        // Compared as lists, because arrays compare by identity; the live band levels must match
        // preset 3 exactly.
        assertEquals(presets[3].getBandLevels().toList(), controller.get().getEqAudioEffect().getBandLevels().toList())
        // The notification's expanded view is inflated to check that it names the applied preset.
        val big = shadowOf(controller.get()).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        assertEquals(presets[3].getName(), big.findViewById<TextView>(R.id.tv_bigNotification_eqTitle).text.toString())
        opensTheApp(widget, R.id.bgWidget)
    }

    @Test
    fun volumeWidgetShowsAndAppliesTheSteps() {
        val controller = running()
        val widget = widgets.createWidget(VolumeWidget::class.java, R.layout.widget_volume)
        // Looks the view up in the widget's current views on every call, so it sees the latest
        // update.
        val view = { id: Int -> widgets.getViewFor(widget).findViewById<TextView>(id) }
        awaitQuiet { view(R.id.tv_current).text.toString() == "${controller.get().getVolumeValue()}" }
        assertEquals("${controller.get().getVolumeValue()}", view(R.id.tv_current).text.toString())
        // The fourth step is labelled MAX rather than with a number.
        assertEquals("MAX", view(R.id.tv_volume_04).text.toString())
        tap(controller, widget, R.id.img_volume_bg_03) {
            // Tapping the third step sets the value to 150 and gives that step the selected
            // background, while the second step keeps the normal one.
            view(R.id.tv_current).text.toString() == "150" && image(widget, R.id.img_volume_bg_03) == theme.getVolumeSelectedBackground()
        }
        assertEquals("150", view(R.id.tv_current).text.toString())
        assertEquals(theme.getVolumeSelectedBackground(), image(widget, R.id.img_volume_bg_03))
        assertEquals(theme.getVolumeNormalBackground(), image(widget, R.id.img_volume_bg_02))
        assertEquals(ColorCompat.getColor(app, theme.getVolumeSelectedTextColor()), view(R.id.tv_volume_03).currentTextColor)
        opensTheApp(widget, R.id.rl_root)
    }
}
