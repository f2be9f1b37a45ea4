/*
 * Checks what MyApplication's start sets up: the instance getter returns the running application,
 * an ErrorHandler is the default uncaught-exception handler, and DebugSwitch is off. It then
 * writes five-band mode to the preferences and re-runs EffectSupport.init, which reads that flag
 * back as not supported.
 */
package net.fenvaro.eq.bassbooster


import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DebugSwitch
import unnamed.EffectSupport
import unnamed.ErrorHandler

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun applicationStartsAndSetsUpTheApp() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        assertSame(app, MyApplication.getInstance())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is ErrorHandler)
        assertFalse(DebugSwitch.get().isEnabled)
        // the saved 5-band mode is read back at start
        app.getSharedPreferences(EffectSupport.PREFS, 0).edit().putBoolean(EffectSupport.KEY_TEN_BAND, false).commit()
        // The application started before the flag was written, so init has to run again to read
        // it.
        EffectSupport.get().init(app)
        assertFalse(EffectSupport.get().isSupported)
    }
}
