/*
 * Runs a long-lived Android service that owns one EqualizerEffects instance and one
 * SongInfoManager, and turns broadcasts, start commands and binder calls into changes to those
 * effects, the system music volume, saved preferences, app widgets and the ongoing notification.
 * onCreate builds the effects and registers the receivers, then on a background coroutine loads
 * presets, restores the saved enable flags and boost gain, and derives volumeValue; most other
 * entry points depend on that setup because eqAudioEffect is lateinit. Handlers generally do
 * effect and preference work on Dispatchers.Default or IO coroutines and switch to
 * Dispatchers.Main for broadcasts and widget updates, and many finish through onThemeChanged so
 * the notification shows the new state. Shared mutable state is volumeValue, tabIndex and
 * interceptVolumeChanged, plus PresetManager's current position, where -1 means a custom curve
 * with no preset selected.
 */
package net.fenvaro.eq.bassbooster.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import equalizer.bassboost.volume.booster.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.widget.PresetsWidget
import net.fenvaro.eq.bassbooster.widget.SwitchWidget
import net.fenvaro.eq.bassbooster.widget.VolumeWidget
import unnamed.ActionProvider
import unnamed.ActionRegistry
import unnamed.AppInit
import unnamed.AppSettings
import unnamed.AppUtils
import unnamed.BoostPrefs
import unnamed.BroadcastGate
import unnamed.ColorCompat
import unnamed.EffectSwitcher
import unnamed.EqualizerEffects
import unnamed.EqualizerNotificationService
import unnamed.EqualizerReset
import unnamed.EqualizerStatusSender
import unnamed.IntentFactory
import unnamed.Logger
import unnamed.MasterType
import unnamed.MediaNotifier
import unnamed.PresetManager
import unnamed.SongInfoManager
import unnamed.VolumeSteps

/**
 * Extends EqualizerNotificationService and overrides its hooks (getBinder, getSongInfoReceiver,
 * onSlaveEffectChanged, cancelNotification and others). updateWithBand and updateNotificationViews
 * come from that base class and are called here as they stand.
 */
class EQService : EqualizerNotificationService() {
    companion object {
        /**
         * Assigned in onCreate after the effects and song info manager exist, and cleared in
         * onDestroy. It stays null if onCreate throws before the assignment, so outside callers
         * must null-check it rather than assume the service is running.
         */
        @JvmField
        var instance: EQService? = null
    }

