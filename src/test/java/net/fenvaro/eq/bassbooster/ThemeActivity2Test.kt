/*
 * Tests the theme screen as MainActivity opens it. openThemes taps the home card and builds
 * ThemeActivity2 from the recorded request. choose taps a card, checks the result (code 58, not
 * cancelled) and hands it to MainActivity with receiveResult, as Android would deliver it. choose
 * then waits until ThemeManager's index matches the saved preference and the main screen's player
 * row and background follow the theme. Themes are kept in "setting_preference" under
 * "system_theme", and savedTheme reads that value.
 */
package net.fenvaro.eq.bassbooster

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.widget.SwitchWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ThemeManager

@RunWith(RobolectricTestRunner::class)
class ThemeActivity2Test {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This getter rereads the preferences on every use and gives -1 when no theme has been saved.
     */
    private val savedTheme get() = app.getSharedPreferences("setting_preference", 0).getInt("system_theme", -1)

    /** The theme screen as the home card starts it (request 55). */
    private fun openThemes(main: MainActivity): Pair<ThemeActivity2, Intent> {
        main.homeFragment!!.requireView().findViewById<View>(R.id.cl_theme).performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(55, request.requestCode)
        // The theme screen is built from the same intent MainActivity sent, so it sees any extras
        // that intent carries.
        val screen = Robolectric.buildActivity(ThemeActivity2::class.java, request.intent).setup().get()
        settle()
        return screen to request.intent
    }

    private fun ThemeActivity2.pager() = findViewById<ViewPager2>(R.id.view_pager)
    private fun ThemeActivity2.page(index: Int): View {
        // setCurrentItem runs without smooth scrolling, so the page becomes current at once.
        // settle then lets the fragment create its view, and the fragment is found by the
        // "f<index>" tag that ViewPager2's adapter gives its fragments.
        pager().setCurrentItem(index, false)
        settle()
        return supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
    }
    /** Which cards show their check mark (visible, with a size). */
    private fun View.checked() = listOf(R.id.check0, R.id.check1, R.id.check2, R.id.check3)
        .map { findViewById<View>(it).run { visibility == View.VISIBLE && width > 0 && height > 0 } }

    private fun ThemeActivity2.choose(page: Int, card: Int, main: MainActivity, request: Intent) {
        page(page).findViewById<View>(listOf(R.id.theme0, R.id.theme1, R.id.theme2, R.id.theme3)[card]).performClick()
        assertTrue(isFinishing)
        // MainActivity expects result code 58 for a chosen theme.
        assertEquals(58, shadowOf(this).resultCode)
        val result = shadowOf(this).resultIntent
        // The default is true, so a result with the extra missing also fails this check.
        assertFalse(result.getBooleanExtra("is_cancel_select_theme", true))
        shadowOf(main).receiveResult(request, 58, result)
        // the screen takes the theme in a coroutine, its background colour with it
        settle(100) {
            // The sum is 1 when the player row sits in exactly one of its two containers.
            ThemeManager.getThemeIndex() == savedTheme && main.binding.llPlayTop.childCount + main.binding.llPlayBottom.childCount == 1 &&
                (main.binding.bgView.background as? ColorDrawable)?.color == app.getColor(ThemeManager.getCurrentTheme().getBackgroundColor())
        }
    }

    @Test
    fun choosingARecommendedThemeRethemesTheAppAndSurvivesARestart() {
        val main = launchMain()
        val (screen, request) = openThemes(main)
        // The theme screen has two tabs: the recommended page (0) and the classic page (1).
        assertEquals(2, screen.findViewById<TabLayout>(R.id.tab_layout).tabCount)
        // theme 0 is kept: the classic page opens with its first card checked
        assertEquals(1, screen.pager().currentItem)
        assertEquals(listOf(true, false, false, false), screen.page(1).checked())

        // Card 2 of page 0 saves index 6; in the next test, card 1 of the same page is the one
        // checked for theme 5.
        screen.choose(0, 2, main, request)
        assertEquals(6, savedTheme)
        val theme = ThemeManager.getThemes()[6]
        // The current theme is the same object as the list entry, not a copy.
        assertTrue(ThemeManager.getCurrentTheme() === theme)
        // the player row moves to the bottom; background, home cards and drawer take the theme
        assertEquals(0, main.binding.llPlayTop.childCount)
        assertEquals(1, main.binding.llPlayBottom.childCount)
        assertEquals(app.getColor(theme.getBackgroundColor()), (main.binding.bgView.background as ColorDrawable).color)
        val card = main.homeFragment!!.requireView().findViewById<View>(R.id.cl_equalizer).background
        assertEquals(theme.buttonBackgroundRes(), shadowOf(card).createdFromResId)
        val drawerRow = main.menuFragment!!.requireView().findViewById<View>(R.id.themeLayout).background
        assertEquals(theme.getCardBackground(), shadowOf(drawerRow).createdFromResId)

        // the widgets redraw with it
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(SwitchWidget::class.java, R.layout.widget_switch)
        // The widget only redraws ids present in appWidgetIds, so the created id is set first. The
        // update is then driven by a newly started service.
        SwitchWidget.getInstance()!!.apply { appWidgetIds = intArrayOf(id) }.updateWidgetState(startEqService().get())
        val bg = widgets.getViewFor(id).findViewById<ImageView>(R.id.bg)
        assertEquals(theme.getSwitchWidgetBackground(), shadowOf(bg.drawable).createdFromResId)

        // a restart reads the kept theme
        ThemeManager.setThemeIndex(0)
        ThemeManager.init(app)
        assertEquals(6, ThemeManager.getThemeIndex())
    }

    @Test
    fun pagesMapTheirCardsToThemesAndThemeZeroPutsTheRowOnTop() {
        // Theme 5 is written and loaded before launch, so the app starts with it and the player
        // row sits at the bottom.
        app.getSharedPreferences("setting_preference", 0).edit().putInt("system_theme", 5).commit()
        ThemeManager.init(app)
        val main = launchMain()
        assertEquals(1, main.binding.llPlayBottom.childCount)
        val (screen, request) = openThemes(main)
        // theme 5 is the second card of the recommended page, which opens; the classic page checks none
        assertEquals(0, screen.pager().currentItem)
        assertEquals(listOf(false, true, false, false), screen.page(0).checked())
        assertEquals(listOf(false, false, false, false), screen.page(1).checked())

        // Card 0 of the classic page saves theme 0, which moves the player row back to the top.
        screen.choose(1, 0, main, request)
        assertEquals(0, savedTheme)
        assertEquals(1, main.binding.llPlayTop.childCount)
        assertEquals(0, main.binding.llPlayBottom.childCount)
    }

    @Test
    fun upAndBackLeaveWithoutChangingTheTheme() {
        val main = launchMain()
        val (screen, _) = openThemes(main)
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        // Back ends the screen with RESULT_CANCELED, so MainActivity is given no theme.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        val (again, _) = openThemes(main)
        // The toolbar's up item (android.R.id.home) also finishes the screen, and the theme index
        // stays at 0.
        shadowOf(again).clickMenuItem(android.R.id.home)
        assertTrue(again.isFinishing)
        assertEquals(0, ThemeManager.getThemeIndex())
    }
}
