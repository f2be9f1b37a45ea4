package unnamed

/**
 * The app-wide state, made ready once per process whoever asks first (the Application, the
 * activity, the service or the widget list).
 */
object AppInit {
    @Volatile
    private var initialized = false

    @Synchronized
    fun setup() {
        if (initialized) return
        // Set before the theme holder loads, so a nested setup() from its init returns at once.
        initialized = true
        // The theme holder's init reads the saved theme through the application, which exists now.
        ThemeRegistry.instance
    }
}