    /**
     * Assigned first in onCreate. Every handler, receiver branch and binder call below reads it,
     * so all of them need onCreate to have reached that assignment.
     */
    private lateinit var eqAudioEffect: EqualizerEffects
    /**
     * Holds a percentage of the music stream. It runs from 0 to 100 while the system volume is
     * below its maximum, and goes above 100 when a boost gain is applied at maximum volume
     * (doWithWidgetVolume stores the raw step, for example 150). It is passed to
     * updateNotificationViews and is read by refreshVolume.
     */
    private var volumeValue = 0
    private lateinit var eqSongInfo: SongInfoManager
    /**
     * Stays true while doWithWidgetVolume is moving the system volume itself. The receiver then
     * drops VOLUME_CHANGED broadcasts, so the service's own steps are not fed back through
     * updateVolume.
     */
    private var interceptVolumeChanged = false
    /**
     * Takes the values 0, 1 or 2 from the three tab actions, and is passed as the first argument
     * to updateNotificationViews on every notification rebuild.
     */
    private var tabIndex = 0
    private var mediaNotifier: MediaNotifier? = null
    /**
     * Created once per service instance. It refers back to the service only through a
     * WeakReference.
     */
    private val binder: IBinder = ServiceBinder(this)
    /**
     * Singleton widget instances, captured once when the service is constructed. Any of them can
     * be null, so every use below is a safe call.
     */
    private val switchWidget: SwitchWidget? = SwitchWidget.getInstance()
    private val presetsWidget: PresetsWidget? = PresetsWidget.getInstance()
    private val volumeWidget: VolumeWidget? = VolumeWidget.getInstance()
    /**
     * Handles every action from both registered filters in a single if/else chain, and the first
     * match wins. Only NullPointerException is caught, so any other exception thrown by a branch
     * propagates out of onReceive.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                // Runs beforeStop, then cancelNotification, which also leaves the foreground
                // state, and only then stopSelf, so onDestroy runs after the notification is gone.
                if (ActionProvider.getInstance(this@EQService).closeServiceAction() == action) {
                    beforeStop()
                    cancelNotification()
                    stopSelf()
                } else if (ActionProvider.getInstance(this@EQService).toggleEnableAction() == action) {
                    // Flips the state according to isLoudnessEnabled, applies it through
                    // updateWithBand with flag 100, and writes the same value to all three saved
                    // flags. After a toggle, the equalizer, bass and virtualizer are therefore
                    // saved as all on or all off.
                    val enable = !eqAudioEffect.isLoudnessEnabled()
                    Logger.i("enable=$enable")
                    updateWithBand(enable, 100)
                    CoroutineScope(Dispatchers.IO).launch {
                        AppUtils.saveEqualizerEnabled(this@EQService, enable)
                        AppUtils.saveBassBoostEnabled(this@EQService, enable)
                        AppUtils.saveVirtualizerEnabled(this@EQService, enable)
                    }
                } else if (SwitchWidget.UPDATE_ACTION == action) {
                    switchWidget?.update(this@EQService)
                } else if (PresetsWidget.UPDATE_ACTION == action) {
                    presetsWidget?.update(this@EQService)
                } else if (VolumeWidget.UPDATE_ACTION == action) {
                    volumeWidget?.update(this@EQService)
                } else if ("equalizer.bassboost.volume.boosternotify_widget_preset_update" == action) {
                    Logger.d("NOTIFY_PRESET_UPDATE")
                    presetsWidget?.update(this@EQService.applicationContext)
                } else if ("com.kuxun.equalizer.or.musicplayer.close.eq.service" == intent.action) {
                    Logger.w("收到 EqPlayer.CLOSE_EQ_APP")
                    onReleaseSlaveEffect()
                } else if (ActionProvider.getInstance(this@EQService).previousPresetAction() == action) {
                    // previous
                    if (eqAudioEffect.isEqualizerEnabled()) {
                        // Steps the shared cursor back and wraps it. With 10 presets, position 0
                        // becomes -1 and then 9, and a custom position of -1 becomes -2 and then
                        // also 9.
                        val eqSystemPreset = PresetManager
                        eqSystemPreset.setCurrentPosition(eqSystemPreset.getCurrentPosition() - 1)
                        eqSystemPreset.setCurrentPosition(
                            if (eqSystemPreset.getCurrentPosition() >= 0) eqSystemPreset.getCurrentPosition() else eqSystemPreset.getPresets().size - 1
                        )
                        // Reads the levels on the receiver thread, before the coroutine starts, so
                        // the background loop applies a fixed snapshot of the preset that was
                        // chosen.
                        val levels = eqSystemPreset.getPresets()[eqSystemPreset.getCurrentPosition()].getBandLevels()
                        // Writes each band level off the main thread. The position is saved in a
                        // separate IO coroutine, so the two broadcasts on Main do not wait for the
                        // preference write.
                        CoroutineScope(Dispatchers.Default).launch {
                            for (i in levels.indices) {
                                eqAudioEffect.setBandLevel(i.toShort(), levels[i].toShort())
                            }
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.savePresetPosition(this@EQService, eqSystemPreset.getCurrentPosition())
                            }
                            withContext(Dispatchers.Main) {
                                sendBroadcast(
                                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).presetChangedAction())
                                )
                                sendBroadcast(
                                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).updateAction())
                                )
                            }
                        }
                    } else {
                        // When the equalizer is off, the preset cursor is left alone.
                        // EqualizerReset runs and a toast asks the user to turn the equalizer on.
                        EqualizerReset.reset(applicationContext)
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.media_turn_on_equalizer),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (ActionProvider.getInstance(this@EQService).nextPresetAction() == action) {
                    // next
                    if (eqAudioEffect.isEqualizerEnabled()) {
                        // Steps the cursor forward and wraps it. With 10 presets, position 9
                        // becomes 10 and then 0, and a custom position of -1 becomes 0.
                        val eqSystemPreset = PresetManager
                        eqSystemPreset.setCurrentPosition(eqSystemPreset.getCurrentPosition() + 1)
                        eqSystemPreset.setCurrentPosition(
                            if (eqSystemPreset.getCurrentPosition() < eqSystemPreset.getPresets().size) eqSystemPreset.getCurrentPosition() else 0
                        )
                        val levels = eqSystemPreset.getPresets()[eqSystemPreset.getCurrentPosition()].getBandLevels()
                        CoroutineScope(Dispatchers.Default).launch {
                            for (i in levels.indices) {
                                eqAudioEffect.setBandLevel(i.toShort(), levels[i].toShort())
                            }
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.savePresetPosition(this@EQService, eqSystemPreset.getCurrentPosition())
                            }
                            withContext(Dispatchers.Main) {
                                sendBroadcast(
                                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).presetChangedAction())
                                )
                                sendBroadcast(
                                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).updateAction())
                                )
                            }
                        }
                    } else {
                        EqualizerReset.reset(applicationContext)
                        Toast.makeText(
                            applicationContext,
                            resources.getString(R.string.media_turn_on_equalizer),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (ActionProvider.getInstance(this@EQService).bassDownAction() == action) {
                    // bass further left
                    val strength = eqAudioEffect.getBassBoostStrength()
                    // Lowers the strength by 10, with 0 as the floor. A strength of 5 gives
                    // max(-5, 0) = 0.
                    val progress = Math.max(strength - 10, 0)
                    CoroutineScope(Dispatchers.Default).launch {
                        // The new strength is set off the main thread, and the broadcast carries
                        // the same progress value under bundle_bass_boost so listeners do not have
                        // to read the effect again.
                        eqAudioEffect.setBassBoostStrength(progress)
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(context, ActionProvider.getInstance(context).actionBassBoostChanged()).putExtra("bundle_bass_boost", progress)
                            )
                        }
                    }
                } else if (ActionProvider.getInstance(this@EQService).bassUpAction() == action) {
                    // bass further right
                    val strength = eqAudioEffect.getBassBoostStrength()
                    // Raises the strength by 10, with 1000 as the ceiling. A strength of 995 gives
                    // min(1005, 1000) = 1000.
                    val progress = Math.min(strength + 10, 1000)
                    CoroutineScope(Dispatchers.Default).launch {
                        eqAudioEffect.setBassBoostStrength(progress)
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(context, ActionProvider.getInstance(context).actionBassBoostChanged()).putExtra("bundle_bass_boost", progress)
                            )
                        }
                    }
                } else if (ActionProvider.getInstance(this@EQService).virtualizerDownAction() == action) {
                    // virtualizer further left
                    val strength = eqAudioEffect.getVirtualizerStrength()
                    // Follows the same 0 to 1000 clamp in steps of 10 as the bass branches. The
                    // result is broadcast under bundle_virtualizer.
                    val progress = Math.max(strength - 10, 0)
                    CoroutineScope(Dispatchers.Default).launch {
                        eqAudioEffect.setVirtualizerStrength(progress)
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(context, ActionProvider.getInstance(context).actionVirtualizerChanged()).putExtra("bundle_virtualizer", progress)
                            )
                        }
                    }
                } else if (ActionProvider.getInstance(this@EQService).virtualizerUpAction() == action) {
                    // virtualizer further right
                    val strength = eqAudioEffect.getVirtualizerStrength()
                    val progress = Math.min(strength + 10, 1000)
                    CoroutineScope(Dispatchers.Default).launch {
                        eqAudioEffect.setVirtualizerStrength(progress)
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(context, ActionProvider.getInstance(context).actionVirtualizerChanged()).putExtra("bundle_virtualizer", progress)
                            )
                        }
                    }
                } else if ("android.media.VOLUME_CHANGED_ACTION" == action) {
                    Logger.i("isInterceptVolumeChanged=$interceptVolumeChanged")
                    // Ignores volume changes while doWithWidgetVolume is adjusting the stream.
                    // Otherwise its intermediate steps below maximum would make updateVolume clear
                    // the saved boost gain and overwrite volumeValue.
                    if (interceptVolumeChanged) {
                        return
                    }
                    // A missing stream type defaults to -1, so such broadcasts are ignored; only
                    // STREAM_MUSIC changes refresh the volume state.
                    val type = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1)
                    if (type == AudioManager.STREAM_MUSIC) {
                        Logger.d("type=$type")
                        updateVolume()
                    }
                } else if ("android.intent.action.HEADSET_PLUG" == action) {
                    // Only the plug states 0 and 1 trigger a refresh. An intent without a state
                    // extra, or with another value, is ignored.
                    if (intent.hasExtra("state")) {
                        Logger.d("headsetConnected=" + intent.getIntExtra("state", 0))
                        val headsetConnected = intent.getIntExtra("state", 0)
                        if (headsetConnected == 0 || headsetConnected == 1) {
                            updateVolume()
                        }
                    }
                } else if ("equalizer.bassboost.volume.boosterupdate_band_gain" == action) {
                    val eqSystemPreset = PresetManager
                    // The currently selected preset is re-applied. In custom mode (index -1) there
                    // is no preset, and the bands stay as they are.
                    val levels = eqSystemPreset.getPresets().getOrNull(eqSystemPreset.getCurrentPosition())?.getBandLevels() ?: return
                    CoroutineScope(Dispatchers.Default).launch {
                        for (i in levels.indices) {
                            eqAudioEffect.setBandLevel(i.toShort(), levels[i].toShort())
                        }
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).updateAction())
                            )
                        }
                    }
                } else if (ActionProvider.getInstance(this@EQService).equalizerSwitchAction() == action) {
                    // equalizer switch
                    Logger.d("NOTIFY_SELF_EQUALIZER_SWITCH_ACTION")
                    // The new state is the inverse of isEqualizerEnabled. The effect change runs
                    // through SelfEqualizerEnableJob on Default while the flag is saved in
                    // parallel on IO, so the two are not ordered against each other.
                    val enable = !eqAudioEffect.isEqualizerEnabled()
                    CoroutineScope(Dispatchers.Default).launch { SelfEqualizerEnableJob(enable, this@EQService).execute() }
                    CoroutineScope(Dispatchers.IO).launch {
                        AppUtils.saveEqualizerEnabled(this@EQService, enable)
                    }
                } else if (ActionProvider.getInstance(this@EQService).tabEqualizerAction() == action) {
                    Logger.d("NOTIFY_TAB_EQUALIZER_ACTION")
                    // Each tab action only records the index and rebuilds the notification. No
                    // effect settings change here.
                    tabIndex = 0
                    onThemeChanged()
                } else if (ActionProvider.getInstance(this@EQService).tabSoundEffectsAction() == action) {
                    Logger.d("NOTIFY_TAB_SOUND_EFFECTS_ACTION")
                    tabIndex = 1
                    onThemeChanged()
                } else if (ActionProvider.getInstance(this@EQService).tabVolumeBoostAction() == action) {
                    Logger.d("NOTIFY_TAB_VOLUME_BOOST_ACTION")
                    tabIndex = 2
                    onThemeChanged()
                } else if (ActionProvider.getInstance(this@EQService).volumeStep1Action() == action) {
                    // The four step actions map to indexes 0 to 3 of VolumeSteps.getSteps(), the
                    // same mapping used in onStartCommand.
                    doWithWidgetVolume(0)
                } else if (ActionProvider.getInstance(this@EQService).volumeStep2Action() == action) {
                    doWithWidgetVolume(1)
                } else if (ActionProvider.getInstance(this@EQService).volumeStep3Action() == action) {
                    doWithWidgetVolume(2)
                } else if (ActionProvider.getInstance(this@EQService).volumeStep4Action() == action) {
                    doWithWidgetVolume(3)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Kept separate from receiver so that it can be registered with its own exported filter. It
     * forwards to receiver's chain, so both filters share one dispatch.
     */
    private val playerReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            receiver.onReceive(context, intent)
        }
    }
    /**
     * Bound to the main looper, so updateTask always runs on the main thread even when it is
     * posted from a Default coroutine.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Clears the intercept flag, which lets VOLUME_CHANGED broadcasts reach updateVolume again.
     */
    private val updateTask = Runnable { setInterceptVolumeChanged(false) }

    /**
     * Moves the system music volume to a preset step and applies any boost above 100%. Steps up to
     * 100 set the stream to that fraction of its maximum and clear the boost gain. Steps above 100
     * set the stream to its maximum and save a boost gain. VOLUME_CHANGED handling stays
     * suppressed while this runs and for 500 ms afterwards.
     */
    fun doWithWidgetVolume(value: Int) {
        CoroutineScope(Dispatchers.Default).launch {
            // Cancels a reset still pending from an earlier call, so that timer cannot clear the
            // intercept flag in the middle of this adjustment.
            handler.removeCallbacks(updateTask)
            setInterceptVolumeChanged(true)
            val mAudioManager =
                getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val systemMaxVolume =
                mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // value must be a valid index into VolumeSteps.getSteps(). Every caller here passes 0
            // to 3.
            val currentVolume = VolumeSteps.getSteps()[value]
            val toVolume: Int
            val gain: Int
            if (currentVolume <= 100) {
                // Rounds the requested fraction of the maximum. With a maximum of 15, a step of 60
                // gives 9.0, so the volume is 9; a step of 50 gives 7.5, which Math.rint rounds to
                // 8.
                toVolume =
                    Math.rint((systemMaxVolume * currentVolume / 100f).toDouble()).toInt()
                try {
                    mAudioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        toVolume,
                        0
                    )
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
                // A step at or below 100% always clears the stored boost gain. The gain goes
                // straight to the loudness effect when it is active; otherwise updateWithBand is
                // called with flag 99.
                BoostPrefs.saveBoostGain(this@EQService, 0)
                if (eqAudioEffect.isLoudnessActive()) {
                    eqAudioEffect.setLoudnessTargetGain(0)
                } else {
                    // The gain is saved before this call. That matters if the call reaches the 99
                    // branch of onSlaveEffectChanged, which reads the gain back from BoostPrefs.
                    updateWithBand(true, 99)
                }
                gain = 0
            } else {
                try {
                    mAudioManager.setStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        systemMaxVolume,
                        0
                    )
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
                // Turns every percentage point above 100 into 100 gain units. A step of 150 gives
                // 50 * 10000 / 100 = 5000.
                gain = ((currentVolume - 100) * 10000 / 100f).toInt()
                BoostPrefs.saveBoostGain(this@EQService, gain)
                if (eqAudioEffect.isLoudnessActive()) {
                    eqAudioEffect.setLoudnessTargetGain(gain)
                } else {
                    updateWithBand(true, 99)
                }
                toVolume = systemMaxVolume
            }
            // setStreamVolume can be ignored or rounded by the system, so the volume is read back
            // and, if needed, moved one unit at a time with raise and lower adjustments. A loop
            // stops at the bounds of 0 and max, or once an adjustment has no effect (fixed volume).
            var afterChange = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (toVolume != afterChange) {
                // Only step index 0 waits 300 ms before the correction loop reads the volume
                // again.
                if (value == 0) {
                    delay(300L)
                }
                if (toVolume > afterChange) {
                    while (toVolume > afterChange && afterChange < systemMaxVolume) {
                        mAudioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            0
                        )
                        // Stops as soon as one raise leaves the volume unchanged, so a device that
                        // will not move the volume cannot make the loop spin forever.
                        afterChange =
                            mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).takeIf { it != afterChange } ?: break
                    }
                } else {
                    while (toVolume < afterChange && afterChange > 0) {
                        mAudioManager.adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            0
                        )
                        afterChange =
                            mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).takeIf { it != afterChange } ?: break
                    }
                }
            }
            // Stores the raw step, so volumeValue goes above 100 for boost steps.
            setVolumeValue(currentVolume)
            val i =
                IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).widgetVolumeChangedAction())
            // The broadcast carries the step percentage, the target stream index and the boost
            // gain. The target is what was requested, which can differ from the volume actually
            // reached if the loop stopped early.
            i.putExtra("volume_value_percent_key", currentVolume)
            i.putExtra("volume_value_volume_key", toVolume)
            i.putExtra("volume_value_boost_key", gain)
            sendBroadcast(i)
            volumeWidget?.update(this@EQService)
            onThemeChanged()
            // The intercept flag is cleared 500 ms after the last step, which leaves room for the
            // system's own VOLUME_CHANGED broadcasts from this adjustment to arrive and be
            // dropped.
            handler.postDelayed(updateTask, 500L)
        }
    }

    fun isSongPlaying(): Boolean {
        // Reads the playback flag kept by SongInfoManager. Nothing is queried from the system
        // here.
        return eqSongInfo.musicActive
    }

    fun setInterceptVolumeChanged(intercepting: Boolean) {
        interceptVolumeChanged = intercepting
    }

    fun refreshVolume() {
        // Acts only when volumeValue is exactly 60, and then reapplies step index 0. Any other
        // value does nothing.
        if (volumeValue == 60) {
            Logger.i("refresh60")
            doWithWidgetVolume(0)
        }
    }

    /**
     * Recomputes volume state from the system after an outside volume or headset change. Below
     * maximum, any boost gain is cleared and volumeValue becomes the plain percentage. At maximum,
     * the boost gain and volumeValue are kept.
     */
    fun updateVolume() {
        Logger.i("updateVolume__________________________")
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val audioManager =
                    getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // Boost is only kept while the stream sits at its maximum. Lowering the volume by
                // any other means drops the gain back to 0.
                if (streamVolume < streamMaxVolume) {
                    if (BoostPrefs.getBoostGain(this@EQService) != 0) {
                        if (eqAudioEffect.isLoudnessActive()) {
                            eqAudioEffect.setLoudnessTargetGain(0)
                        }
                        BoostPrefs.saveBoostGain(this@EQService, 0)
                    }
                    // Truncates the percentage. A volume of 7 out of 15 gives 46.67, so
                    // volumeValue becomes 46.
                    setVolumeValue((streamVolume * 100f / streamMaxVolume).toInt())
                    Logger.i(
                        "mVolume=" + streamVolume + "_max_volume=" + streamMaxVolume + "_volumeValue="
                                + getVolumeValue()
                    )
                    withContext(Dispatchers.Main) {
                        volumeWidget?.update(this@EQService)
                        onThemeChanged()
                    }
                }
                // Sent in both cases with the raw stream index (not a percentage) under
                // volume_current_value.
                val intent = IntentFactory.createBroadcastIntent(
                    this@EQService,
                    ActionProvider.getInstance(this@EQService).volumeChangedAction()
                )
                intent.putExtra("volume_current_value", streamVolume)
                sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Implements the EqualizerServiceStub interface for bound clients. Each call looks the service
     * up through a WeakReference, and once the service has been collected it does nothing or
     * returns 0, false or "unknow".
     */
    class ServiceBinder(service: EQService) :
        EqualizerService.EqualizerServiceStub() {
        /**
         * A weak reference, so a client holding the binder does not keep the service object
         * reachable.
         */
        private val serviceRef: WeakReference<EQService> =
            WeakReference(service)

        override fun initialize() {
            serviceRef.get()?.refreshWidgets()
        }

        override fun setVolume(value: Int) {
            serviceRef.get()?.let {
                // Sends the value straight to the loudness effect as its target gain when loudness
                // is active. Otherwise it only calls updateWithBand with flag 99, and value is not
                // used.
                if (it.eqAudioEffect.isLoudnessActive()) {
                    it.eqAudioEffect.setLoudnessTargetGain(value)
                } else {
                    it.updateWithBand(true, 99)
                }
            }
        }

        override fun stopEqualizer() {
            serviceRef.get()?.let {
                // Toggles according to the current loudness state, the same rule as the receiver's
                // toggle action, but nothing is persisted here.
                val enable = !it.eqAudioEffect.isLoudnessEnabled()
                it.updateWithBand(enable, 100)
            }
        }

        override fun release() {
            serviceRef.get()?.let {
                val bassProgress = it.eqAudioEffect.getBassBoostStrength()
                val virtualizerProgress = it.eqAudioEffect.getVirtualizerStrength()
                // Re-applies the effect's current strengths and rebuilds the notification.
                it.updateNotification(bassProgress, virtualizerProgress)
            }
        }

        override fun setLoudnessEnabled(isEnable: Boolean) {
            // Passes flag -5, which onSlaveEffectChanged handles through dispatchMasterToggle.
            serviceRef.get()?.updateWithBand(isEnable, -5)
        }

        override fun setBandGain(band: Int, gain: Int) {
            serviceRef.get()?.eqAudioEffect?.setBandLevel(
                band.toShort(),
                gain.toShort()
            )
        }

        override fun setBandLevel(bassProgress: Int, virtualizerProgress: Int) {
            Logger.d("")
            serviceRef.get()?.updateNotification(bassProgress, virtualizerProgress)
        }

        override fun resetEqualizer() {
            serviceRef.get()?.refreshVolume()
        }

        override fun getCurrentPreset(): Int {
            // Returns 0 when the service is gone or the preset cannot be read.
            return serviceRef.get()?.eqAudioEffect?.getReverbPreset()?.toInt() ?: 0
        }

        override fun setAudioEffectEnabled(enable: Boolean) {
            serviceRef.get()?.eqAudioEffect?.setLoudnessEnable(enable)
        }

        override fun setReverbPreset(preset: Int) {
            serviceRef.get()?.let {
                // Stores the passed value as volumeValue. The widget and notification are
                // refreshed only when a volume widget instance exists.
                it.setVolumeValue(preset)
                if (it.volumeWidget != null) {
                    it.volumeWidget.update(it)
                    it.onThemeChanged()
                }
            }
        }

        override fun isVirtualizerEnabled(): Boolean {
            return serviceRef.get()?.eqAudioEffect?.isEqualizerEnabled() ?: false
        }

        override fun setBassBoostEnabled(isEnable: Boolean) {
            // Flags -1 and -4 here match the bass and virtualizer branches of
            // onSlaveEffectChanged.
            serviceRef.get()?.updateWithBand(isEnable, -1)
        }

        override fun setVirtualizerEnabled(isEnable: Boolean) {
            serviceRef.get()?.updateWithBand(isEnable, -4)
        }

        override fun setPreset(preset: Int) {
            serviceRef.get()?.eqAudioEffect?.setReverbPreset(preset.toShort())
        }

        override fun getDeviceName(): String {
            return serviceRef.get()?.eqSongInfo?.artistName ?: "unknow"
        }

        override fun setBassBoostLevel(level: Int) {
            serviceRef.get()?.eqAudioEffect?.setBassBoostStrength(level)
        }

        override fun setEqualizerEnabled(isEnable: Boolean) {
            // Sets the intercept flag directly. It stays set until something clears it, because no
            // reset is scheduled here.
            serviceRef.get()?.setInterceptVolumeChanged(isEnable)
        }

        override fun setVirtualizerStrength(strength: Int) {
            serviceRef.get()?.eqAudioEffect?.setVirtualizerStrength(strength)
        }

        override fun startEqualizer() {
            serviceRef.get()?.cancelNotification()
        }

        override fun isReverbEnabled(): Boolean {
            return serviceRef.get()?.eqAudioEffect?.isLoudnessEnabled() ?: false
        }

        override fun isBassBoostEnabled(): Boolean {
            return serviceRef.get()?.eqAudioEffect?.isVirtualizerEnabled() ?: false
        }

        override fun isPlaying(): Boolean {
            return serviceRef.get()?.isSongPlaying() ?: false
        }

        override fun isEnabled(): Boolean {
            return serviceRef.get()?.eqAudioEffect?.isBassBoostEnabled() ?: false
        }

        override fun getPresetName(): String {
            return serviceRef.get()?.eqSongInfo?.songName ?: "unknow"
        }
    }

    /**
     * Hands the base class a drawable resource id.
     */
    override fun getNotificationColor(): Int {
        return R.drawable.ic_lib_notification_small_icon
    }

    /**
     * Reads the effect's current strengths and passes them to updateNotification. That function
     * writes them back to the effect and rebuilds the notification.
     */
    override fun onThemeChanged() {
        Logger.d("")
        val bassProgress = eqAudioEffect.getBassBoostStrength()
        val virtualizerProgress = eqAudioEffect.getVirtualizerStrength()
        updateNotification(bassProgress, virtualizerProgress)
    }

    override fun getSongInfoReceiver(): BroadcastReceiver {
        // Returns the same receiver object each time, so the register call in onCreate and the
        // unregister call in onDestroy refer to one instance.
        return eqSongInfo.musicReceiver
    }

    override fun getBinder(): IBinder {
        return binder
    }

    /**
     * Pushes the given strengths to the effect on a Default coroutine, then builds the
     * notification synchronously from the same arguments. The notification does not wait for the
     * effect write to finish, and it uses the passed values, not values read back from the effect.
     */
    fun updateNotification(
        bassProgress: Int,
        virtualizerProgress: Int
    ) {
        CoroutineScope(Dispatchers.Default).launch {
            eqAudioEffect.setBassBoostStrength(bassProgress)
            eqAudioEffect.setVirtualizerStrength(virtualizerProgress)
        }
        val eqSystemPreset = PresetManager
        val position = eqSystemPreset.getCurrentPosition()
        val eqPresetName: String?
        eqPresetName =
            if (position >= 0 && position < eqSystemPreset.getPresets().size) {
                (eqSystemPreset.getPresets()[position]).getName()
            } else {
                applicationContext.resources.getString(R.string.fenvaro_custom)
            }
        // Two switch colors are chosen from the theme: one follows the loudness flag and the other
        // follows the equalizer flag.
        val eqSwitchIcon =
            if (eqAudioEffect.isLoudnessEnabled()) eqSystemPreset.getTheme().getEnabledColor() else eqSystemPreset.getTheme().getDisabledColor()
        val eqSelfSwitchIcon =
            if (eqAudioEffect.isEqualizerEnabled()) eqSystemPreset.getTheme().getEnabledColor() else eqSystemPreset.getTheme().getDisabledColor()
        // If the launch intent cannot be built, the notification is still posted, with a null
        // content intent.
        val contentIntent: PendingIntent? = try {
            IntentFactory
                .createActivityIntent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .let { IntentFactory.createPendingIntent(this, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        val bassEnable = eqAudioEffect.isBassBoostEnabled()
        // Integer division maps strength 0 to 1000 onto 0 to 100. A strength of 995 shows 99.
        val bassLevel = bassProgress / 10
        Logger.i("isBassBoostEnable=" + bassEnable + "_bass=" + bassLevel)
        updateNotificationViews(
            tabIndex,
            if (eqAudioEffect.isEqualizerEnabled()) eqPresetName else null,
            if (eqAudioEffect.isBassBoostEnabled()) bassLevel else null,
            if (eqAudioEffect.isVirtualizerEnabled()) virtualizerProgress / 10 else null,
            volumeValue,
            ColorCompat.getColor(
                this,
                eqSystemPreset.getTheme().getTitleColorRes()
            ),
            ColorCompat.getColor(
                this,
                eqSystemPreset.getTheme().getTextColorRes()
            ),
            ColorCompat.getColor(
                this,
                eqSystemPreset.getTheme().getIconColorRes()
            ),
            eqSystemPreset.getTheme().getVolumeButtonBgOnRes(),
            eqSystemPreset.getTheme().getButtonBackgroundRes(),
            eqSwitchIcon, eqSelfSwitchIcon, contentIntent
        )
    }

    override fun cancelNotification() {
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Cancels notification id 1, and stopForeground(true) also removes the foreground
        // notification.
        notificationManager.cancel(1)
        stopForeground(true)
    }

    /**
     * Applies either the stored custom curve or the selected preset. In custom mode it calls
     * initSettings and sets the cursor to -1. Otherwise a negative cursor is first moved to 0, and
     * that preset's levels are applied.
     */
    fun applyEqualizer() {
        val isEqualizerEnable = AppUtils.isCustomEqualizer(this)
        if (isEqualizerEnable) {
            eqAudioEffect.initSettings()
            PresetManager.setCurrentPosition(-1)
        } else {
            val eqSystemPreset = PresetManager
            if (eqSystemPreset.getCurrentPosition() < 0) {
                eqSystemPreset.setCurrentPosition(0)
                Logger.i("SystemUtil.mCurEqPosition is -1")
            }
            // Needs at least one loaded preset, otherwise the index is out of range. onCreate and
            // the -3 branch load presets before calling this.
            val levels = eqSystemPreset.getPresets()[eqSystemPreset.getCurrentPosition()].getBandLevels()
            eqAudioEffect.setBandLevels(levels)
        }
    }

    /**
     * Registers receiver for the app's own actions and playerReceiver for one external close
     * action. Registration goes through applicationContext, so onDestroy unregisters through the
     * same context. A failed registration is only logged, and the service keeps running without
     * that receiver.
     */
    fun registerReceivers() {
        val filter = IntentFilter()
        filter.addAction(SwitchWidget.UPDATE_ACTION)
        filter.addAction(VolumeWidget.UPDATE_ACTION)
        filter.addAction(ActionProvider.getInstance(this).closeServiceAction())
        filter.addAction(ActionProvider.getInstance(this).toggleEnableAction())
        filter.addAction(ActionRegistry.getUpdateAction(this))
        filter.addAction("equalizer.bassboost.volume.boosternotify_widget_preset_update")
        filter.addAction(ActionProvider.getInstance(this).previousPresetAction())
        filter.addAction(ActionProvider.getInstance(this).nextPresetAction())
        filter.addAction(ActionProvider.getInstance(this).bassDownAction())
        filter.addAction(ActionProvider.getInstance(this).bassUpAction())
        filter.addAction(ActionProvider.getInstance(this).virtualizerDownAction())
        filter.addAction(ActionProvider.getInstance(this).virtualizerUpAction())
        filter.addAction("android.media.VOLUME_CHANGED_ACTION")
        filter.addAction("equalizer.bassboost.volume.boosterupdate_band_gain")
        filter.addAction(ActionProvider.getInstance(this).equalizerSwitchAction())
        filter.addAction(ActionProvider.getInstance(this).tabEqualizerAction())
        filter.addAction(ActionProvider.getInstance(this).tabSoundEffectsAction())
        filter.addAction(ActionProvider.getInstance(this).tabVolumeBoostAction())
        filter.addAction(ActionProvider.getInstance(this).volumeStep1Action())
        filter.addAction(ActionProvider.getInstance(this).volumeStep2Action())
        filter.addAction(ActionProvider.getInstance(this).volumeStep3Action())
        filter.addAction(ActionProvider.getInstance(this).volumeStep4Action())
        filter.addAction("android.intent.action.HEADSET_PLUG")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On Android 13 and later the main receiver is registered as not exported, so only
                // this app can deliver these actions to it.
                applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                applicationContext.registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val playerFilter = IntentFilter()
        playerFilter.addAction("com.kuxun.equalizer.or.musicplayer.close.eq.service")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Registered as exported so other apps can send the close action. The filter has
                // no other action.
                applicationContext.registerReceiver(playerReceiver, playerFilter, Context.RECEIVER_EXPORTED)
            } else {
                applicationContext.registerReceiver(playerReceiver, playerFilter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on masterFlag. -5, -4 and -1 route to the master, virtualizer and bass toggles;
     * -3 rebuilds the effects if the band mode changed; 99 re-applies the saved boost gain; 100
     * switches the effect on or off and refreshes the UI. Any other flag is ignored.
     */
    override fun onSlaveEffectChanged(isEnable: Boolean, masterFlag: Int) {
        when (masterFlag) {
            -5 -> dispatchMasterToggle(isEnable)
            -4 -> dispatchVirtualizerToggle(isEnable)
            -3 -> {
                CoroutineScope(Dispatchers.Default).launch {
                    val systemEffect = isTenBand()
                    // Leaves early when isTenBand() already matches the stored setting, so
                    // repeated calls without a real change do not tear the effects down.
                    if (systemEffect == AppSettings.getInstance().isSystemEffect()) {
                        return@launch
                    }
                    // The current band levels are saved while the old effects still exist. After
                    // that the mode is switched and persisted, the effects are released, the
                    // presets are reloaded for the new mode, and the bands are reset before
                    // applyEqualizer runs.
                    AppUtils.saveEffectConfig(this@EQService, eqAudioEffect.getBandLevels())
                    AppSettings.getInstance().setSystemEffect(systemEffect)
                    EffectSwitcher.create(AppSettings.getInstance().isSystemEffect()).execute()
                    AppUtils.saveSystemEffectMode(this@EQService, systemEffect)
                    eqAudioEffect.releaseEffects()
                    PresetManager.loadPresets(this@EQService)
                    eqAudioEffect.resetBandLevels()
                    applyEqualizer()
                    // Re-applies each current flag to the new effect instances. The master switch
                    // is on if loudness is either enabled or active.
                    eqAudioEffect.setEnabled(eqAudioEffect.isLoudnessEnabled() || eqAudioEffect.isLoudnessActive())
                    eqAudioEffect.setEqualizerEnabled(eqAudioEffect.isEqualizerEnabled())
                    eqAudioEffect.setBassBoostEnabled(eqAudioEffect.isBassBoostEnabled())
                    eqAudioEffect.setVirtualizerEnabled(eqAudioEffect.isVirtualizerEnabled())
                    syncBassBoostEnable()
                    withContext(Dispatchers.Main) {
                        refreshWidgets()
                    }
                }
            }
            -1 -> dispatchBassToggle(isEnable)
            99 -> {
                CoroutineScope(Dispatchers.Default).launch {
                    // ensureEqualizer runs before the gain is applied, and the gain comes from
                    // BoostPrefs rather than from a parameter.
                    eqAudioEffect.ensureEqualizer()
                    val volume = BoostPrefs.getBoostGain(this@EQService)
                    eqAudioEffect.setLoudnessTargetGain(volume)
                }
            }
            100 -> {
                CoroutineScope(Dispatchers.Default).launch {
                    eqAudioEffect.setSlaveEffect(isEnable)
                    withContext(Dispatchers.Main) {
                        if (isEnable) {
                            // The equalizer curve is re-applied only when enabling. Disabling
                            // still refreshes the widgets and sends both broadcasts.
                            applyEqualizer()
                        }
                        refreshWidgets()
                        sendBroadcast(
                            IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).presetChangedAction())
                        )
                        sendBroadcast(
                            IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).updateAction())
                        )
                    }
                }
            }
        }
    }

    fun syncBassBoostEnable() {
        // Only ever turns loudness on, and only when it is already active. It never disables it.
        if (eqAudioEffect.isLoudnessActive()) {
            eqAudioEffect.setLoudnessEnable(true)
        }
    }

    override fun onSlaveReady() {
    }

    fun setVolumeValue(volumeValue: Int) {
        this.volumeValue = volumeValue
        Logger.d("volumeValue=$volumeValue")
    }

    override fun onReleaseSlaveEffect() {
        // Releases the slave effect, loudness and the effect chain, then resets volumeValue to the
        // plain stream percentage, since boost no longer applies.
        CoroutineScope(Dispatchers.Default).launch {
            eqAudioEffect.setSlaveEffect(false)
            eqAudioEffect.releaseLoudness()
            eqAudioEffect.release()
            val audioManager =
                getSystemService(AUDIO_SERVICE) as AudioManager
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // With a volume of 10 out of 15, the progress is 66.67, truncated to 66.
            val progress = (current * 100f / max).toInt()
            setVolumeValue(progress)
            withContext(Dispatchers.Main) {
                onThemeChanged()
            }
            // The state broadcasts go out only while MainActivity.instance is set. The status
            // update after this block is always sent.
            if (MainActivity.instance != null) {
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).equalizerStateAction()).apply {
                        putExtra("bundle_is_equalizer_enable", eqAudioEffect.isEqualizerEnabled())
                    }
                )
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).bassStateAction()).apply {
                        putExtra("bundle_is_bass_enable", eqAudioEffect.isBassBoostEnabled())
                    }
                )
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).virtualizerStateAction()).apply {
                        putExtra("bundle_is_virtualizer_enable", eqAudioEffect.isVirtualizerEnabled())
                    }
                )
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).slaveReleasedAction())
                )
            }
            EqualizerStatusSender.getInstance().sendEqStatus(this@EQService, false)
        }
    }

    override fun onOtherEqStop() {
        CoroutineScope(Dispatchers.Default).launch {
            // Effects are disabled off the main thread, then the notification is rebuilt on Main
            // to show the change.
            eqAudioEffect.disableEffects()
            withContext(Dispatchers.Main) {
                onThemeChanged()
            }
        }
    }

    override fun onMasterTypeChanged(masterType: MasterType) {
    }

    fun dispatchMasterToggle(isEnable: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            eqAudioEffect.setEnabled(isEnable)
            // The equalizer and bass flags are saved as the effect reports them after setEnabled,
            // while the virtualizer flag is saved from isEnable.
            AppUtils.saveEqualizerEnabled(this@EQService, eqAudioEffect.isEqualizerEnabled())
            AppUtils.saveBassBoostEnabled(this@EQService, eqAudioEffect.isBassBoostEnabled())
            AppUtils.saveVirtualizerEnabled(this@EQService, isEnable)
            if (isEnable) {
                syncBassBoostEnable()
            }
            withContext(Dispatchers.Main) {
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).presetChangedAction())
                )
            }
        }
    }

    fun dispatchBassToggle(isEnable: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            // The job runs before the flag is saved, within the same coroutine, so the saved value
            // is written after the effect change.
            SelfBassEnableJob(isEnable, this@EQService).execute()
            AppUtils.saveBassBoostEnabled(this@EQService, isEnable)
        }
    }

    fun dispatchVirtualizerToggle(isEnable: Boolean) {
        CoroutineScope(Dispatchers.Default).launch {
            SelfVirtualizerEnableJob(isEnable, this@EQService).execute()
            AppUtils.saveVirtualizerEnabled(this@EQService, isEnable)
        }
    }

    /**
     * Reports the loudness enabled flag, the same flag that the toggle actions flip.
     */
    override fun isEqualizerEnabled(): Boolean = eqAudioEffect.isLoudnessEnabled()

    fun getEqAudioEffect(): EqualizerEffects = eqAudioEffect

    fun getSwitchWidget(): SwitchWidget? = switchWidget

    fun getPresetsWidget(): PresetsWidget? = presetsWidget

    fun getVolumeWidget(): VolumeWidget? = volumeWidget

    fun syncBassBoostEnableFor() = syncBassBoostEnable()

    /**
     * onThemeChanged runs first, so the notification updates before the three widgets.
     */
    fun refreshWidgets() {
        onThemeChanged()
        switchWidget?.update(this)
        presetsWidget?.update(this)
        volumeWidget?.update(this)
    }

    fun getVolumeValue(): Int {
        return volumeValue
    }

    /**
     * Builds the effects and the song info manager, registers the receivers and listeners, and
     * then finishes setup on a Default coroutine. The try/catch covers only the synchronous part;
     * exceptions inside the launched coroutine are not caught by it. A synchronous failure shows a
     * toast and leaves the service running with partial state.
     */
    override fun onCreate() {
        super.onCreate()
        AppInit.setup()
        try {
            // Marks the gate as running before anything else is built. onDestroy sets it back to
            // stopped.
            BroadcastGate.setStopped(false)
            eqAudioEffect = EqualizerEffects(this, true)
            eqSongInfo =
                SongInfoManager(this, eqAudioEffect)
            // Set before the receivers are registered, so handlers that run after this point can
            // see the instance.
            instance = this
            registerReceivers()
            eqSongInfo.registerPlayStatusListener()
            eqSongInfo.sessionListener = (object : SongInfoManager.SessionListener {
                // Moves the effects to the new audio session off the main thread, then sends
                // slaveReleasedAction on Main.
                override fun onSessionChanged(id: Int) {
                    CoroutineScope(Dispatchers.Default).launch {
                        eqAudioEffect.setSessionId(id)
                        withContext(Dispatchers.Main) {
                            sendBroadcast(
                                IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).slaveReleasedAction())
                            )
                            Logger.d("updateAudioEffect_OK")
                        }
                    }
                }
            })
            eqSongInfo.playStateListener = (object : SongInfoManager.PlayStateListener {
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    CoroutineScope(Dispatchers.Default).launch {
                    }
                }
            })
            mediaNotifier = MediaNotifier()
            // Saved strengths are loaded synchronously, so a notification rebuilt before the
            // coroutine finishes already has them.
            eqAudioEffect.loadBassBoostStrength()
            eqAudioEffect.loadVirtualizerStrength()
            CoroutineScope(Dispatchers.Default).launch {
                // Presets are loaded only if none are loaded yet. applyEqualizer below indexes
                // into them.
                if (PresetManager.getPresets().size <= 0) {
                    PresetManager.loadPresets(this@EQService)
                }
                eqAudioEffect.loadReverbPreset()
                applyEqualizer()
                EqualizerStatusSender.getInstance().sendStartStatus(this@EQService)
                mediaNotifier?.register(
                    this@EQService, getSongInfoReceiver()
                )
                val audioManager =
                    getSystemService(AUDIO_SERVICE) as AudioManager
                val musicMaxVolume =
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val musicVolume =
                    audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                var boostGain = BoostPrefs.getBoostGain(this@EQService)
                // Applies the same rule as updateVolume. Below maximum volume the boost gain is
                // dropped and volumeValue is the plain percentage; at maximum the saved gain is
                // kept.
                if (musicVolume < musicMaxVolume) {
                    if (boostGain != 0) {
                        BoostPrefs.saveBoostGain(this@EQService, 0)
                        boostGain = 0
                    }
                    setVolumeValue((musicVolume * 100f / musicMaxVolume).toInt())
                } else {
                    val unitSize = 10000f
                    val bassBoostCircle =
                        (360 - (90 - PresetManager.getTheme().getStartAngle()) * 2).toFloat()
                    val drawUnitAngle = bassBoostCircle / 100f
                    val presetValue =
                        (((boostGain * 1f / unitSize + 1) / 2f * unitSize).toInt() * 1f / unitSize * bassBoostCircle / (drawUnitAngle / 2f)).toInt()
                    setVolumeValue(presetValue)
                }
                volumeWidget?.update(this@EQService)
                val isEqualizerEnable = AppUtils.isEqualizerEnabled(this@EQService)
                val isBassBoostEnable = AppUtils.isBassBoostEnabled(this@EQService)
                val isVirtualizerEnable = AppUtils.isVirtualizerEnabled(this@EQService)
                // The master switch is always turned on at startup, and each effect then takes its
                // saved flag. Loudness starts with the boost gain worked out above.
                eqAudioEffect.setEnabled(true)
                eqAudioEffect.setEqualizerEnabled(isEqualizerEnable)
                eqAudioEffect.setBassBoostEnabled(isBassBoostEnable)
                eqAudioEffect.setVirtualizerEnabled(isVirtualizerEnable)
                eqAudioEffect.initLoudness(true, boostGain, 0)
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).equalizerStateAction()).apply {
                        putExtra("bundle_is_equalizer_enable", eqAudioEffect.isEqualizerEnabled())
                    }
                )
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).bassStateAction()).apply {
                        putExtra("bundle_is_bass_enable", eqAudioEffect.isBassBoostEnabled())
                    }
                )
                sendBroadcast(
                    IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).virtualizerStateAction()).apply {
                        putExtra("bundle_is_virtualizer_enable", eqAudioEffect.isVirtualizerEnabled())
                    }
                )
                withContext(Dispatchers.Main) {
                    // The presets widget is refreshed only when the saved equalizer flag is on.
                    if (isEqualizerEnable) {
                        presetsWidget?.update(this@EQService)
                    }
                }
                // Called from the Default coroutine, after the Main block has finished.
                onThemeChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.e(e)
            Toast.makeText(
                applicationContext,
                getString(R.string.service_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onDestroy() {
        // Effect teardown and the end status run on a background coroutine, which does not
        // complete before the synchronous cleanup below and super.onDestroy.
        CoroutineScope(Dispatchers.Default).launch {
            saveWidgetStates()
            eqAudioEffect.release()
            eqAudioEffect.disableEffects()
            eqAudioEffect.releaseLoudness()
            EqualizerStatusSender.getInstance().sendEndStatus(this@EQService)
        }
        try {
            try {
                // Unregistered through applicationContext, the same context used to register. Each
                // unregister has its own try, so a failure in the first does not skip the second.
                applicationContext.unregisterReceiver(receiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                applicationContext.unregisterReceiver(playerReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mediaNotifier?.unregister(
                this, getSongInfoReceiver()
            )
            eqSongInfo.stop()
            switchWidget?.clear(this)
            volumeWidget?.clear(this)
            // The gate is marked stopped before the final presets widget refresh and update
            // broadcast.
            BroadcastGate.setStopped(true)
            presetsWidget?.update(this)
            // Cleared before the update broadcast, so receivers of that broadcast see no running
            // instance.
            instance = null
            val update = IntentFactory.createBroadcastIntent(this, ActionProvider.getInstance(this).updateAction())
            sendBroadcast(update)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Writes the three effect enable flags, as the effect currently reports them, to preferences.
     */
    fun saveWidgetStates() {
        AppUtils.saveEqualizerEnabled(this, eqAudioEffect.isEqualizerEnabled())
        AppUtils.saveBassBoostEnabled(this, eqAudioEffect.isBassBoostEnabled())
        AppUtils.saveVirtualizerEnabled(this, eqAudioEffect.isVirtualizerEnabled())
    }

    /**
     * Handles the widget start actions. Every command, including one with an unknown action,
     * rebuilds the notification first and refreshes all three widgets last. The call always
     * returns START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onThemeChanged()
        // A null intent, as on a sticky restart, becomes an empty action that matches no branch,
        // so only the notification and widgets are refreshed.
        val action: String? = if (intent == null) "" else intent.action
        if (ActionProvider.getInstance(this).toggleEnableAction() == action) {
            val enable = !eqAudioEffect.isLoudnessEnabled()
            updateWithBand(enable, 100)
            CoroutineScope(Dispatchers.IO).launch {
                AppUtils.saveEqualizerEnabled(this@EQService, enable)
                AppUtils.saveBassBoostEnabled(this@EQService, enable)
                AppUtils.saveVirtualizerEnabled(this@EQService, enable)
            }
        } else if ("equalizer.bassboost.volume.boosterwidget_open_eq_action" == action) {
            // Passes flag 100 with enable set to true, so opening from the widget only ever turns
            // the effects on.
            updateWithBand(true, 100)
        } else if ("equalizer.bassboost.volume.boosterwidget_pick_preset_action" == action) {
            CoroutineScope(Dispatchers.Default).launch {
                if (PresetManager.getPresets().size <= 0) {
                    PresetManager.loadPresets(this@EQService)
                }
                // The preset position defaults to 0 when the extra is missing. An index outside
                // the loaded list is ignored without any feedback.
                val position = intent?.getIntExtra("pos", 0) ?: 0
                val eqSystemPreset = PresetManager
                if (position >= 0 && position < eqSystemPreset.getPresets().size) {
                    val levels = eqSystemPreset.getPresets()[position].getBandLevels()
                    for (i in levels.indices) {
                        eqAudioEffect.setBandLevel(i.toShort(), levels[i].toShort())
                    }
                    AppUtils.savePresetPosition(this@EQService, position)
                    // Choosing a preset from the widget also clears the custom equalizer flag, so
                    // applyEqualizer will use presets afterwards.
                    AppUtils.saveCustomEqualizer(this@EQService, false)
                    StartCommandUpdate(position, this@EQService).execute()
                    withContext(Dispatchers.Main) {
                        val i = IntentFactory.createBroadcastIntent(this@EQService, ActionProvider.getInstance(this@EQService).presetChangedAction())
                        sendBroadcast(i)
                    }
                }
            }
        } else if (ActionProvider.getInstance(this).volumeStep1Action() == action) {
            doWithWidgetVolume(0)
        } else if (ActionProvider.getInstance(this).volumeStep2Action() == action) {
            doWithWidgetVolume(1)
        } else if (ActionProvider.getInstance(this).volumeStep3Action() == action) {
            doWithWidgetVolume(2)
        } else if (ActionProvider.getInstance(this).volumeStep4Action() == action) {
            doWithWidgetVolume(3)
        }
        switchWidget?.update(this)
        volumeWidget?.update(this)
        presetsWidget?.update(this)
        // START_STICKY asks the system to recreate the service after it is killed, and the restart
        // arrives with a null intent.
        return START_STICKY
    }
}
