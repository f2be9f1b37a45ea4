// Stand-in for the maker's application framework (base Application, app config and module
// providers), which can't be had. It keeps the open members MyApplication overrides; it starts
// no modules of its own.
package unnamed

import android.app.Activity
import android.app.Application

open class BaseApplication : Application() {
    open fun moduleProviders(): List<ModuleProvider> = emptyList()

    open fun excludedActivities(): List<Class<out Activity>> = emptyList()
}

interface ApplicationConfig {
    fun channelId(): Int
    fun productCode(): String
    fun isDebugMode(): Boolean
    fun configVersion(): Int
}

interface ModuleProvider

class ModuleFactory private constructor() {
    fun create(): ModuleProvider = object : ModuleProvider {}

    companion object {
        private val instance = ModuleFactory()

        @JvmStatic
        fun getInstance(): ModuleFactory = instance
    }
}
