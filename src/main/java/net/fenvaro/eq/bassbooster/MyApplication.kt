/*
 * Application subclass that installs MultiDex in attachBaseContext, stores itself in a static
 * instance, and initializes the effect, app, analytics and error-reporting helpers in onCreate. It
 * also answers the base class's configuration queries: one module provider, one more excluded
 * activity, and fixed channel, product, debug and version values. getInstance and getAppContext
 * return null until onCreate has run.
 */
package net.fenvaro.eq.bassbooster

import android.app.Activity
import android.content.Context
import androidx.multidex.MultiDex
import com.fenvaro.marquee.MarqueeOnePixelActivity
import unnamed.AnalyticsInit
import unnamed.AppInit
import unnamed.ApplicationConfig
import unnamed.BaseApplication
import unnamed.DebugSwitch
import unnamed.EffectSupport
import unnamed.ErrorHandler
import unnamed.ErrorReporter
import unnamed.ModuleFactory
import unnamed.ModuleProvider

    class MyApplication : BaseApplication(), ApplicationConfig {

        companion object {
            private var instance: MyApplication? = null

            @Synchronized
            fun getInstance(): MyApplication? {
                return instance
            }

            /** The application context the holder's init reads the saved theme with. */
            fun getAppContext(): Context? = instance?.applicationContext
        }

        public override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // MultiDex needs the attached base context, so it is installed here rather than in
            // onCreate.
            MultiDex.install(this)
        }

        override fun moduleProviders(): List<ModuleProvider> {
            return ArrayList<ModuleProvider>().apply {
                add(ModuleFactory.getInstance().create())
            }
        }

        override fun excludedActivities(): List<Class<out Activity>> {
            // Copies the inherited list before adding, so the base exclusions stay and the marquee
            // activity is appended.
            return ArrayList<Class<out Activity>>(super.excludedActivities()).apply {
                add(MarqueeOnePixelActivity::class.java)
            }
        }

        override fun onCreate() {
            super.onCreate()
            instance = this
            EffectSupport.get().init(this)
            AppInit.setup()
            DebugSwitch.get().isEnabled = false

            AnalyticsInit.init(this)
            ErrorReporter.setHandler(ErrorHandler())
        }

        override fun channelId(): Int = 0
        override fun productCode(): String = "EQ16"
        override fun isDebugMode(): Boolean = false
        override fun configVersion(): Int = 4
    }
