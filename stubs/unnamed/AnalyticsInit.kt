// Stand-in for the maker's analytics SDK, which can't be had: it records and sends nothing.
package unnamed

import android.app.Application

object AnalyticsInit {
    fun init(app: Application) {}
}
