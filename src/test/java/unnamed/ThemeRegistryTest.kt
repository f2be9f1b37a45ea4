/*
 * Checks that ThemeManager.init reads the saved theme index, whether it was written under the
 * MainActivity key or by ThemePreferences.savePosition. The current theme's type must match that
 * index after every init, and a saved value outside 0..7 gives theme 0.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeRegistryTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun themeAfterInit(): Int {
        ThemeManager.init(app)
        assertEquals(ThemeManager.getThemeIndex(), ThemeManager.getCurrentTheme().getThemeType())
        return ThemeManager.getThemeIndex()
    }

    @Test
    fun currentThemeIsTheSavedOneAndFollowsASavedIndex() {
        // the key MainActivity.onDestroy writes
        app.getSharedPreferences("setting_preference", 0).edit().putInt("system_theme", 3).commit()
        assertEquals(3, themeAfterInit())
        ThemePreferences.savePosition(app, 6)
        assertEquals(6, themeAfterInit())
    }

    @Test
    fun savedIndexOutsideTheEightThemesGivesThemeZero() {
        // 8 and -1 lie just past each end of 0..7, and 7 is still accepted afterwards.
        for (saved in intArrayOf(8, -1)) {
            ThemePreferences.savePosition(app, saved)
            assertEquals(0, themeAfterInit())
        }
        ThemePreferences.savePosition(app, 7)
        assertEquals(7, themeAfterInit())
    }
}
