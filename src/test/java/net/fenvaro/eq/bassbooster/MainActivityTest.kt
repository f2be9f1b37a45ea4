/*
 * Robolectric tests that drive MainActivity from launch. launchMain starts EQService behind a
 * RemoteBinder, builds the activity from the launcher intent and waits with settle for its
 * background start. Each test then acts on views, broadcasts or activity callbacks and checks
 * views, recorded intents, preferences and shadowed system services. settle advances the main
 * looper's clock in 50 ms steps and then hands over to awaitQuiet, so assertions see work that
 * crossed coroutine threads. Every test calls launchMain first, and the menu helper relies on the
 * menuFragment view that launchMain waits for.
 */
package net.fenvaro.eq.bassbooster

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.service.EQService
import net.fenvaro.eq.bassbooster.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ActionConstants
import unnamed.ActionRegistry
import unnamed.BassFragment
import unnamed.EqualizerFragment
import unnamed.ThemeRegistry
import unnamed.VolumeFragment
import java.time.Duration

/**
 * Launches MainActivity from its launcher intent with EQService bound, and waits for its background start: the
 * drawer (the start's last step) and the permission overlay (shown or hidden by the resume's check, gone before).
 */
fun launchMain(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // This must come before the activity is built: it registers the service's binder with the
    // shadow application, so that MainActivity's bind call receives it.
    startEqService()
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // setup() drives the activity through create, start and resume and makes it visible, so the
    // resume's permission check has already run.
    val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
    // This allows up to 100 tries of 50 ms of looper time. The wait needs both the drawer
    // fragment's view and an overlay that is no longer GONE, and GONE is the overlay's state
    // before the resume's check.
    settle(100) { activity.menuFragment?.view != null && activity.binding.clPermissionRoot.visibility != View.GONE }
    return activity
}

/**
 * Runs the main looper and its clock (50 ms a try, at most [tries]) until [done] holds, then as awaitQuiet until the
 * app is quiet with [done] holding (the start's coroutines hop between threads).
 */
fun settle(tries: Int = 5, done: () -> Boolean = { true }) {
    // Each try moves the main looper's clock forward by 50 ms and then checks done. On the first
    // success it returns through awaitQuiet, which re-checks done until it holds twice in a row.
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return awaitQuiet(done)
        // This is a real sleep, because idleFor only advances the main looper; worker threads need
        // wall-clock time to finish.
        Thread.sleep(20)
    }
    // This is reached when no try succeeded. awaitQuiet still waits, up to its own 10 s limit, so
    // settle never throws and the caller's assertion reports the failure.
    awaitQuiet(done)
}

