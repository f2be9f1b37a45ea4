/*
 * Starts EQService so that it keeps running after an unbind, then binds the activity's connection.
 * The returned token must later go to unbindService to release that same connection.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.ServiceConnection
import net.fenvaro.eq.bassbooster.service.EQService

/** Starts EQService and binds a screen to it; the token undoes the binding. */
object PlaybackServiceHelper {
    class ServiceToken(val context: ContextWrapper, val connection: ServiceConnection)

    fun bind(activity: Activity, connection: ServiceConnection): ServiceToken? {
        val context = ContextWrapper(activity)
        return try {
            context.startService(Intent(context, EQService::class.java))
            // A false result or any exception yields null, so the caller holds no token and has
            // nothing to unbind.
            if (context.bindService(Intent(context, EQService::class.java), connection, Context.BIND_AUTO_CREATE)) {
                ServiceToken(context, connection)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.e(e)
            null
        }
    }

    fun unbindService(token: ServiceToken) {
        token.context.unbindService(token.connection)
    }
}
