/*
 * Tests EQService on its own and together with MainActivity. The service is started through
 * startEqService and driven by broadcasts sent to this package, the way notification buttons and
 * widgets send them. Assertions read the live audio effects through fx, the broadcasts recorded by
 * the shadow application, and the re-posted foreground notification's views applied to a
 * FrameLayout. awaitQuiet, given a condition, waits for the service's background work before each
 * check. freshProcess empties ThemeRegistry's shared preset list before each test, so each service
 * starts as in a new process.
 */
package net.fenvaro.eq.bassbooster.service

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.audiofx.BassBoost
import android.media.audiofx.DynamicsProcessing
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.time.Duration
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.awaitQuiet
import net.fenvaro.eq.bassbooster.startEqService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowToast
import unnamed.ActionProvider
import unnamed.ActionRegistry
import unnamed.AppUtils
import unnamed.BoostPrefs
import unnamed.ThemeRegistry
import unnamed.fx

/** A device with a fixed volume: the system ignores every change to the stream volume. */
@Implements(AudioManager::class)
class ShadowFixedVolume : ShadowAudioManager() {
    @Implementation
    override fun setStreamVolume(streamType: Int, index: Int, flags: Int) = Unit

    @Implementation
    override fun adjustStreamVolume(streamType: Int, direction: Int, flags: Int) = Unit
}

