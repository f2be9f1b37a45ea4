package net.fenvaro.eq.bassbooster

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.EffectSupport

/**
 * The start (README): launches the app in Robolectric as Android does, from the manifest's
 * Application, and prints what it set up. Outside the default test pattern: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as MyApplication
        println("MyApplication started: ${MyApplication.getInstance() === app}")
        println("  product ${app.productCode()}, channel ${app.channelId()}, config version ${app.configVersion()}")
        println("  modules ${app.moduleProviders().size}, excluded activities ${app.excludedActivities().map { it.simpleName }}")
        println("  equalizer mode: ${if (EffectSupport.get().isSupported) "10-band DynamicsProcessing" else "5-band Equalizer"}")
        println("  uncaught-exception handler: ${Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.simpleName}")
    }
}
