/*
 * Drives the app's main screen: a home page, a pager of equalizer, bass and volume pages, a start
 * drawer menu and a small player bar that sends media keys. Controls on those pages reach this
 * activity through its callback interfaces, and it forwards each change to playerService, the
 * bound effect service, catching remote errors so a failed call only prints a trace. Two receivers
 * keep the screen in step: commandReceiver refreshes the pages when effect, preset or volume
 * broadcasts arrive, and playbackReceiver updates the track row, play icon and visualizer from
 * player broadcasts. Startup runs in order from onCreate through setupViews and initData, while
 * the work that needs the service waits until both the binding and window focus have arrived.
 * Shared flags such as isHome, isDialogAllowed and the three button-held flags decide when the
 * record-audio permission dialog appears and how bright the player buttons are drawn.
 */
package net.fenvaro.eq.bassbooster

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.Vibrator
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import equalizer.bassboost.volume.booster.R
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fenvaro.eq.bassbooster.service.EqualizerService
import net.fenvaro.eq.bassbooster.view.SwitchButton
import unnamed.ActionConstants
import unnamed.ActionRegistry
import unnamed.ActivityMainBinding
import unnamed.AdCallback
import unnamed.AdConfig
import unnamed.AdHelper
import unnamed.AdItem
import unnamed.AnimUtils
import unnamed.AppInit
import unnamed.AppUtils
import unnamed.BannerAdHelper
import unnamed.ColorCompat
import unnamed.DefaultPlayerLauncher
import unnamed.DimenUtils
import unnamed.EffectCallback
import unnamed.GradientRenderer
import unnamed.HomeCallback
import unnamed.HomeFragment
import unnamed.MenuCallback
import unnamed.VolumeListener
import unnamed.Logger
import unnamed.MainPagerAdapter
import unnamed.MarqueeColor
import unnamed.MarqueeConfig
import unnamed.MarqueeController
import unnamed.MediaKeyUtil
import unnamed.MenuFragment
import unnamed.PermissionHelper
import unnamed.PlaybackServiceHelper
import unnamed.ReceiverHelper
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission as RequestPermissionContract
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import unnamed.SongInfoManager
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityContract
import unnamed.StatusBarHelper
import unnamed.ThemeManager
import unnamed.ThemePreferences
import unnamed.WindowHelper

/**
 * Implements the callback interfaces used by the pages, the drawer menu, the tab bar, the drawer
 * and SwitchButton, so every one of them talks to this one activity instead of to the service
 * directly.
 */