/**
 * Each test launches its own MainActivity against a freshly created EQService and the shared
 * Robolectric application.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * This is the same application object the activity and service use, so broadcasts sent and
     * shadows set through it reach the code under test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * These helpers throw if the fragment is still null (!!) or has no view yet (requireView).
     */
    private fun MainActivity.home(id: Int): View = homeFragment!!.requireView().findViewById(id)
    private fun MainActivity.menu(id: Int): View = menuFragment!!.requireView().findViewById(id)

    @Test
    fun appStartsOnHomeWithThreePagesAndTheServiceBound() {
        val activity = launchMain()
        assertEquals(View.VISIBLE, activity.binding.flHomeLayout.visibility)
        val pages = activity.pageAdapter!!
        assertTrue(pages.getEqualizerFragment() is EqualizerFragment)
        assertTrue(pages.getBassFragment() is BassFragment)
        assertTrue(pages.getVolumeFragment() is VolumeFragment)
        // startEqService only creates the service through its controller, so the service start
        // recorded here comes from the activity.
        assertEquals(EQService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // A single recorded connection means the activity binds to the service only once during
        // launch.
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        // the cards show each effect's state as the service has it (all off on a first start)
        val status = listOf(R.id.tv_equalizer_status, R.id.tv_sound_status, R.id.tv_volume_status)
        assertEquals(listOf("OFF", "Bass:OFF Virtualizer:OFF", "0%"), status.map { (activity.home(it) as TextView).text.toString() })
    }

    @Test
    fun homeCardsOpenThePagesTabsSwitchAndBackReturnsHome() {
        val activity = launchMain()
        val pager = activity.binding.viewPager
        // The sound card selects page 1, and the tab layout selects page 2 directly.
        activity.home(R.id.cl_sound).performClick()
        settle()
        assertEquals(1, pager.currentItem)
        // When the pages layout is visible, the pages have replaced the home screen.
        assertEquals(View.VISIBLE, activity.binding.clEqLayout.visibility)
        activity.binding.tabLayout.getTabAt(2)!!.select()
        assertEquals(2, pager.currentItem)
        // On the pages, back returns to home instead of finishing the activity.
        activity.onBackPressed()
        settle()
        assertEquals(View.VISIBLE, activity.binding.flHomeLayout.visibility)
        assertFalse(activity.isFinishing)
        // Here the volume card selects page 2 straight away.
        activity.home(R.id.cl_volume).performClick()
        assertEquals(2, pager.currentItem)
        // Request code 55 is also the code that ThemeActivity2Test checks; MainActivity's theme
        // result comes back under it.
        activity.home(R.id.cl_theme).performClick()
        val theme = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ThemeActivity2::class.java.name, theme.intent.component!!.className)
        assertEquals(55, theme.requestCode)
    }

    @Test
    fun playerRowShowsTheSongAndSendsKeysOnceAPlayerIsKnown() {
        val activity = launchMain()
        val play = activity.binding.llPlayTop.findViewById<ImageView>(R.id.play_btn)
        // no player yet: the buttons open the music app
        play.performClick()
        // The activity opens the music app through an intent whose selector carries the music-app
        // category.
        val chooser = shadowOf(activity).nextStartedActivity
        assertTrue(chooser.selector!!.hasCategory(Intent.CATEGORY_APP_MUSIC))

        // Spotify's metadata reaches the service, which tells the screen
        app.sendBroadcast(Intent("com.spotify.music.metadatachanged").putExtra("track", "Song")
            .putExtra("artist", "Singer").putExtra("playing", true))
        // The play-state broadcast says the player is playing, which switches the play button to
        // the theme's pause icon (checked below).
        app.sendBroadcast(Intent(ActionRegistry.getPlayStateAction(app)).putExtra("isPlaying", true))
        // The title arrives only after the metadata has passed through the service and back to the
        // screen by broadcast, so this waits up to 100 tries.
        settle(100) { activity.trackName!!.text.toString() == "Song" }
        assertEquals("Song", activity.trackName!!.text.toString())
        val homeRow = activity.homeFragment!!.requireView()
        assertEquals("Singer", homeRow.findViewById<TextView>(R.id.track_artist).text.toString())
        assertEquals(View.VISIBLE, activity.trackLayout!!.visibility)
        assertEquals(View.GONE, activity.openButton!!.visibility)
        assertEquals(ThemeRegistry.getCurrentTheme().getPauseIcon(), shadowOf(play.drawable).createdFromResId)

        // a known player: the buttons send keys (no app opens) and dim when no play-state change follows
        listOf(R.id.prev_btn, R.id.next_btn, R.id.play_btn).forEach { activity.binding.llPlayTop.findViewById<View>(it).performClick() }
        // No recorded activity start shows that the taps sent keys instead of opening an app.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        val keys = shadowOf(app.getSystemService(AudioManager::class.java)).dispatchedMediaKeyEvents
        // Only ACTION_DOWN events are counted, so each key appears once, in the same order as the
        // clicks.
        assertEquals(listOf(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE),
            keys.filter { it.action == KeyEvent.ACTION_DOWN }.map { it.keyCode })
        // This advances the clock by 2500 ms with no play-state broadcast; afterwards the play
        // button must show the reduced alpha the activity sets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(117, play.imageAlpha)
    }

    @Test
    fun drawerRowsAndBackClosingIt() {
        val activity = launchMain()
        activity.binding.menuBtn.performClick()
        // isDrawerOpened already reports the drawer open after the tap, before its slide finishes.
        assertTrue(activity.isDrawerOpened())
        // (Robolectric draws no frames, so the drawer's slide is finished by hand)
        activity.binding.drawerLayout.openDrawer(android.view.Gravity.START, false)
        // With the drawer open, back closes the drawer and leaves the activity running.
        activity.onBackPressed()
        assertFalse(activity.isDrawerOpened())
        assertFalse(activity.isFinishing)

        // the switch starts as kept (on by default), so one tap turns vibration off
        val vibration = activity.menu(R.id.isVibrate) as SwitchButton
        // isShow is the switch's on state.
        assertTrue(vibration.isShow)
        activity.menu(R.id.vibrateLayout).performClick()
        assertFalse(vibration.isShow)
        // The preference write can finish after the click returns, so this waits until the stored
        // flag reads false.
        settle(100) { !app.getSharedPreferences("setting_preference", 0).getBoolean("is_vibration", true) }
        assertFalse(app.getSharedPreferences("setting_preference", 0).getBoolean("is_vibration", true))
        // vibrate() follows the stored flag, so with vibration off nothing vibrates.
        activity.vibrate()
        assertFalse(shadowOf(app.getSystemService(android.os.Vibrator::class.java)).isVibrating)

        // theme (55), edge lighting (57), feedback, privacy and the store page (share row)
        val started = listOf(R.id.themeLayout, R.id.marqueeLayout, R.id.feedbackBtn, R.id.privateBtn, R.id.rateBtn).map {
            activity.menu(it).performClick()
            // Each entry is the started intent's simple class name, or its data URI when there is
            // no component, plus the request code. Robolectric records a plain startActivity with
            // request code -1.
            shadowOf(activity).nextStartedActivityForResult.let { "${it.intent.component?.className?.substringAfterLast('.') ?: it.intent.data}/${it.requestCode}" }
        }
        assertEquals(listOf("ThemeActivity2/55", "MarqueeSettings3Activity/57", "FeedbackActivity/-1",
            "PrivacyActivity/-1", "market://details?id=${app.packageName}/-1"), started)
        assertEquals("V1.0", (activity.menu(R.id.tv_version) as TextView).text.toString())  // the manifest's versionName
    }

    @Test
    fun recordPermissionGrantedRefusedAndRefusedForGood() {
        val activity = launchMain()
        val overlay = activity.binding.clPermissionRoot
        // The overlay shows because RECORD_AUDIO is not granted in a fresh Robolectric
        // application.
        assertEquals(View.VISIBLE, overlay.visibility)

        // tapOk opens the overlay's dialog and confirms it. Depending on the rationale flag, this
        // either requests the permission again or opens the app's settings.
        fun tapOk() {
            overlay.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            settle()
        }
        // answer plays the system's permission dialog: it takes the last request, checks that it
        // was for RECORD_AUDIO, and feeds a granted or denied result back to the activity.
        fun answer(granted: Boolean) {
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(RECORD_AUDIO, request.requestedPermissions[0])
            // The grant is made before the result is delivered, so any permission check inside the
            // callback already sees it.
            if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            settle()
        }
        // refused, but Android may ask again: the next OK asks again
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true)
        // After a refusal, the overlay stays visible.
        tapOk(); answer(false)
        assertEquals(View.VISIBLE, overlay.visibility)
        // refused for good: the next OK opens the app's settings
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(RECORD_AUDIO, false)
        tapOk(); answer(false)
        // With the rationale flag off after a refusal, this third tap starts the settings screen
        // instead of a permission request.
        tapOk()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // granted (in the settings): the overlay goes
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        // Delivering the settings result (code 0) makes the activity check the permission again.
        // It is now granted, so the overlay turns INVISIBLE (not GONE).
        shadowOf(activity).receiveResult(settings, 0, null)
        assertEquals(View.INVISIBLE, overlay.visibility)
    }

    @Test
    fun serviceBroadcastsReachThePagesAndExitFinishes() {
        val activity = launchMain()
        val actions = ActionConstants.getInstance(app)
        // The page follows the service's broadcasts: a bass enable turns the switch on.
        app.sendBroadcast(Intent(actions.actionBassEnable()).putExtra("bundle_is_bass_enable", true))
        // A bass strength of 500 shows as 500 / 10 = 50%.
        app.sendBroadcast(Intent(actions.actionBassBoostChanged()).putExtra("bundle_bass_boost", 500))
        settle()
        val bass = activity.pageAdapter!!.getBassFragment()!!.requireView()
        assertTrue(bass.findViewById<SwitchButton>(R.id.sb_bass).isShow)
        assertEquals("50%", bass.findViewById<TextView>(R.id.tv_bass_value).text.toString())
        assertFalse(activity.isFinishing)
        // The exit broadcast finishes the activity.
        app.sendBroadcast(Intent(actions.actionExit()))
        settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnHomeExitsWithTheAdRowEmpty() {
        val activity = launchMain()
        // The ad row is still empty when the test runs.
        assertEquals(0, activity.binding.adLayout.childCount)
        // On the home screen, back finishes the activity because there is no page or drawer to
        // close first.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
