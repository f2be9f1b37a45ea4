package unnamed

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.IBinder

/**
 * The base of the effect service: it hands out the subclass's binder and song-info receiver, and
 * passes each band/effect flag change to the subclass's onSlaveEffectChanged.
 */
abstract class BaseEqService : Service() {
    abstract fun getBinder(): IBinder

    abstract fun getSongInfoReceiver(): BroadcastReceiver

    abstract fun onSlaveEffectChanged(isEnable: Boolean, masterFlag: Int)

    abstract fun onSlaveReady()

    abstract fun onReleaseSlaveEffect()

    abstract fun onOtherEqStop()

    abstract fun onMasterTypeChanged(masterType: MasterType)

    /**
     * Every bind gets the same subclass binder, whatever the intent says.
     */
    override fun onBind(intent: Intent?): IBinder = getBinder()

    open fun cancelNotification() {
    }

    /** Runs before the service stops itself on the notification's close button. */
    open fun beforeStop() {
    }

    /**
     * applyBand and notifyBandChanged both forward unchanged to onSlaveEffectChanged; neither does
     * more than the other.
     */
    fun applyBand(isEnable: Boolean, flag: Int) {
        onSlaveEffectChanged(isEnable, flag)
    }

    fun notifyBandChanged(isEnable: Boolean, flag: Int) {
        onSlaveEffectChanged(isEnable, flag)
    }

    fun reloadPresets() {
        // Passes the service itself as the context.
        ThemeRegistry.reloadPresets(this)
    }
}

/** The parameter type of onMasterTypeChanged, which nothing calls. */
enum class MasterType
