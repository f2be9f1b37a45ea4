package unnamed

import android.content.Context

/**
 * The saved theme index: int `system_theme` in `setting_preference`, the key MainActivity.onDestroy
 * writes.
 */
object ThemePreferences {
    private const val KEY_THEME = "system_theme"

    /**
     * Returns 0 when nothing is saved. The value is not range-checked here;
     * ThemeRegistry.loadPresetIndex bounds it.
     */
    fun getThemeIndex(context: Context): Int = AppUtils.prefs(context).getInt(KEY_THEME, 0)

    fun savePosition(context: Context, index: Int) = AppUtils.putInt(context, KEY_THEME, index)

    /** Written when a theme is applied; nothing reads it. */
    fun setPendingRestart(context: Context, pending: Boolean) = AppUtils.putBoolean(context, "theme_pending_restart", pending)

    /** The ads stand-in's VIP flag: nobody is premium. */
    fun isPremium(context: Context): Boolean = AdHelper.isVip()

    fun isAdFree(context: Context): Boolean = isPremium(context)
}
