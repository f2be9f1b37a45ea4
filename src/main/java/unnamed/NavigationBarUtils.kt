/*
 * Decides whether a visible navigation bar occupies the screen and sets a view's bottom margin to
 * that bar's height. attachInsetsListener applies the margin once and again on every window-insets
 * pass of the activity's decor view. Each pass starts a background thread that runs the detection
 * and then posts the margin change to the main looper. hasNavigationBar starts from the
 * framework's navigation_bar_height resource and turns the result off when certain vendor settings
 * report a hidden or gesture bar. It then compares the real and usable display sizes.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference

object NavigationBarUtils {

    /**
     * Runs on a worker thread, so the detection and any getprop processes it spawns stay off the
     * main thread. Only the view change is posted there, because views must be touched on the main
     * thread.
     */
    private fun applyBottomInsetLater(context: Context, view: View) {
        val hasNavBar = hasNavigationBar(context)
        Handler(Looper.getMainLooper()).post {
            applyBottomInset(hasNavBar, context, view)
        }
    }

    private fun applyBottomInset(hasNavBar: Boolean, context: Context, view: View) {
        // Without a bar the bottom margin is reset to 0 instead of being left as it was.
        var bottomMargin = 0
        if (hasNavBar) {
            val rid = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (rid > 0) bottomMargin = context.resources.getDimension(rid).toInt()
        }
        // Clears the left, top and right margins as well as setting the bottom one.
        setMargins(view, 0, 0, 0, bottomMargin)
    }

    fun getNavigationBarHeight(context: Context): Int {
        val rs = context.resources
        val id = rs.getIdentifier("navigation_bar_height", "dimen", "android")
        // Returns 0 when the resource is absent, which hasNavigationBar reads as no bar.
        if (id > 0) return rs.getDimensionPixelSize(id)
        return 0
    }

    fun getSystemProperty(key: String?): String? {
        var reader: BufferedReader? = null
        try {
            // Runs the getprop command and returns only the first line of its output. The result
            // is null if nothing is printed or the command cannot be run or read.
            val process = Runtime.getRuntime().exec("getprop $key")
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = reader.readLine()
            reader.close()
            return line
        } catch (e: IOException) {
            Log.e("NavigationUtils", "Unable to read sysprop $key", e)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                Log.e("NavigationUtils", "Exception while closing InputStream", e)
            }
        }
        return null
    }

    fun hasNavigationBar(context: Context): Boolean {
        var hasNav = getNavigationBarHeight(context) != 0
        // Each vendor check runs only while a bar is still assumed, so getprop processes are
        // spawned only when needed.
        if (hasNav && isHuaweiDevice() && isNavBarMinEnabled(context)) hasNav = false
        if (hasNav && isMiuiDevice() && isForceFsgNavBar(context)) {
            hasNav = false
        }
        if (hasNav && isVivoDevice() && isGestureNavEnabled(context)) hasNav = false

        // The on-screen comparison runs last and can only turn a positive result off.
        if (hasNav) hasNav = hasNavBarOnScreen(context)
        return hasNav
    }

    fun hasNavBarOnScreen(context: Context): Boolean {
        val hasNavigationBar: Boolean
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        display.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // Takes the longer usable side. If that side plus the bar height exceeds the real size, no
        // bar fits. Otherwise a bar is reported only when some real dimension is larger than the
        // usable one. Example, portrait: real height 2400, usable height 2280, bar 120 gives
        // 2280+120 not over 2400, and 2400-2280 > 0, so the result is true.
        hasNavigationBar = (if (displayHeight > displayWidth) if (displayHeight + getNavigationBarHeight(
                        context
                ) > realHeight
        ) false else true else if (displayWidth + getNavigationBarHeight(
                        context
                ) > realWidth
        ) false else true) && (realWidth - displayWidth > 0 || realHeight - displayHeight > 0)
        return hasNavigationBar
    }

    fun setMargins(v: View, l: Int, r: Int, t: Int, b: Int) {
        val p = v.layoutParams
        val mlp: ViewGroup.MarginLayoutParams
        // Reuses existing margin params and otherwise wraps the current ones. The parameters
        // arrive as left, right, top, bottom and are passed on in setMargins' left, top, right,
        // bottom order.
        mlp = if (p is ViewGroup.MarginLayoutParams) {
            p
        } else {
            ViewGroup.MarginLayoutParams(p)
        }
        mlp.setMargins(l, t, r, b)
        v.layoutParams = mlp
    }

    fun attachInsetsListener(activity: Activity, view: View?) {
        if (view == null) return
        val activityRef = WeakReference(activity)
        val contextRef = WeakReference<Context>(activity)
        val a = activityRef.get() ?: return
        val c = contextRef.get() ?: return
        // Applies the margin now instead of waiting for the next insets pass.
        applyInsetsAsync(c, view)
        // Replaces any listener already set on the decor view. From then on, every insets change
        // re-runs the margin update.
        a.window.decorView
                .setOnApplyWindowInsetsListener { insetsView, windowInsets ->
                    onApplyInsets(c, view, insetsView, windowInsets)
                }
    }

    fun applyInsetsAsync(context: Context, view: View) {
        // Starts a new thread on each call. The margin is set later on the main thread through
        // applyBottomInsetLater.
        Thread { applyBottomInsetLater(context, view) }.start()
    }

    private fun onApplyInsets(context: Context, view: View, insetsView: View?, windowInsets: WindowInsets): WindowInsets {
        applyInsetsAsync(context, view)
        // The decor view still applies the insets itself (bar backgrounds, content fitting).
        return insetsView?.onApplyWindowInsets(windowInsets) ?: windowInsets
    }

    fun isHuaweiDevice(): Boolean {
        // Matches the manufacturer string case-sensitively.
        return Build.MANUFACTURER.contains("HUAWEI")
    }

    fun isMiuiDevice(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))
    }

    fun isVivoDevice(): Boolean {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))
    }

    fun isNavBarMinEnabled(context: Context): Boolean {
        // An unset setting defaults to 0 and reads as disabled. The same holds for the two checks
        // below.
        return Settings.Global.getInt(context.contentResolver, "navigationbar_is_min", 0) != 0
    }

    fun isForceFsgNavBar(context: Context): Boolean {
        return Settings.Global.getInt(context.contentResolver, "force_fsg_nav_bar", 0) != 0
    }

    fun isGestureNavEnabled(context: Context): Boolean {
        return Settings.Secure.getInt(context.contentResolver, "navigation_gesture_on", 0) != 0
    }
}