@RunWith(RobolectricTestRunner::class)
class EQServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The action names are built from the application, which gives the same strings the service
     * listens for and sends.
     */
    private val actions = ActionProvider.getInstance(app)

    @Before
    fun freshProcess() = ThemeRegistry.getPresets().clear()

    /**
     * This returns every broadcast sent so far with that action, in send order; callers use
     * single() to require exactly one and last() for the newest.
     */
    private fun sent(action: String): List<Intent> = shadowOf(app).broadcastIntents.filter { it.action == action }

    /**
     * RemoteViews have to be applied to a real parent before their TextView text can be read.
     */
    private fun text(views: android.widget.RemoteViews, id: Int): String =
        views.apply(app, FrameLayout(app)).findViewById<TextView>(id).text.toString()

    /** Band 0 as the live effect holds it, in dB (DynamicsProcessing in 10-band mode, else Equalizer). */
    private fun band0(service: EQService): Float = service.getEqAudioEffect().run {
        // fx returns null when an effect is missing, which selects the fallback. Equalizer levels
        // are in millibels, so a level of 600 becomes 6 dB.
        fx<DynamicsProcessing>("dynamicsProcessing")?.getPreEqBandByChannelIndex(0, 0)?.gain
            ?: (fx<Equalizer>("equalizer")!!.getBandLevel(0) / 100f)
    }

    @Test
    fun startAppliesTheSavedStateAndPostsTheNotification() {
        // Preset 2 is saved before the start, so the service applies it at creation.
        AppUtils.savePresetPosition(app, 2)
        val service = startedWithBass(500)
        val effects = service.getEqAudioEffect()
        val preset = ThemeRegistry.getPresets()[2]
        assertEquals(preset.getBandLevels()[0].toFloat(), band0(service))
        assertEquals(500.toShort(), effects.fx<BassBoost>("bassBoost")!!.roundedStrength)
        // Starting the service sends exactly one bass-state broadcast, carrying the saved on
        // state.
        assertTrue(sent(actions.bassStateAction()).single().getBooleanExtra("bundle_is_bass_enable", false))
        // The default is true, so only an explicit false from the service passes this check.
        assertEquals(false, sent(actions.virtualizerStateAction()).single().getBooleanExtra("bundle_is_virtualizer_enable", true))
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        val small = shadowOf(service).lastForegroundNotification.contentView
        assertTrue(text(small, R.id.tv_smallNotification_title).contains(preset.getName()))
        assertTrue(text(small, R.id.tv_smallNotification_subtitle).contains("50"))
        // the ten-band and foreground actions are taken from this app alone
        val tenBand = shadowOf(app).registeredReceivers.single { it.intentFilter.hasAction(actions.tenBandAction()) }
        // Masking the receiver's flags shows it was registered with RECEIVER_NOT_EXPORTED.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, tenBand.flags and Context.RECEIVER_NOT_EXPORTED)
        // in custom mode (-1) a band-gain update has no preset to re-apply, and the bands stay
        ThemeRegistry.setCurrentPosition(-1)
        // This is the same package-bound broadcast the notification's senders use.
        app.sendBroadcast(Intent("equalizer.bassboost.volume.boosterupdate_band_gain").setPackage(app.packageName))
        awaitQuiet()
        // Band 0 still holds preset 2's level, because custom mode re-applies nothing.
        assertEquals(preset.getBandLevels()[0].toFloat(), band0(service))
    }

    /**
     * Sends what a notification button sends (its sender's action, to this package) and returns the
     * re-posted big view. The views' own PendingIntents can't be clicked here: the notification
     * reuses one Intent for all its buttons, which Android copies but Robolectric keeps by reference.
     * Waits until [done] holds.
     */
    private fun tap(service: EQService, action: String, done: () -> Boolean = { true }): View {
        // The broadcast is bound to this package, as the notification's own senders are.
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        awaitQuiet(done)
        return bigView(service)
    }

    /**
     * This reads the latest foreground notification each time, so it always shows the state from
     * the newest re-post.
     */
    private fun bigView(service: EQService): View = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))

    @Test
    fun notificationButtonsDriveTheEffects() {
        AppUtils.saveVirtualizerStrength(app, 5)
        // A strength of 995 plus one step of 10 gives 1005, which is clamped to 1000.
        val service = startedWithBass(995)
        val effects = service.getEqAudioEffect()
        // bass and virtualizer step by 10 within 0..1000, and the Bass page hears the new value
        tap(service, actions.bigBassEndAction()) { sent(actions.actionBassBoostChanged()).lastOrNull()?.getIntExtra("bundle_bass_boost", 0) == 1000 }
        assertEquals(1000, effects.getBassBoostStrength())
        assertEquals(1000, sent(actions.actionBassBoostChanged()).last().getIntExtra("bundle_bass_boost", 0))
        // The virtualizer was saved at 5; one step down gives -5, which is clamped to 0.
        tap(service, actions.bigVirStartAction()) { sent(actions.actionVirtualizerChanged()).lastOrNull()?.getIntExtra("bundle_virtualizer", -1) == 0 }
        assertEquals(0, effects.getVirtualizerStrength())
        assertEquals(0, sent(actions.actionVirtualizerChanged()).last().getIntExtra("bundle_virtualizer", -1))
        // presets wrap around both ways
        val last = ThemeRegistry.getPresets().size - 1
        fun eqTitle() = bigView(service).findViewById<TextView>(R.id.tv_bigNotification_eqTitle).text
        // The back arrow lands on the last index, and the forward arrow from there returns to 0.
        tap(service, actions.bigEqStartAction()) { AppUtils.getSelectedPresetIndex(app) == last }
        assertEquals(last, ThemeRegistry.getCurrentPosition())
        val big = tap(service, actions.bigEqEndAction()) {
            AppUtils.getSelectedPresetIndex(app) == 0 && eqTitle() == ThemeRegistry.getPresets()[0].getName()
        }
        assertEquals(0, ThemeRegistry.getCurrentPosition())
        assertEquals(ThemeRegistry.getPresets()[0].getName(), big.findViewById<TextView>(R.id.tv_bigNotification_eqTitle).text)
        assertEquals(0, AppUtils.getSelectedPresetIndex(app))
        // an empty list is not guarded (the receiver catches only NullPointerException): the arrow throws
        val presets = ThemeRegistry.getPresets().toList()
        ThemeRegistry.getPresets().clear()
        assertThrows(IndexOutOfBoundsException::class.java) { tap(service, actions.bigEqEndAction()) }
        ThemeRegistry.getPresets().addAll(presets)
        // The presets are put back and the position reset, so the later arrow checks start from 0.
        ThemeRegistry.setCurrentPosition(0)
        // the equalizer switch turns off the equalizer, not bass; the arrows then only ask for it
        tap(service, actions.eqSelfSwitchAction()) { !sent(actions.equalizerStateAction()).last().getBooleanExtra("bundle_is_equalizer_enable", true) }
        assertEquals(false, effects.isEqualizerEnabled())
        assertTrue(effects.isBassBoostEnabled())
        assertEquals(false, sent(actions.equalizerStateAction()).last().getBooleanExtra("bundle_is_equalizer_enable", true))
        // With the equalizer off, the arrow leaves the position at 0 and only shows a toast asking
        // to turn the equalizer on.
        tap(service, actions.bigEqEndAction())
        assertEquals(0, ThemeRegistry.getCurrentPosition())
        assertEquals(app.getString(R.string.media_turn_on_equalizer), ShadowToast.getTextOfLatestToast())
        // tabs show their content
        val volumeTab = tap(service, actions.volumeBoostTabAction())
        assertEquals(View.VISIBLE, volumeTab.findViewById<View>(R.id.ll_content_volume_boost).visibility)
        assertEquals(View.INVISIBLE, volumeTab.findViewById<View>(R.id.rl_content_equalizer).visibility)
        // master switch (small view) turns every effect off
        tap(service, actions.eqSwitchAction()) { !effects.isLoudnessEnabled() && !AppUtils.isBassBoostEnabled(app) }
        assertEquals(false, effects.isLoudnessEnabled())
        assertEquals(false, AppUtils.isBassBoostEnabled(app))
    }

    /** Starts the service with the equalizer and bass saved on, bass at [strength]. */
    private fun startedWithBass(strength: Int): EQService {
        // The states are saved before the start, because the service reads them when it is
        // created.
        AppUtils.saveEqualizerEnabled(app, true)
        AppUtils.saveBassBoostEnabled(app, true)
        AppUtils.saveBassStrength(app, strength)
        return started()
    }

    /**
     * A posted foreground notification marks the end of the service's start.
     */
    private fun started(): EQService = startEqService().get().also { service ->
        awaitQuiet { shadowOf(service).lastForegroundNotification != null }
    }

    @Test
    fun mainActivityCallsReachTheServiceAndCloseEndsBoth() {
        val service = started()
        // The activity is built after the service, so it binds to the RemoteBinder registered by
        // startEqService.
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        awaitQuiet { activity.menuFragment?.view != null }
        val effects = service.getEqAudioEffect()
        activity.setSwitchState(true)
        awaitQuiet { activity.isEqualizerEnabled() }
        // a notification refresh writes back the strengths it has just read, so the strengths go in between refreshes
        activity.onBassToggled(false)
        activity.onVirtualizerToggled(false)
        // Each state action is expected twice: once at the service's start and once for the
        // toggle.
        awaitQuiet { sent(actions.bassStateAction()).size == 2 && sent(actions.virtualizerStateAction()).size == 2 }
        activity.onBandValueChanged(0, 6)
        activity.onStrengthsSaved(400, 300)
        awaitQuiet { effects.getBassBoostStrength() == 400 && effects.getVirtualizerStrength() == 300 }
        // The value 150 shows up as "150" in the big view, and a boost of 5000 becomes the
        // loudness effect's target gain.
        activity.onValueChanged(150)
        activity.onBoostChanged(5000)
        app.sendBroadcast(Intent("com.spotify.music.playbackstatechanged").putExtra("track", "Song").putExtra("artist", "Artist").putExtra("playing", true))
        awaitQuiet { sent(ActionRegistry.getMusicInfoAction(app)).isNotEmpty() }
        // This runs the posted delays that the music-info update schedules on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // flag -5 is the master switch, -1 bass alone, -4 the virtualizer
        assertEquals(Triple(true, false, false), Triple(activity.isEqualizerEnabled(), activity.isBassEnabled(), activity.isVirtualizerEnabled()))
        assertEquals(false, sent(actions.bassStateAction()).last().getBooleanExtra("bundle_is_bass_enable", true))
        assertEquals(false, sent(actions.virtualizerStateAction()).last().getBooleanExtra("bundle_is_virtualizer_enable", true))
        assertEquals(6f, band0(service))
        assertEquals(400 to 300, effects.getBassBoostStrength() to effects.getVirtualizerStrength())
        assertEquals(5000f, effects.fx<LoudnessEnhancer>("loudnessEnhancer")!!.targetGain)
        assertEquals("Artist" to "Song", activity.getCurrentArtistName() to activity.getCurrentTrackName())
        val big = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        assertEquals("150", big.findViewById<TextView>(R.id.tv_current).text.toString())
        assertEquals("OFF", big.findViewById<TextView>(R.id.tv_bigNotification_bassTitle).text.toString())
        // the notification's close button stops the service and closes the app
        app.sendBroadcast(Intent(actions.closeAction()).setPackage(app.packageName))
        awaitQuiet { shadowOf(service).isStoppedBySelf && activity.isFinishing }
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun volumeStepsSetTheStreamOrTheBoostAndTheSystemVolumeIsFollowed() {
        val service = started()
        val audio = app.getSystemService(AudioManager::class.java)
        // The step helper counts the widget broadcasts sent so far and waits for a new one. It
        // then checks that this broadcast reports the real stream volume and the saved boost, and
        // returns the percent, stream volume and loudness gain.
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        fun step(action: String): Triple<Int, Int, Float> {
            val steps = sent(actions.widgetVolumeChangedAction()).size
            tap(service, action) { sent(actions.widgetVolumeChangedAction()).size > steps }
            val done = sent(actions.widgetVolumeChangedAction()).last()
            assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), done.getIntExtra("volume_value_volume_key", -1))
            assertEquals(BoostPrefs.getBoostGain(app), done.getIntExtra("volume_value_boost_key", -1))
            return Triple(done.getIntExtra("volume_value_percent_key", 0), audio.getStreamVolume(AudioManager.STREAM_MUSIC),
                service.getEqAudioEffect().fx<LoudnessEnhancer>("loudnessEnhancer")!!.targetGain)
        }
        // Up to 100% only the stream moves (60% gives rint(max × 0.6)). Above 100% the stream
        // stays at max and the rest goes to loudness gain: 150% gives 5000 and 200% gives 10000.
        assertEquals(Triple(60, Math.rint(max * 0.6).toInt(), 0f), step(actions.volume1Action()))
        assertEquals(Triple(100, max, 0f), step(actions.volume2Action()))
        assertEquals(Triple(200, max, 10000f), step(actions.volume4Action()))
        assertEquals(Triple(150, max, 5000f), step(actions.volume3Action()))
        // a music-stream change right after the service's own one is ignored; after 500 ms it is followed
        val volumeChanged = Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC)
        // The system volume changes right after the service's own step, within 500 ms, so the
        // service keeps reporting 150.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0)
        app.sendBroadcast(volumeChanged)
        awaitQuiet()
        assertEquals(150, service.getVolumeValue())
        // Once the clock has moved 500 ms forward, the same broadcast is followed: the percent
        // becomes the stream volume × 100 / max, using integer division (for a max of 15, volume 5
        // gives 33), and the boost is reset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        app.sendBroadcast(volumeChanged)
        awaitQuiet { sent(actions.volumeChangedAction()).lastOrNull()?.getIntExtra("volume_current_value", -1) == max / 3 }
        assertEquals(max / 3 * 100 / max, service.getVolumeValue())
        assertEquals(0, BoostPrefs.getBoostGain(app))
        assertEquals(max / 3, sent(actions.volumeChangedAction()).last().getIntExtra("volume_current_value", -1))
        val big = shadowOf(service).lastForegroundNotification.bigContentView.apply(app, FrameLayout(app))
        assertEquals("${max / 3 * 100 / max}", big.findViewById<TextView>(R.id.tv_current).text.toString())
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 5, 0)
        // A headset-plug event makes the service read the system volume again.
        app.sendBroadcast(Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1))
        awaitQuiet { service.getVolumeValue() == max / 5 * 100 / max }
        assertEquals(max / 5 * 100 / max, service.getVolumeValue())
    }

    @Test
    @Config(shadows = [ShadowFixedVolume::class])
    fun aVolumeStepEndsWhereTheSystemKeepsTheVolume() {
        val service = started()
        val audio = app.getSystemService(AudioManager::class.java)
        // The starting volume is read here, so it can be compared after the step.
        val volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        tap(service, actions.volume1Action()) { sent(actions.widgetVolumeChangedAction()).isNotEmpty() }
        // The step still reports 60% even though the system kept the volume where it was.
        assertEquals(60, sent(actions.widgetVolumeChangedAction()).single().getIntExtra("volume_value_percent_key", 0))
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun anotherEqualizerAppReleasesTheEffects() {
        AppUtils.saveBassBoostEnabled(app, true)
        val service = started()
        // Because bass was saved on, the start sends one status broadcast with isOpenEq true.
        assertTrue(sent(STATUS).single().getBooleanExtra("isOpenEq", false))
        // When another equalizer app's close broadcast arrives, the service releases its effects,
        // so fx finds none and the status turns false.
        app.sendBroadcast(Intent("com.kuxun.equalizer.or.musicplayer.close.eq.service"))
        awaitQuiet { !sent(STATUS).last().getBooleanExtra("isOpenEq", true) }
        assertNull(service.getEqAudioEffect().fx<BassBoost>("bassBoost"))
        assertNull(service.getEqAudioEffect().fx<LoudnessEnhancer>("loudnessEnhancer"))
        assertEquals(false, sent(STATUS).last().getBooleanExtra("isOpenEq", true))
    }

    @Test
    fun stopSavesTheStatesAndReleasesTheEffects() {
        AppUtils.saveBassBoostEnabled(app, true)
        val controller = startEqService()
        awaitQuiet { shadowOf(controller.get()).lastForegroundNotification != null }
        // This write comes after the start, so the true read after destroy shows the stop saved
        // the state the service held over it.
        AppUtils.saveBassBoostEnabled(app, false)
        controller.destroy()
        awaitQuiet { !sent(STATUS).last().getBooleanExtra("isOpenEq", true) }
        assertTrue(AppUtils.isBassBoostEnabled(app))
        assertNull(controller.get().getEqAudioEffect().fx<BassBoost>("bassBoost"))
        assertEquals(false, sent(STATUS).last().getBooleanExtra("isOpenEq", true))
    }

    private companion object {
        /**
         * The service sends this action to report whether its effects are open, in the isOpenEq
         * extra.
         */
        const val STATUS = "com.kuxun.equalizer.or.musicplayer.eq.status"
    }
}