class MainActivity : AppCompatActivity(), EffectCallback, HomeCallback, VolumeListener, MenuCallback, AdCallback,
    TabLayout.OnTabSelectedListener, View.OnClickListener, DrawerLayout.DrawerListener,
    SwitchButton.OnChangeListener {
    /**
     * Assigned in onCreate before setupViews runs; reading it before that throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Stays null until initData commits the home fragment, which is why every call on it uses a
     * safe call.
     */
    var homeFragment: HomeFragment? = null
    var hasSwitchedPage = false
    var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Holds only the most recent permission dialog; showPermissionDialog dismisses an earlier one
     * that is still showing, and onDestroy dismisses it too.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Both launchers are registered in initData and unregistered in onDestroy.
     */
    private var settingsLauncher: ResultLauncher<Intent>? = null
    private var permissionLauncher: ResultLauncher<String>? = null
    private var playLayout: ConstraintLayout? = null
    /**
     * The player bar views are looked up again each time setupBottomPlayLayout inflates a fresh
     * bar, so after a theme change they point at the new views.
     */
    var trackLayout: RelativeLayout? = null
    var trackName: TextView? = null
    var trackArtist: TextView? = null
    private var prevButton: ImageView? = null
    private var playButton: ImageView? = null
    private var nextButton: ImageView? = null
    var openButton: TextView? = null
    var adContainer: LinearLayout? = null
    /**
     * Null until onServiceConnected and null again after a disconnect; all calls go through a safe
     * call, so while it is null they do nothing and getters fall back to false or "unknow".
     */
    private var playerService: EqualizerService? =
        null

    /**
     * Unbound in onDestroy when one is present.
     */
    var serviceToken: PlaybackServiceHelper.ServiceToken? = null

    /**
     * Cleared in onDestroy; broadcasts and ad callbacks reach it through safe calls.
     */
    @Volatile
    var menuFragment: MenuFragment? =
        null
    private var isDrawerOpened = false
    /**
     * Set when the service connects, and again after a theme is chosen; onFinishServiceConnected
     * clears it, so its work runs once for each time the flag is set.
     */
    private var isServiceConnected = false
    /**
     * The second half of the gate in onFinishServiceConnected; once set it is never cleared.
     */
    private var hasWindowFocus = false
    private var playerController: DefaultPlayerLauncher? = null
    var pageAdapter: MainPagerAdapter? = null
    private var audioManager: AudioManager? = null
    /**
     * alphaResetRunnable reads these three held flags; a play-state broadcast sets all of them,
     * and each button's click listener may clear its own.
     */
    private var isPlayHeld: Boolean = false
    private var isNextHeld: Boolean = false
    private var isPrevHeld: Boolean = false
    private var broadcastHelper: ReceiverHelper? = null
    private var isVibrationEnabled: Boolean = true
    private var vibrator: Vibrator? = null
    /**
     * True while the home layout is in front; the permission dialog is never offered from home.
     */
    private var isHome: Boolean = true
    /**
     * Cleared once setPermissionChecked shows the dialog, so that path offers it at most once.
     */
    var isDialogAllowed: Boolean = true
    private var isFirstCreate: Boolean = true
    /**
     * True until the first play-state broadcast; until then setNavListenersStatic chooses
     * listeners by whether music is active.
     */
    private var isButtonsDefault: Boolean = true
    var hasPlayData: Boolean = false
    var playIndex: Int = 0
    /**
     * Main-looper handler used only to post the delayed button-alpha reset.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Dims the player buttons unless one of them has just been used.
    private val alphaResetRunnable = object : Runnable {
        override fun run() {
            synchronized(this) {
                // imageAlpha runs from 0 to 255, so 117 draws the buttons at about 46% opacity and
                // 255 draws them fully opaque.
                if (!isPlayHeld && !isNextHeld && !isPrevHeld) {
                    homeFragment?.setButtonAlpha(117)
                    nextButton?.imageAlpha = 117
                    playButton?.imageAlpha = 117
                    prevButton?.imageAlpha = 117
                } else {
                    homeFragment?.setButtonAlpha(255)
                    nextButton?.imageAlpha = 255
                    playButton?.imageAlpha = 255
                    prevButton?.imageAlpha = 255
                }
            }
        }
    }

    /**
     * Used for all three player buttons when setNavListeners gets any page other than 1: the
     * button then opens the music app instead of sending a media key.
     */
    private val defaultClickListener = View.OnClickListener { playerController?.openMusicApp() }
    /**
     * Clears its own held flag and schedules the alpha check 2.5 s later, then sends play/pause as
     * a media key.
     */
    private val playClickListener = View.OnClickListener {
        isPlayHeld = false
        stopAllPlayback()
        MediaKeyUtil.playPause(this)
    }
    private val prevClickListener = View.OnClickListener {
        // The flag is cleared and the dimming scheduled only when no music is playing; while music
        // plays the buttons keep their current brightness.
        if (audioManager?.isMusicActive != true) {
            isPrevHeld = false
            stopAllPlayback()
        }
        MediaKeyUtil.previousTrack(this)
    }
    /**
     * Same rule as the previous-track listener, but sends the next-track key.
     */
    private val nextClickListener = View.OnClickListener {
        if (audioManager?.isMusicActive != true) {
            isNextHeld = false
            stopAllPlayback()
        }
        MediaKeyUtil.nextTrack(this)
    }

    /**
     * Registered in registerCommandReceiver with exactly the actions tested here and unregistered
     * in onDestroy; the first branch whose action matches wins and unmatched actions are ignored.
     */
    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when {
                ActionConstants.getInstance(context).actionExit() == action -> {
                    this@MainActivity.finish()
                }

                // The page refresh happens at once, while syncEffects is called one second later
                // through a new main-looper handler.
                ActionConstants.getInstance(this@MainActivity).actionEqualizerChanged() == action -> {
                    pageAdapter?.getEqualizerFragment()?.refreshPresetState(true)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ this@MainActivity.syncEffects() }, 1000)
                }

                ActionConstants.getInstance(this@MainActivity).actionBassBoostChanged() == action -> {
                    // With no extras the branch does nothing; with extras but no level the bass
                    // strength becomes 0.
                    intent.extras?.let { bundle ->
                        val bassLevel = bundle.getInt("bundle_bass_boost", 0)
                        pageAdapter?.getBassFragment()?.setBassStrength(bassLevel)
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ this@MainActivity.syncEffects() }, 1000)
                    }
                }

                ActionConstants.getInstance(this@MainActivity).actionVirtualizerChanged() == action -> {
                    // Same shape as the bass branch: a missing level becomes 0 and syncEffects
                    // follows one second later.
                    intent.extras?.let { bundle ->
                        val virtualizerLevel = bundle.getInt("bundle_virtualizer", 0)
                        pageAdapter?.getBassFragment()?.setVirtualizerStrength(virtualizerLevel)
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({ this@MainActivity.syncEffects() }, 1000)
                    }
                }

                "equalizer.bassboost.volume.boosternotify_widget_preset_update_ui" == action -> {
                    pageAdapter?.getEqualizerFragment()?.refreshAfterPresetChange()
                }
                ActionConstants.getInstance(context).actionVolumeRefresh() == action -> {
                    pageAdapter?.getVolumeFragment()?.refresh()
                }
                // A preset list change refreshes both the drawer menu's preset list and the
                // equalizer page's preset view.
                ActionConstants.getInstance(context).actionPresetsChanged() == action -> {
                    menuFragment?.refreshPresets()
                    pageAdapter?.getEqualizerFragment()?.resetPresetView()
                }
                ActionConstants.getInstance(context).actionVolumeCurrent() == action -> {
                    // A missing extra is read as 0.
                    val volumeCurrentValue = intent.getIntExtra("volume_current_value", 0)
                    pageAdapter?.getVolumeFragment()?.applyVolumeChange(volumeCurrentValue)
                }
                ActionConstants.getInstance(context).actionVolumeValues() == action -> {
                    // All three values default to 0 when their extra is absent and are passed on
                    // to the volume page together.
                    val percent = intent.getIntExtra("volume_value_percent_key", 0)
                    val volume = intent.getIntExtra("volume_value_volume_key", 0)
                    val boost = intent.getIntExtra("volume_value_boost_key", 0)
                    pageAdapter?.getVolumeFragment()?.updateVolume(percent, volume, boost)
                }
                ActionConstants.getInstance(context).actionEqualizerEnable() == action -> {
                    // A missing flag is read as false, so the page shows the equalizer as off.
                    val isOn = intent.getBooleanExtra("bundle_is_equalizer_enable", false)
                    pageAdapter?.getEqualizerFragment()?.setEnabledState(isOn)
                }
                ActionConstants.getInstance(context).actionBassEnable() == action -> {
                    val isOn = intent.getBooleanExtra("bundle_is_bass_enable", false)
                    pageAdapter?.getBassFragment()?.onBassSwitchChanged(isOn)
                }
                ActionConstants.getInstance(context).actionVirtualizerEnable() == action -> {
                    val isOn = intent.getBooleanExtra("bundle_is_virtualizer_enable", false)
                    pageAdapter?.getBassFragment()?.onVirtualizerSwitchChanged(isOn)
                }

            }
        }
    }

    /**
     * Registered through ReceiverHelper only after the theme has loaded in initData; any exception
     * inside is printed and dropped so one bad broadcast cannot crash the activity.
     */
    private val playbackReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                val actions = ActionRegistry
                when {
                    actions.songChangedAction(context) == action -> {
                        // SongInfoManager writes the title and artist into the bar's text views
                        // and returns a value checked with isValid; the home fragment is then
                        // given the texts read back from those views, so both show the same thing.
                        val artistName = SongInfoManager.getSongInfo(intent, trackName, trackArtist)
                        homeFragment?.setTrackInfo(
                            trackName?.text?.toString(),
                            trackArtist?.text?.toString()
                        )
                        if (!SongInfoManager.isValid(artistName)) {
                            Toast.makeText(
                                context,
                                R.string.toast_song_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    // Marking all three buttons held keeps alphaResetRunnable at full brightness,
                    // and clearing isButtonsDefault makes setNavListenersStatic always pick the
                    // media-key listeners from now on.
                    actions.playStateChangedAction(context) == action -> {
                        isPrevHeld = true
                        isNextHeld = isPrevHeld
                        isPlayHeld = isNextHeld
                        isButtonsDefault = false
                        this@MainActivity.setNavListenersStatic()
                        // A missing extra is read as not playing, which shows the play icon and
                        // stops the visualizer.
                        val isPlaying = intent.getBooleanExtra("isPlaying", false)
                        this@MainActivity.setPermissionChecked(isPlaying)
                        this@MainActivity.setEqualizerActive(isPlaying)
                        this@MainActivity.setPlayerActive(isPlaying)
                        // On the first play-state event the open-app prompt is hidden and the
                        // track row shown, in the bar and in the home fragment alike; later events
                        // skip both because the visibilities already match.
                        if (openButton != null && openButton!!.visibility != View.GONE) {
                            openButton?.visibility = View.GONE
                            homeFragment?.setOpenViewVisibility(View.GONE)
                        }
                        if (trackLayout != null && trackLayout!!.visibility != View.VISIBLE) {
                            trackLayout?.visibility = View.VISIBLE
                            homeFragment?.setTrackLayoutVisibility(View.VISIBLE)
                        }
                        this@MainActivity.setNavListeners(1)
                    }

                    actions.songClearedAction(context) == action -> {
                        // Resets the bar's texts through SongInfoManager, then copies the
                        // resulting texts into the home fragment.
                        SongInfoManager.resetText(trackName, trackArtist)
                        homeFragment?.setTrackInfo(
                            trackName?.text?.toString(),
                            trackArtist?.text?.toString()
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passed to the service binding; a connection wraps the binder, sets the connected flag and
     * tries the gate, which continues only if window focus has also arrived.
     */
    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            playerService = EqualizerService.EqualizerServiceStub.asInterface(service)
            isServiceConnected = true
            onFinishServiceConnected()
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Only the service reference is dropped; isServiceConnected keeps its value.
            playerService = null
        }
    }

    /**
     * SRC_IN replaces the icon's colors with the theme color while keeping its alpha, so the icon
     * shape stays and only its tint changes.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        val themeEntity = ThemeManager.getCurrentTheme()
        val drawable = tab.icon
        drawable?.colorFilter =
            PorterDuffColorFilter(ColorCompat.getColor(this, themeEntity.getTabSelectedColor()), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Same tinting as onTabSelected, using the unselected tab color.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {
        val themeEntity = ThemeManager.getCurrentTheme()
        val drawable = tab.icon
        drawable?.colorFilter =
            PorterDuffColorFilter(ColorCompat.getColor(this, themeEntity.getTabColor()), PorterDuff.Mode.SRC_IN)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onClick(v: View) {
        when (v.id) {
            // The drawer opens only when there is no equalizer page yet or its popup is not
            // showing, so a tap cannot open the drawer over an open popup.
            R.id.menuBtn -> {
                val fragment = this.pageAdapter?.getEqualizerFragment()
                when (fragment == null || fragment.isPopupNotShowing()) {
                    true -> this.openDrawer()
                    else -> Unit
                }
            }

            R.id.backBtn -> {
                this.showHome(true)
            }

            R.id.trackLayout -> {
                this.playerController?.openPlayer()
            }

            R.id.tv_open -> {
                this.playerController?.openMusicApp()
            }

            R.id.cl_permission_root -> {
                this.showPermissionDialog()
            }

            // Tapping the visualizer asks for permission only while RECORD_AUDIO is missing; with
            // the permission granted the tap does nothing.
            R.id.eq_visualizer_view2 -> {
                if (!this.hasRecordPermission()) {
                    this.showPermissionDialog()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; a null bundle means a fresh start rather than a restore
        // after recreation.
        this.isFirstCreate = savedInstanceState == null
        super.onCreate(savedInstanceState)
        AppInit.setup()
        WindowHelper.setup(this, true)
        // The binding has to exist before setupViews and initData, which both reach views through
        // it.
        val inflate = ActivityMainBinding.inflate(this.layoutInflater)

        this.binding = inflate
        this.setContentView(inflate.root)
        // A static reference to the live activity, cleared in onDestroy.
        instance = this
        this.audioManager = this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        this.setupViews()
        initData()
    }

    override fun onPause() {
        super.onPause()
        // Stops the visualizer while the activity is not in front.
        setVisualizerState(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs, launchers and the banner are torn down here; an exception inside the outer try
        // skips the steps after it, but the activity still finishes being destroyed.
        if (this.alertDialog != null && this.alertDialog!!.isShowing) {
            this.alertDialog?.dismiss()
        }

        this.permissionLauncher?.unregister()
        this.settingsLauncher?.unregister()
        try {
            BannerAdHelper.destroyBanner(this, adContainer)
            this.binding.adLayout.removeAllViews()
            instance = null
            this.broadcastHelper?.unregister(this, playbackReceiver)
            val sharedPreferences = AppUtils.prefs(this)
            val edit = sharedPreferences.edit()
            // The current theme index is saved under "system_theme" each time the activity is
            // destroyed.
            edit.putInt("system_theme", ThemeManager.getThemeIndex())
            edit.apply()
            serviceToken?.let { PlaybackServiceHelper.unbindService(it) }

            // The inner try lets a failed unregister go by without skipping the ad and marquee
            // release that follow.
            try {
                unregisterReceiver(commandReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            AdHelper.release(this.application)
            this.menuFragment = null
            MarqueeController.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is also handed to PermissionHelper along with the request code.
        PermissionHelper.onPermissionsResult(this, requestCode, grantResults)
    }

    override fun onDrawerOpened(drawerView: View) {
        this.isDrawerOpened = true
        // Opening the drawer asks the menu fragment to refresh its ad content.
        this.menuFragment?.onAdsLoaded()
    }

    override fun onDrawerClosed(drawerView: View) {
        this.isDrawerOpened = false
    }

    override fun onDrawerStateChanged(newState: Int) {
        // A state of 0 is DrawerLayout.STATE_IDLE; once the drawer settles, each tab's text is
        // cleared and set again from MainPagerAdapter.tabTitles, which must have at least tabCount
        // entries.
        if (newState == 0) {
            val tabCount = this.binding.tabLayout.tabCount
            for (i in 0 until tabCount) {
                val tab = this.binding.tabLayout.getTabAt(i)
                if (tab != null) {
                    tab.setText("")
                    tab.setText(MainPagerAdapter.tabTitles()[i])
                }
            }
            // Then the bottom margin of each tab's first child view is forced back to 0.
            val tabCount1 = this.binding.tabLayout.tabCount
            for (i in 0 until tabCount1) {
                val childAt = this.binding.tabLayout.getTabAt(i)?.view?.getChildAt(0)
                val layoutParams = childAt?.layoutParams as LinearLayout.LayoutParams?
                layoutParams?.bottomMargin = 0
                val childAt1 = this.binding.tabLayout.getTabAt(i)?.view?.getChildAt(0)
                childAt1?.layoutParams = layoutParams
            }
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        val adLayout = this.binding.adLayout
        // The ad row is hidden while the start drawer is open, so it
        // does not show through the sliding drawer.
        when (this.binding.drawerLayout.isDrawerVisible(Gravity.START)) {
            true -> {
                adLayout.visibility = View.INVISIBLE
            }

            else -> {
                adLayout.visibility = View.VISIBLE
            }

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button returns to home with animation, and the item is still passed on to
            // super.
            android.R.id.home -> {
                this.showHome(true)
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // hasWindowFocus is set to true on every call, whatever hasFocus says, and the service
        // gate is then retried.
        this.hasWindowFocus = true
        this.onFinishServiceConnected()
    }

    override fun onNextClicked() {
        // These callbacks from the home fragment click the matching player bar control, so both
        // surfaces run the same listener.
        this.nextButton?.performClick()
    }

    override fun onPlayPauseClicked() {
        this.playButton?.performClick()
    }

    override fun onSwitchChanged(view: View, isOn: Boolean) {
        setSwitchState(isOn)
    }

    override fun onTrackClicked() {
        this.trackLayout?.performClick()
    }

    override fun onOpenClicked() {
        this.openButton?.performClick()
    }

    override fun onPreviousClicked() {
        this.prevButton?.performClick()
    }

    override fun onPresetNameChanged(title: String?) {
        // The preset title is shown only while isEqualizerEnabled reports true; otherwise the home
        // fragment gets null.
        this.homeFragment?.setEqualizerStatus(if (!isEqualizerEnabled()) null else title)
    }

    override fun onStrengthChanged(position: Int?, duration: Int?) {
        // Each value is replaced by null when its effect reports off; for example with bass on and
        // virtualizer off the fragment gets (position, null).
        this.homeFragment?.updateBassVirtualizerText(
            if (!isBassEnabled()) null else position,
            if (!isVirtualizerEnabled()) null else duration
        )
    }

    override fun onTextChanged(artist: String?) {
        this.homeFragment?.setMaxOrText(artist)
    }

    override fun updatePresetList() {
        this.pageAdapter?.getEqualizerFragment()?.rebuildEqualizer()
    }

    /**
     * The pattern waits 0 ms and vibrates for 30 ms, and -1 means it does not repeat; nothing
     * happens while vibration is off or no vibrator was obtained.
     */
    override fun vibrate() {
        if (this.isVibrationEnabled) {
            this.vibrator?.vibrate(longArrayOf(0L, 30L), -1)
        }
    }

    override fun setRedDotVisible(isVisible: Boolean) {
        // Shows or hides the red dot badge on the main screen.
        this.binding.viewRedDot?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setVibrationEnabled(enabled: Boolean) {
        this.isVibrationEnabled = enabled
    }

    /**
     * Leaves home with animation, may offer the permission dialog, then opens pager page 0, 1 or
     * 2; any other position leaves the page as it was.
     */
    override fun onFeatureSelected(position: Int) {
        this.showHome(false)
        this.applyDialog()
        when (position) {
            0 -> {
                this.binding.viewPager.currentItem = 0
            }

            1 -> {
                this.binding.viewPager.currentItem = 1
            }

            2 -> {
                this.binding.viewPager.currentItem = 2
            }
        }
    }

    private fun setupViews() {
        // The player bar is built first so its views exist; setVisualizerEnabled then sets the
        // permission overlay from the current permission state.
        this.setupBottomPlayLayout()
        this.binding.eqVisualizerView2.setOnClickListener(this)
        this.binding.eqVisualizerView2?.setScaleHeight(1.0f)
        this.binding.menuBtn.setOnClickListener(this)
        this.binding.backBtn.setOnClickListener(this)
        this.binding.drawerLayout.addDrawerListener(this)
        this.binding.clPermissionRoot.setOnClickListener(this)
        this.setVisualizerEnabled()
    }

    private fun updateAdVisibility() {
        // Nothing changes while ads are disabled by AdConfig.
        if (!AdConfig.isAdEnabled(this)) {
            return
        }
        // 0 and 8 are View.VISIBLE and View.GONE: the remove-ad icon shows only to users who are
        // neither VIP nor have removed ads.
        this.binding.ivRemoveAd?.visibility = if (!AdHelper.isVip() && !AdHelper.isAdRemoved(this)) 0 else 8
        if (this.binding.giftView != null) {
            this.binding.giftView.refresh()
            this.updateGiftVisibility()
        }
    }

    private fun updateGiftVisibility() {
        if (AdConfig.isAdEnabled(this)) {
            val isCanShow = AdHelper.isVip()
            // INVISIBLE rather than GONE keeps the gift view's space in the layout for VIP users.
            this.binding.giftView.visibility = if (isCanShow) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setupBottomPlayLayout() {
        // Both containers are emptied first so that calling this again on a theme change never
        // leaves two player bars.
        this.binding.llPlayBottom.removeAllViews()
        this.binding.llPlayTop.removeAllViews()
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.main_play_layout, null)
        this.trackLayout = inflate.findViewById(R.id.trackLayout)
        this.trackName = inflate.findViewById(R.id.track_name)
        this.trackArtist = inflate.findViewById(R.id.track_artist)
        this.prevButton = inflate.findViewById(R.id.prev_btn)
        this.playButton = inflate.findViewById(R.id.play_btn)
        this.nextButton = inflate.findViewById(R.id.next_btn)
        this.openButton = inflate.findViewById(R.id.tv_open)
        this.playLayout = inflate.findViewById(R.id.playLayout)
        val themeIndex = ThemeManager.getThemeIndex()
        // Theme 0 puts the bar in the top container with padding; theme 1 puts it at the bottom
        // with the same padding; any other theme, for example 2, puts it at the bottom with no
        // padding.
        if (themeIndex == 0) {
            this.binding.llPlayTop.addView(inflate)
            this.binding.llPlayBottom.setPadding(0, 0, 0, 0)
            this.binding.llPlayTop.setPadding(
                DimenUtils.dpToPx(this, 16),
                DimenUtils.dpToPx(this, 8),
                DimenUtils.dpToPx(this, 16),
                DimenUtils.dpToPx(this, 12)
            )
        } else {
            this.binding.llPlayBottom.addView(inflate)
            this.binding.llPlayTop.setPadding(0, 0, 0, 0)
            when (themeIndex) {
                1 -> {
                    this.binding.llPlayBottom.setPadding(
                        DimenUtils.dpToPx(this, 16),
                        DimenUtils.dpToPx(this, 8),
                        DimenUtils.dpToPx(this, 16),
                        DimenUtils.dpToPx(this, 12)
                    )
                }
                else -> {
                    this.binding.llPlayBottom.setPadding(0, 0, 0, 0)
                }
            }

        }
        // The layoutParams come from addView, since inflating with a null parent gives none. Width
        // matches the parent and the height is fixed at 60 dp.
        val layoutParams = inflate.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = DimenUtils.dpToPx(this, 60)
        inflate.layoutParams = layoutParams
        // Only the open prompt and the track row get listeners here; the three playback buttons
        // get theirs from setNavListeners.
        this.openButton?.setOnClickListener(this)
        this.trackLayout?.let {
            it.setOnClickListener(this) }
    }

    fun stopAllPlayback() {
        synchronized(this) {
            // Each call posts one more copy of the runnable without removing earlier ones, and
            // each copy reads the held flags only when it runs, 2500 ms later.
            handler.postDelayed(alphaResetRunnable, 2500L)
        }
    }

    fun setVisualizerState(isActive: Boolean) {
        // Turns the bar visualizer on or off.
        binding.eqVisualizerView2?.updateState(0, isActive)
    }

    /**
     * Keeps the marquee and the visualizer on or off together.
     */
    fun setPlayerActive(isActive: Boolean) {
        this.updateMarquee(isActive)
        this.setVisualizerState(isActive)
    }

    fun initPlayData() {
        // isMusicActive is read on a background dispatcher and the UI is updated on Main.
        CoroutineScope(Dispatchers.Default).launch {
            val isPlaying = audioManager?.isMusicActive == true
            withContext(Dispatchers.Main) {
                setEqualizerActive(isPlaying)
                playDataCoroutine(isPlaying)
            }
        }
    }

    fun hasRecordPermission(): Boolean =
        ColorCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED

    override fun onValueChanged(progress: Int) {
        // Like the other forwarding methods below, a RemoteException is printed and swallowed, and
        // nothing is sent while playerService is null.
        Logger.d("it.percent=$progress")

        try {
            playerService?.setReverbPreset(progress)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun setNavListeners(page: Int) {
        // Page 1 installs the media-key listeners; any other value points all three buttons at
        // opening the music app.
        playButton?.setOnClickListener(if (page == 1) playClickListener else defaultClickListener)
        prevButton?.setOnClickListener(if (page == 1) prevClickListener else defaultClickListener)
        nextButton?.setOnClickListener(if (page == 1) nextClickListener else defaultClickListener)
    }

    fun setVisualizerEnabled() { if (hasRecordPermission()) {
        binding.clPermissionRoot?.let {
            // The permission overlay is shown only while RECORD_AUDIO is missing.
            it.visibility = View.INVISIBLE
        }
    } else {
        // The overlay is only set visible when it is not already visible.
        if (!(binding.clPermissionRoot?.visibility == View.VISIBLE)) {
            binding.clPermissionRoot?.let {
                it.visibility = View.VISIBLE
            }
        }
    } }

    /**
     * While isButtonsDefault is set, the choice depends on whether music is playing right now;
     * after the first play-state broadcast page 1 is always used.
     */
    fun setNavListenersStatic() = if (isButtonsDefault) {
        if (audioManager?.isMusicActive == true) {
            setNavListeners(1)
        } else {
            setNavListeners(0)
        }
    } else {
        setNavListeners(1)
    }

    fun openDrawer() {
        // The flag is set at once instead of waiting for onDrawerOpened.
        this.binding.drawerLayout.openDrawer(Gravity.START)
        this.isDrawerOpened = true
    }

    fun setPermissionChecked(isPlaying: Boolean) {
        // All four conditions must hold: the dialog is still allowed, the user is off home, the
        // permission is missing and music is playing.
        if (this.isDialogAllowed && !this.isHome && !hasRecordPermission() && isPlaying) {
            this.isDialogAllowed = false
            this.showPermissionDialog()
        }
    }

    override fun onDraggingChanged(isDragging: Boolean) {
        try {
            playerService?.setEqualizerEnabled(isDragging)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun refreshVolume() {
        try {
            playerService?.resetEqualizer()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onVirtualizerSaved(value: Int) {
        try {
            playerService?.setVirtualizerStrength(value)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onBassSaved(value: Int) {
        try {
            playerService?.setBassBoostLevel(value)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    private fun registerCommandReceiver() {
        // The filter has to list every action that commandReceiver tests; an action left out here
        // never reaches its branch.
        val filter = IntentFilter().apply {
            addAction(ActionConstants.getInstance(this@MainActivity).actionExit())
            addAction(ActionConstants.getInstance(this@MainActivity).actionEqualizerChanged())
            addAction(ActionConstants.getInstance(this@MainActivity).actionBassBoostChanged())
            addAction(ActionConstants.getInstance(this@MainActivity).actionVirtualizerChanged())
            addAction("equalizer.bassboost.volume.boosternotify_widget_preset_update_ui")
            addAction(ActionConstants.getInstance(this@MainActivity).actionVolumeRefresh())
            addAction(ActionConstants.getInstance(this@MainActivity).actionPresetsChanged())
            addAction(ActionConstants.getInstance(this@MainActivity).actionVolumeCurrent())
            addAction(ActionConstants.getInstance(this@MainActivity).actionVolumeValues())
            addAction(ActionConstants.getInstance(this@MainActivity).actionEqualizerEnable())
            addAction(ActionConstants.getInstance(this@MainActivity).actionBassEnable())
            addAction(ActionConstants.getInstance(this@MainActivity).actionVirtualizerEnable())
        }
        try {
            // A registration failure is printed and the activity carries on without these
            // broadcasts.
            registerReceiver(commandReceiver, filter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Runs once both the service is bound and the window has gained focus.
    private fun onFinishServiceConnected() {
        // Whichever arrives second, the service binding or window focus, lets the work run;
        // clearing isServiceConnected stops a later focus change from running it again.
        if (this.isServiceConnected) {
            if (this.hasWindowFocus) {
                this.isServiceConnected = false
                // PermissionHelper gets the activity first, before the background check starts.
                PermissionHelper.checkRequests(this)
                // The play state is read off the main thread, then the play icon, the dialog check
                // and the follow-up run on Main.
                CoroutineScope(Dispatchers.Default).launch {
                    val isPlaying = audioManager?.isMusicActive == true
                    withContext(Dispatchers.Main) {
                        setEqualizerActive(isPlaying)
                        applyDialog()
                        serviceConnectedCoroutine(isPlaying)
                    }
                }
                // The three pages are told about the service right away, without waiting for the
                // coroutine.
                this.pageAdapter?.getEqualizerFragment()?.onServiceConnected()
                this.pageAdapter?.getVolumeFragment()?.onServiceConnected()
                this.pageAdapter?.getBassFragment()?.onServiceConnected()
            }
        }
    }

    fun initData() {
        // The command receiver is registered first, before any page exists; its branches reach the
        // pages through safe calls.
        registerCommandReceiver()

        val receiverHelper = ReceiverHelper()

        this.broadcastHelper = receiverHelper
        this.vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The first layout is shown without animation.
        this.showHome(true, false)
        try {
            val fragment = HomeFragment()
            // The home fragment goes into fl_home_layout under the tag "HomeFragment"; commit is
            // asynchronous, so its views are not ready yet when initPlayData runs.
            this.supportFragmentManager.beginTransaction().replace(R.id.fl_home_layout, fragment, "HomeFragment").commit()
            this.homeFragment = fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.initPlayData()
        initDataCoroutine()
        CoroutineScope(Dispatchers.Default).launch {
            // ThemeManager.init runs on a background dispatcher; applyTheme must wait for it on
            // Main because it reads the current theme.
            ThemeManager.init(this@MainActivity)
            withContext(Dispatchers.Main) {
                applyTheme()
                // The playback receiver is registered after theme loading, so early playback
                // broadcasts can be missed; once the activity is destroyed it is not registered.
                if (!isDestroyed) broadcastHelper?.register(this@MainActivity, playbackReceiver)
            }
            val sharedPreferences = AppUtils.prefs(this@MainActivity)
            // Vibration defaults to on when "is_vibration" has never been saved.
            isVibrationEnabled = sharedPreferences.getBoolean("is_vibration", true)
            val isPlaying = audioManager?.isMusicActive == true

            // Three start colors, taken from color resources, are set on the marquee before the
            // player state is applied.
            MarqueeConfig.builder().initColor(MarqueeColor.from(ColorCompat.getColor(this@MainActivity, R.color.marquee_init_color))).initColor2(
                MarqueeColor.from(
                    ColorCompat.getColor(this@MainActivity, R.color.marquee_init_color2)
                )
            ).initColor3(MarqueeColor.from(ColorCompat.getColor(this@MainActivity, R.color.marquee_init_color3)))
                .commit()
            withContext(Dispatchers.Main) {
                setPlayerActive(isPlaying)
                adsSetupCoroutine(isPlaying)
            }
        }
        this.playerController = DefaultPlayerLauncher(this, 16)

        // Both launchers are registered from onCreate, before the activity starts, which
        // registerForActivityResult requires.
        this.permissionLauncher = this.registerForActivityResult(
            RequestPermissionContract()
        ) { result -> onPermissionResult(result) }
        // Whatever the settings screen returns, the overlay is refreshed from the permission's
        // current state.
        this.settingsLauncher = this.registerForActivityResult(
            StartActivityContract()
        ) { _ -> onSettingsResult() }
    }

    override fun onBassToggled(isChecked: Boolean) {
        try {
            playerService?.setBassBoostEnabled(isChecked)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun isEqualizerEnabled(): Boolean = try {
        playerService?.isVirtualizerEnabled() ?: false
    } catch (e: RemoteException) {
        e.printStackTrace()
        false
    }

    override fun isBassEnabled(): Boolean = try {
        playerService?.isEnabled() ?: false
    } catch (e: RemoteException) {
        e.printStackTrace()
        false
    }

    override fun isVirtualizerEnabled(): Boolean = try {
        playerService?.isBassBoostEnabled() ?: false
    } catch (e: RemoteException) {
        e.printStackTrace()
        false
    }

    override fun onVirtualizerToggled(isChecked: Boolean) {
        try {
            playerService?.setVirtualizerEnabled(isChecked)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Stores and loads the ads, then refreshes the menu and the ad views only if ads are enabled;
     * it returns false only when a NullPointerException is caught.
     */
    override fun onAdsLoaded(arrayList: ArrayList<AdItem>): Boolean = try {
        AdHelper.setAds(arrayList)
        AdHelper.loadAds(this)
        if (AdConfig.isAdEnabled(this)) {
            menuFragment?.onAdsLoaded()
            this.updateAdVisibility()
        }
        true
    } catch (e: NullPointerException) {
        e.printStackTrace()
        false
    }

    fun getCurrentArtistName(): String = try {
        // Returns "unknow" when there is no service or the remote call fails.
        playerService?.getDeviceName() ?: "unknow"
    } catch (e: RemoteException) {
        e.printStackTrace()
        "unknow"
    }
    fun getCurrentTrackName(): String = try {
        // Falls back to "unknow" in the same two cases.
        playerService?.getPresetName() ?: "unknow"
    } catch (e: RemoteException) {
        e.printStackTrace()
        "unknow"
    }

    override fun onBoostChanged(gain: Int) {
        try {
            playerService?.setVolume(gain)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun syncEffects() {
        // commandReceiver calls this one second after each equalizer, bass or virtualizer
        // broadcast.
        try {
            playerService?.release()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    override fun onBandValueChanged(seekBar: Int, progress: Int) {
        try {
            // Here any exception is caught, not only a RemoteException.
            playerService?.setBandGain(seekBar, progress)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStrengthsSaved(bass: Int, virtualizer: Int) {
        try {
            playerService?.setBandLevel(bass, virtualizer)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setSwitchState(isSwitchStatus: Boolean) {
        try {
            playerService?.setLoudnessEnabled(isSwitchStatus)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * When MediaKeyUtil allows a request, the system permission prompt is launched; otherwise this
     * app's details page in system settings is opened.
     */
    private fun setupDialogPositive() = if (MediaKeyUtil.canRequestPermission(this)) {
        permissionLauncher?.launch("android.permission.RECORD_AUDIO")
    } else {
        settingsLauncher?.launch(createSettingsIntent())
    }


    /**
     * A non-cancellable dialog: OK goes through setupDialogPositive and Cancel resets the volume
     * page's state.
     */
    fun showPermissionDialog() {
        if (this.alertDialog != null && this.alertDialog!!.isShowing) {
            this.alertDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(this.getString(R.string.promotion_tips))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setMessage(this.getString(R.string.permission_tip))
        builder.setPositiveButton(
            this.getString(
                R.string.ok
            )
        ) { _, _ -> setupDialogPositive() }
        builder.setNegativeButton(
            this.getString(
                android.R.string.cancel
            )
        ) { dialog, _ ->
            dialog.dismiss()
            pageAdapter?.getVolumeFragment()?.resetState()
        }
        builder.setCancelable( false)
        this.alertDialog = builder.create()
        // The dialog is only shown while the activity is alive.
        if (!this.isFinishing && !this.isDestroyed) {
            this.alertDialog?.show()
        }
        // The button exists only after show().
        val cancelBtn = this.alertDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
        // Cancel is drawn in black.
        cancelBtn?.setTextColor(ColorCompat.getColor(this, android.R.color.black))
    }

    fun applyDialog() {
        // Same checks as setPermissionChecked, except that isMusicActive is read on a background
        // dispatcher before the dialog step runs on Main.
        if (this.isDialogAllowed && !this.isHome && !hasRecordPermission()) {
            CoroutineScope(Dispatchers.Default).launch {
                if (audioManager?.isMusicActive == true) {
                    withContext(Dispatchers.Main) {
                        applyDialogCoroutine()
                    }
                }
            }
        }
    }

    private fun onPermissionResult(result: Boolean) {
        // After a denial, a false rationale result means the system will no longer show its
        // prompt, so storing it lets setupDialogPositive send the user to settings the next time.
        if (!result) {
            MediaKeyUtil.setCanRequestPermission(
                this,
                ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")
            )
        }

        // Whatever the result, the overlay is refreshed.
        this.setVisualizerEnabled()
    }

    private fun onSettingsResult() {
        this.setVisualizerEnabled()
    }

    fun createSettingsIntent(): Intent =
        Intent().apply {
            action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            data = Uri.fromParts("package", packageName, null)
        }

    fun setEqualizerActive(isActive: Boolean) {
        // True shows the pause icon and false the play icon, in both the bar and the home
        // fragment.
        this.homeFragment?.setPlayButtonIcon(isActive)
        this.playButton?.setImageResource(if (isActive) ThemeManager.getCurrentTheme().getPauseIcon() else ThemeManager.getCurrentTheme().getPlayIcon())
    }

    fun updateMarquee(isChecked: Boolean) {
        // Passes the on/off state to MarqueeController together with the marquee view.
        MarqueeController.update(this, this.binding.marqueeView, isChecked)
    }

    override fun onBackPressed() {
        // Back closes an open drawer first, then returns from a page to home, and only on home
        // tries the exit ad.
        if (this.binding.drawerLayout != null) {
            if (this.binding.drawerLayout.isDrawerOpen(Gravity.START)) {
                this.binding.drawerLayout.closeDrawer(Gravity.START)
                this.isDrawerOpened = false
                return
            }
        }
        if (!this.isHome) {
            this.showHome(true)
        } else if (!this.isFinishing && !this.isDestroyed) {
            try {
                AdHelper.showExitAd(this)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        val volumeEvent = keyCode == KeyEvent.KEYCODE_VOLUME_UP
        // Only volume up while page 2 is in front refreshes the volume page; the key is always
        // passed on to super.
        if (this.binding.viewPager.currentItem == 2 && volumeEvent) {
            this.pageAdapter?.getVolumeFragment()?.refreshIfVisible()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onResume() {
        super.onResume()
        // The play state is read off the main thread each time the activity resumes.
        CoroutineScope(Dispatchers.Default).launch {
            val isPlaying = audioManager?.isMusicActive == true
            withContext(Dispatchers.Main) {
                resumeCoroutine(isPlaying)
            }
        }
    }

    fun onResumeCompleted(isPlaying: Boolean) {
        // Brings the play icon and the visualizer in line with the given play state.
        setEqualizerActive(isPlaying)
        setVisualizerState(isPlaying)
    }

    /**
     * Refreshes the permission overlay.
     */
    fun restoreState() = setVisualizerEnabled()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For requests that PermissionHelper claims, the bass page's stored strengths are sent to
        // the service again.
        if (PermissionHelper.isHandledRequest(this, requestCode)) {
            this.pageAdapter?.getBassFragment()?.let {
                this.onStrengthsSaved(it.bassStrength, it.virtualizerStrength)
            }
        }

        AdHelper.onActivityResult(this, requestCode, resultCode)
        // For request 57 the marquee is set up from the current play state and the menu shows its
        // banner.
        if (requestCode == 57) {
            val isPlaying = audioManager?.isMusicActive == true
            this.setBassBoostActiveFlag(isPlaying)
            this.menuFragment?.showBanner()
        }
        // For request 55 with result 58, the theme is applied unless the extras say the choice was
        // cancelled.
        if (requestCode == 55 && resultCode == 58) {
            val extras = data!!.extras
            if (extras != null && !extras.getBoolean("is_cancel_select_theme", false)) {
                // Re-arms the service gate, which runs again at the next window focus change.
                isServiceConnected = true
                val themeType = ThemePreferences.getThemeIndex(this)
                ThemeManager.setThemeIndex(themeType)
                // The saved index selects both the theme index and the entry in getThemes, so it
                // must be within that list.
                ThemeManager.setCurrentTheme(ThemeManager.getThemes()[themeType])
                // The bar is rebuilt for the new theme's layout before initPlayData and
                // changeTheme style it.
                setupBottomPlayLayout()
                initPlayData()
                changeTheme()
            }
        }
    }

    fun applyTheme() {
    // Needs ThemeManager initialized; initData and changeTheme only call it after that.
    val currentEntity = ThemeManager.getCurrentTheme()
        StatusBarHelper.setColor(this, currentEntity.getStatusBarColor())
        this.applyTabColors()
        MarqueeConfig.builder().themeColor(currentEntity.getMarqueeColor()).themeColor2(currentEntity.getMarqueeColor2())
            .random(false).commit()
        this.binding.menuBtn.setBackgroundResource(currentEntity.getButtonBackground())
        this.binding.backBtn.setBackgroundResource(currentEntity.getButtonBackground())

        this.playButton?.setBackgroundResource(currentEntity.getButtonBackground())
        this.prevButton?.setBackgroundResource(currentEntity.getButtonBackground())
        this.nextButton?.setBackgroundResource(currentEntity.getButtonBackground())
        this.openButton?.setBackgroundResource(currentEntity.getButtonBackground())
        trackLayout?.setBackgroundResource(currentEntity.getButtonBackground())

        this.prevButton?.setImageResource(currentEntity.getPrevIcon())
        this.nextButton?.setImageResource(currentEntity.getNextIcon())
        // Play or pause icon is chosen from whether music is active right now.
        if (this.audioManager != null && this.audioManager!!.isMusicActive) {
            this.playButton?.setImageResource(ThemeManager.getCurrentTheme().getPauseIcon())
        } else {
            this.playButton?.setImageResource(ThemeManager.getCurrentTheme().getPlayIcon())
        }
        this.trackName?.setTextColor(ColorCompat.getColor(this,
                currentEntity.getTextColor()))
        this.openButton?.setTextColor(ColorCompat.getColor(this,
                currentEntity.getTextColor()))

        this.trackArtist?.setTextColor(ColorCompat.getColor(this, currentEntity.getSubTextColor()))
        playLayout?.setBackgroundResource(currentEntity.getPlayLayoutBackground())

        this.binding.bgView.setBackgroundColor(ColorCompat.getColor(this,
                currentEntity.getBackgroundColor()))
        val backgroundResId = currentEntity.getBackgroundImage()
        // A theme without a background image clears the image instead of keeping the old one.
        if (backgroundResId != null) {
            this.binding.ivBackground.setImageResource(backgroundResId)
        } else {
            this.binding.ivBackground.setImageDrawable(null)
        }

        this.binding.viewDivider.setBackgroundColor(ColorCompat.getColor(this, currentEntity.getLineColor()))
        this.binding.fadeTop.setColor(ColorCompat.getColor(this, currentEntity.getLineColor()))
        this.binding.fadeBottom.setColor(ColorCompat.getColor(this, currentEntity.getLineColor()))
        this.binding.menuBtn.setColorFilter(ColorCompat.getColor(this, currentEntity.getIconColor()))
        this.binding.backBtn.setColorFilter(ColorCompat.getColor(this, currentEntity.getIconColor()))
        this.binding.tvTitle.setTextColor(ColorCompat.getColor(this, currentEntity.getIconColor()))

        this.binding.giftView.setGiftImage(R.drawable.ic_shop)

        this.binding.giftView.setGiftColor(ColorCompat.getColor(this, currentEntity.getIconColor()))
        val colorId = currentEntity.getVisualizerStyle()
        // Visualizer styles 2, 3 and 5 get a five-color gradient; every other style gets seven
        // colors.
        val list = when (colorId) {
            2, 3, 5 -> intArrayOf(
                Color.parseColor("#f71e00"), Color.parseColor("#fe7b00"), Color.parseColor("#f0ff00"),
                Color.parseColor("#00d731"), Color.parseColor("#007385")
            )
            else -> intArrayOf(
                Color.parseColor("#f30b2c"), Color.parseColor("#f903f3"), Color.parseColor("#3d01e1"),
                Color.parseColor("#0bd8fc"), Color.parseColor("#1ceb40"), Color.parseColor("#fbea10"),
                Color.parseColor("#ed3106")
            )
        }
        val renderer = GradientRenderer()
        // The renderer takes a ratio of 0.5 and no second color array.
        renderer.setRatio(0.5f)
        renderer.setColors(list, null)
        this.binding.eqVisualizerView2?.setRenderer(renderer)
        var i = 0
        val count = this.binding.tabLayout.tabCount
        // Each tab icon view gets a zero bottom margin and a 50 × 50 dp size.
        while (i < count) {
            val tabLayout = this.binding.tabLayout
            val tabAt = tabLayout.getTabAt(i)
            val tabView = tabAt?.view
            val childAt = tabView?.getChildAt(0)
            val layoutParams = childAt?.layoutParams as LinearLayout.LayoutParams?
            if (layoutParams != null) {
                layoutParams.bottomMargin = 0
                layoutParams.width = DimenUtils.dpToPx(this, 50)
                layoutParams.height = DimenUtils.dpToPx(this, 50)
            }
            val tabView2 = this.binding.tabLayout
            val tabAt2 = tabView2.getTabAt(i)
            val childAt2 = tabAt2?.view?.getChildAt(0)
            childAt2?.layoutParams = layoutParams
            i++
        }
        return
    }

    private fun applyTabColors() {
        val currentEntity = ThemeManager.getCurrentTheme()
        val tabLayout = this.binding.tabLayout

        val tabCount = tabLayout.tabCount
        // Each tab loses its label and gets the selected or normal icon for its index; the theme's
        // icon arrays need at least tabCount entries.
        for (i in 0 until tabCount) {
            val tabAt = this.binding.tabLayout.getTabAt(i)
            val drawable = tabAt?.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
                ?.setIcon(
                    ColorCompat.getDrawable(
                        this,
                        if (this.binding.viewPager.currentItem == i) currentEntity.getSelectedTabIcons()[i] else currentEntity.getTabIcons()[i]
                    )
                )?.icon
            if (drawable != null) {
                val currentItem = this.binding.viewPager.currentItem
                // The icon tint follows the same selected or normal choice as the icon.
                val color = if (currentItem == i) {
                    ColorCompat.getColor(this,
                        currentEntity.getTabSelectedColor()
                    )
                } else {
                    ColorCompat.getColor(this,
                        currentEntity.getTabColor()
                    )
                }
                drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
        // The text colors, transparent background and indicator color are set once for the whole
        // tab bar.
        this.binding.tabLayout.setTabTextColors(
            ColorCompat.getColor(
                  this,
                currentEntity.getTabColor()
            ),
            ColorCompat.getColor(this, currentEntity.getTabSelectedColor())
        )
        this.binding.tabLayout.setBackgroundColor(
            ColorCompat.getColor(this,
                android.R.color.transparent
            )
        )
        this.binding.tabLayout.setSelectedTabIndicatorColor(
            ColorCompat.getColor(this,
                currentEntity.getTabSelectedColor()
            )
        )
    }

    fun isDrawerOpened(): Boolean = this.isDrawerOpened

    private fun showHome(home: Boolean, isAnim: Boolean = true) {
        Logger.d("isHome$home")
        // Home unlocks the drawer and slides the home layout back in over 300 ms; leaving home
        // locks the drawer shut and slides the page layout in; with isAnim false, visibilities are
        // set at once.
        this.isHome = home
        if (home) {
            this.binding.clHomeTitle.visibility = View.VISIBLE
            this.binding.clEqTitle.visibility = View.INVISIBLE
            // The drawer is only usable from home.
            this.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            if (isAnim) {
                AnimUtils.slideBack(this.binding.flHomeLayout, true, 300L)
                AnimUtils.slideBack(this.binding.clEqLayout, false, 300L)
                return
            }
            this.binding.flHomeLayout.visibility = View.VISIBLE
            this.binding.clEqLayout.visibility = View.INVISIBLE
        } else {
            this.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            this.binding.clHomeTitle.visibility = View.INVISIBLE
            this.binding.clEqTitle.visibility = View.VISIBLE
            if (isAnim) {
                AnimUtils.slideForward(this.binding.flHomeLayout, false, 300L)
                AnimUtils.slideForward(this.binding.clEqLayout, true, 300L)
                return
            }
            this.binding.flHomeLayout.visibility = View.INVISIBLE
            this.binding.clEqLayout.visibility = View.VISIBLE
        }
    }

    fun setBassBoostActiveFlag(isActive: Boolean) {
        // Sets up the marquee with the given state.
        MarqueeController.setup(this, this.binding.marqueeView, isActive)
    }



    fun finishServiceConnection() {
        try {
            // Asks the service to initialize; a RemoteException is printed.
            playerService?.initialize()
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy, so it is null whenever no main activity is
         * alive.
         */
        var instance: MainActivity? = null
    }

    fun changeTheme() {
        // Reads the play state off the main thread, then restyles the screen and the play icon on
        // Main.
        CoroutineScope(Dispatchers.Default).launch {
            val isPlaying = audioManager?.isMusicActive == true
            withContext(Dispatchers.Main) {
                applyTheme()
                setEqualizerActive(isPlaying)
                changeThemeCoroutine(isPlaying)
            }
        }
    }


}
