/*
 * Keeps an equalizer app's ongoing notification posted from a foreground service and redraws its
 * two custom layouts, small and big, from the values callers pass in. onCreate prepares the shared
 * builder and channel and registers eqReceiver. updateNotificationViews rebuilds both RemoteViews,
 * binds click actions, applies theme colours through NotificationStyler and then posts through
 * refreshForeground. The updateBassText and updateVirtualizerText calls patch the views that the
 * last rebuild left in place. Every post uses notification id 1, so each one replaces the
 * notification already shown. The receiver also reacts to band-mode changes, screen-off and an
 * explicit foreground request.
 */
package unnamed

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import equalizer.bassboost.volume.booster.R
import com.fenvaro.eqlibrary.activity.EqOnePixelActivity
import com.fenvaro.eqlibrary.activity.ForegroundPixelActivity

/**
 * Subclasses supply the small-icon value, the theme reaction and the equalizer on/off state.
 * builder must be assigned in onCreate before any method that posts the notification.
 */
abstract class EqualizerNotificationService : BaseEqService() {

    /**
     * Assigned once in onCreate and reused by every post. If onCreate's try failed before
     * assigning it, any later build() throws, and each caller catches that.
     */
    private lateinit var builder: NotificationCompat.Builder
    /**
     * Replaced by a fresh instance on each updateNotificationViews call. Stays null until the
     * first call, and the later partial updates skip it through the ?. calls while it is null.
     */
    private var smallViews: RemoteViews? = null
    private var bigViews: RemoteViews? = null
    /**
     * Changed only through the ten-band broadcast. Its initial value is false.
     */
    private var isTenBand: Boolean = false

    /**
     * Handles the three actions registered in onCreate. Actions are compared with
     * TextUtils.equals, so a null action matches no branch and is ignored.
     */
    private val eqReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) return
            val action = intent.action
            if (TextUtils.equals(action, ActionProvider.getInstance(context).tenBandAction())) {
                // The current value is the default, so a broadcast without the extra leaves the
                // mode unchanged but still runs the reset branch below. The key must match the one
                // written by sendTenBandBroadcast.
                isTenBand = intent.getBooleanExtra("bundle_is_changed_ten_band", isTenBand)
                Logger.d("isTenBand=$isTenBand")
                // Both branches pass true and -3. The enabled case goes through resetToDefault,
                // which calls applyBand. The disabled case calls notifyBandChanged directly.
                if (isEqualizerEnabled()) {
                    resetToDefault()
                } else {
                    notifyBandChanged(true, -3)
                }
            } else if (TextUtils.equals(intent.action, Intent.ACTION_SCREEN_OFF)) {
                try {
                    // FLAG_ACTIVITY_NEW_TASK is needed because an activity is being started from a
                    // service context rather than from an activity. Launch failures are only
                    // printed.
                    startActivity(IntentFactory.newIntent(this@EqualizerNotificationService, EqOnePixelActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (TextUtils.equals(intent.action, ActionProvider.getInstance(context).foregroundAction())) {
                // This branch acts only on API 31 and later. On older versions the action is
                // received and ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    try {
                        // Uses the same id 1 as refreshForeground, so it re-posts the current
                        // notification rather than adding a second one.
                        startForeground(1, builder.build())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only explicit night-yes or night-no modes trigger onThemeChanged.
        // UI_MODE_NIGHT_UNDEFINED falls through with no effect.
        when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES, Configuration.UI_MODE_NIGHT_NO -> {
                onThemeChanged()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        try {
            // The channel id "channel" must equal the one created below, or the notification has
            // no channel on API 26 and later.
            builder = NotificationCompat.Builder(application, "channel")
            // The summary flag is true only when the manufacturer string equals "vivo", ignoring
            // case. On every other device the notification is a plain group member.
            builder.setGroup("group").setGroupSummary(Build.MANUFACTURER.equals("vivo", true))
            // The subclass value is used as the small-icon resource, so getNotificationColor must
            // return a drawable resource id.
            builder.setSmallIcon(getNotificationColor())
            builder.setOngoing(true)//设置不能清除
            // NotificationChannel exists only from API 26, so older versions skip channel
            // creation. IMPORTANCE_LOW shows the notification without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("channel", resources.getString(R.string.fenvaro_eq_dialog_title), NotificationManager.IMPORTANCE_LOW)
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?)?.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registration sits outside the try above, so the receiver is registered even if builder
        // setup failed. This keeps the unregister in onDestroy paired with it.
        val filter = IntentFilter()
        filter.addAction(ActionProvider.getInstance(this).tenBandAction())
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(ActionProvider.getInstance(this).foregroundAction())
        // The three actions here must match the branches in eqReceiver. The receiver is
        // unregistered in onDestroy. It is not exported, so only this app can send the actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(eqReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(eqReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the unconditional registration in onCreate.
        unregisterReceiver(eqReceiver)
    }

    abstract fun getNotificationColor(): Int;

    abstract fun onThemeChanged()

    abstract fun isEqualizerEnabled(): Boolean

    fun isTenBand(): Boolean {
        return isTenBand
    }

    /**
     * True only when the device runs API 31 or later and the app also targets 31 or later. For
     * example, a device on API 33 with target 30 gives false. The result only hides the launcher
     * icons in both layouts.
     */
    fun isForegroundStartRestricted(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S

    /**
     * Rebuilds the whole notification from the arguments. tab selects the visible content: 0 shows
     * equalizer, 1 sound effects and 2 volume boost. The three Any image arguments are applied
     * only when they are an Int resource id or a Bitmap; any other type leaves that image as the
     * layout defines it. intent, when not null, becomes the click action of both roots. Any
     * exception is printed and the notification is left as last posted.
     */
    fun updateNotificationViews(
        tab: Int,
        presetName: String?,
        bassValue: Int?,
        virtualizerValue: Int?,
        volumeValue: Int?,
        tabSelectedColor: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int,
        volumeBtnSelectResId: Any,
        volumeBtnUnselectResId: Any,
        eqSwitchResId: Any,
        eqSelfSwitchResId: Any,
        intent: PendingIntent?
    ) {
        try {
            // New RemoteViews each time, so no action recorded by an earlier call or by the
            // text-patch methods carries over.
            smallViews = RemoteViews(packageName, R.layout.lib_notification_small)
            bigViews = RemoteViews(packageName, R.layout.lib_notification_big2)

            // One Intent is reused for both small buttons. Its action is set just before each
            // PendingIntent is made, so each set-then-make pair must stay in that order.
            val smallIntent = Intent()
            smallIntent.setPackage(packageName)
            smallIntent.action = ActionProvider.getInstance(this).closeAction()

            try {
                // A failure here skips the eqSwitch binding too, since both share one try.
                smallViews?.setOnClickPendingIntent(R.id.img_smallNotification_close, IntentFactory.toPendingIntent(applicationContext, smallIntent))
                smallIntent.action = ActionProvider.getInstance(this).eqSwitchAction()
                smallViews?.setOnClickPendingIntent(R.id.img_smallNotification_eqSwitch, IntentFactory.toPendingIntent(applicationContext, smallIntent))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Only the Int and Bitmap cases are handled. Any other type sets nothing for this
            // image.
            when (eqSwitchResId) {
                is Int -> {
                    smallViews?.setImageViewResource(R.id.img_smallNotification_eqSwitch, eqSwitchResId)
                }
                is Bitmap -> {
                    smallViews?.setImageViewBitmap(R.id.img_smallNotification_eqSwitch, eqSwitchResId)
                }
            }

            if (intent != null) {
                try {
                    smallViews?.setOnClickPendingIntent(R.id.rl_small_notification_root, intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reused for every big-layout button, including the arrow buttons bound after styling.
            // Each action assignment must come right before its PendingIntent.
            val bigIntent = Intent()
            bigIntent.setPackage(packageName)
            bigIntent.action = ActionProvider.getInstance(this).closeAction()

            try {
                bigViews?.setOnClickPendingIntent(R.id.ll_bigNotification_close, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).eqSelfSwitchAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_eqSwitch_self, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).equalizerTabAction()
                bigViews?.setOnClickPendingIntent(R.id.ll_tab_equalizer, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).soundEffectsTabAction()
                bigViews?.setOnClickPendingIntent(R.id.ll_tab_sound_effects, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).volumeBoostTabAction()
                bigViews?.setOnClickPendingIntent(R.id.ll_tab_volume_boost, IntentFactory.toPendingIntent(applicationContext, bigIntent))

                // Parallel to volumeBgResIds: entry i is the action for volume button i. Both
                // arrays must keep the same length, or the loop throws inside this try and skips
                // the later bindings.
                val volumeActions = arrayOf(
                    ActionProvider.getInstance(this).volume1Action(),
                    ActionProvider.getInstance(this).volume2Action(),
                    ActionProvider.getInstance(this).volume3Action(),
                    ActionProvider.getInstance(this).volume4Action(),
                )
                for (index in volumeBgResIds.indices) {
                    bigIntent.action = volumeActions[index]
                    bigViews?.setOnClickPendingIntent(volumeBgResIds[index], IntentFactory.toPendingIntent(applicationContext, bigIntent))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when (eqSelfSwitchResId) {
                is Int -> {
                    bigViews?.setImageViewResource(R.id.img_bigNotification_eqSwitch_self, eqSelfSwitchResId)
                }
                is Bitmap -> {
                    bigViews?.setImageViewBitmap(R.id.img_bigNotification_eqSwitch_self, eqSelfSwitchResId)
                }
            }
            if (intent != null) {
                try {
                    bigViews?.setOnClickPendingIntent(R.id.rl_bigNotification_root, intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null presetName shows "OFF" in the formatted small title and as the raw big title.
            val equalizerTitle = resources.getString(R.string.equalizer2_format_small_notification_title).format(presetName ?: "OFF")
            // A null bassValue yields ":OFF" for the small subtitle, which is appended to the
            // label, but plain "OFF" for the big title below.
            val bassTitle = bassValue?.let {
                resources.getString(R.string.equalizer2_format_small_notification_subtitle).format(bassValue)
            } ?: ":OFF"
            val virTitle = virtualizerValue?.let {
                resources.getString(R.string.equalizer2_format_small_notification_subtitle).format(virtualizerValue)
            } ?: ":OFF"
            // Each small line is the label string concatenated with the formatted value, with no
            // separator added here.
            smallViews?.setTextViewText(R.id.tv_smallNotification_title, resources.getString(R.string.equalizer_main_equalizer) + equalizerTitle)
            smallViews?.setTextViewText(R.id.tv_smallNotification_subtitle, resources.getString(R.string.equalizer_main_bass_boost) + bassTitle)
            smallViews?.setTextViewText(R.id.tv_smallNotification_subtitle2, resources.getString(R.string.equalizer_main_virtualizer) + virTitle)

            val bigBassTitle = bassValue?.let {
                resources.getString(R.string.equalizer2_format_big_notification_subtitle).format(bassValue)
            } ?: "OFF"
            val bigVirTitle = virtualizerValue?.let {
                resources.getString(R.string.equalizer2_format_big_notification_subtitle).format(virtualizerValue)
            } ?: "OFF"
            bigViews?.setTextViewText(R.id.tv_bigNotification_eqTitle, presetName ?: "OFF")
            bigViews?.setTextViewText(R.id.tv_bigNotification_bassTitle, bigBassTitle)
            bigViews?.setTextViewText(R.id.tv_bigNotification_virTitle, bigVirTitle)

            // When shouldHidePercent is true, the value goes through the subtitle format and the
            // separate percent view is hidden. Otherwise the raw number is shown and the percent
            // view stays visible.
            if (DisplayConfig.shouldHidePercent()) {
                val volumeTitle = getString(R.string.equalizer2_format_big_notification_subtitle).format(volumeValue)
                bigViews?.setTextViewText(R.id.tv_current, volumeTitle)
                bigViews?.setViewVisibility(R.id.tv_current_percent, View.GONE)
            } else {
                bigViews?.setTextViewText(R.id.tv_current, volumeValue.toString())
                bigViews?.setViewVisibility(R.id.tv_current_percent, View.VISIBLE)
            }

            val volumeTextViewIds = intArrayOf(R.id.tv_volume_01, R.id.tv_volume_02, R.id.tv_volume_03, R.id.tv_volume_04)
            // drop(1) visits indices 1, 2 and 3 only, so tv_volume_01 keeps its layout text. With
            // volumeValues this formats 100 and 150; the 200 written at index 3 is then replaced.
            for (index in volumeTextViewIds.indices.drop(1)) {
                val volumeTitle = getString(R.string.equalizer2_format_big_notification_subtitle).format(volumeValues[index])
                bigViews?.setTextViewText(volumeTextViewIds[index], volumeTitle)
            }
            // Must come after the loop, or the formatted 200 would overwrite "MAX".
            bigViews?.setTextViewText(R.id.tv_volume_04, "MAX")

            // A button is selected only when volumeValue exactly equals its preset. For example,
            // 150 selects index 2 and leaves the other three unselected. A value of 120 or null
            // selects none.
            for (index in 0 until 4) {
                val isCurrentVolume = volumeValue != null && volumeValue == volumeValues[index]
                if (!isCurrentVolume) {
                    when (volumeBtnUnselectResId) {
                        is Int -> {
                            bigViews?.setImageViewResource(volumeBgResIds[index], volumeBtnUnselectResId)
                        }
                        is Bitmap -> {
                            bigViews?.setImageViewBitmap(volumeBgResIds[index], volumeBtnUnselectResId)
                        }
                    }
                } else {
                    when (volumeBtnSelectResId) {
                        is Int -> {
                            bigViews?.setImageViewResource(volumeBgResIds[index], volumeBtnSelectResId)
                        }
                        is Bitmap -> {
                            bigViews?.setImageViewBitmap(volumeBgResIds[index], volumeBtnSelectResId)
                        }
                    }
                }
                // Uses the same equality rule as isCurrentVolume above, so a button's text colour
                // always agrees with its background.
                bigViews?.setTextColor(volumeTextViewIds[index], if (volumeValue == null || volumeValue != volumeValues[index]) unselectedTextColor else selectedTextColor)
            }
            // Any tab outside 0..2 hides all three panels. INVISIBLE rather than GONE keeps each
            // panel's layout space.
            bigViews?.setViewVisibility(R.id.rl_content_equalizer, if (tab == 0) View.VISIBLE else View.INVISIBLE)
            bigViews?.setViewVisibility(R.id.ll_content_sound_effects, if (tab == 1) View.VISIBLE else View.INVISIBLE)
            bigViews?.setViewVisibility(R.id.ll_content_volume_boost, if (tab == 2) View.VISIBLE else View.INVISIBLE)
            smallViews?.setImageViewResource(R.id.img_smallNotification_icon, R.mipmap.ic_launcher)
            // setInt by method name is used to set visibility through RemoteViews. The icon is
            // hidden whenever isForegroundStartRestricted is true.
            smallViews?.setInt(R.id.img_smallNotification_icon, "setVisibility", if (isForegroundStartRestricted()) View.GONE else View.VISIBLE)
            bigViews?.setImageViewResource(R.id.img_bigNotification_icon, R.mipmap.ic_launcher)
            bigViews?.setInt(R.id.img_bigNotification_icon, "setVisibility", if (isForegroundStartRestricted()) View.GONE else View.VISIBLE)

            // The listener writes into bigViews and smallViews as they are when it runs. It
            // captures tab and the colour arguments of this call.
            NotificationStyler.applyStyle(this@EqualizerNotificationService, R.layout.lib_notification_small, R.id.tv_smallNotification_title,
                object : NotificationStyler.StyleListener {
                    override fun onLightStyle(isCustomView: Boolean) {
                        // The light style sets drawables by resource id, while the dark style
                        // below loads bitmaps through NotificationStyler.loadBitmap for the same
                        // six images.
                        bigViews?.setInt(R.id.tv_bigNotification_line, "setBackgroundColor", ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_light_notification_line))
                        bigViews?.setInt(R.id.tv_bigNotification_line2, "setBackgroundColor", ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_light_notification_line))
                        bigViews?.setImageViewResource(R.id.img_bigNotification_eqStart, R.drawable.btn_notification01)
                        bigViews?.setImageViewResource(R.id.img_bigNotification_eqEnd, R.drawable.btn_notification02)
                        bigViews?.setImageViewResource(R.id.img_bigNotification_bassStart, R.drawable.btn_notification03)
                        bigViews?.setImageViewResource(R.id.img_bigNotification_bassEnd, R.drawable.btn_notification04)
                        bigViews?.setImageViewResource(R.id.img_bigNotification_virStart, R.drawable.btn_notification03)
                        bigViews?.setImageViewResource(R.id.img_bigNotification_virEnd, R.drawable.btn_notification04)
                        // Text colours are forced only for custom views. Otherwise the layout's
                        // own colours are kept.
                        if (isCustomView) {
                            smallViews?.setTextColor(R.id.tv_smallNotification_title, Color.BLACK)
                            smallViews?.setTextColor(R.id.tv_smallNotification_subtitle, Color.BLACK)
                            smallViews?.setTextColor(R.id.tv_smallNotification_subtitle2, Color.BLACK)
                            bigViews?.setTextColor(R.id.tv_bigNotification_eqTitle, Color.BLACK)
                            bigViews?.setTextColor(R.id.tv_bigNotification_eqSubtitle, ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_light_notification_subtitle_text))
                            bigViews?.setTextColor(R.id.tv_bigNotification_bassTitle, Color.BLACK)
                            bigViews?.setTextColor(R.id.tv_bigNotification_bassSubtitle, ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_light_notification_subtitle_text))
                            bigViews?.setTextColor(R.id.tv_bigNotification_virTitle, Color.BLACK)
                            bigViews?.setTextColor(R.id.tv_bigNotification_virSubtitle, ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_light_notification_subtitle_text))
                        }
                        // Tab icons and labels use tabSelectedColor for the active tab and black
                        // for the rest. The quit tab is always black.
                        bigViews?.setInt(R.id.img_tab_equalizer, "setColorFilter", if (tab == 0) tabSelectedColor else Color.BLACK)
                        bigViews?.setInt(R.id.img_tab_sound_effects, "setColorFilter", if (tab == 1) tabSelectedColor else Color.BLACK)
                        bigViews?.setInt(R.id.img_tab_volume_boost, "setColorFilter", if (tab == 2) tabSelectedColor else Color.BLACK)
                        bigViews?.setTextColor(R.id.tv_tab_equalizer, if (tab == 0) tabSelectedColor else Color.BLACK)
                        bigViews?.setTextColor(R.id.tv_tab_sound_effects, if (tab == 1) tabSelectedColor else Color.BLACK)
                        bigViews?.setTextColor(R.id.tv_tab_volume_boost, if (tab == 2) tabSelectedColor else Color.BLACK)
                        bigViews?.setInt(R.id.img_tab_quit, "setColorFilter", Color.BLACK)
                        bigViews?.setTextColor(R.id.tv_tab_quit, Color.BLACK)
                    }

                    override fun onDarkStyle(isCustomView: Boolean) {
                        bigViews?.setInt(R.id.tv_bigNotification_line, "setBackgroundColor", ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_dark_notification_line))
                        bigViews?.setInt(R.id.tv_bigNotification_line2, "setBackgroundColor", ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_dark_notification_line))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_eqStart, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification01, null))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_eqEnd, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification02, null))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_bassStart, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification03, null))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_bassEnd, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification04, null))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_virStart, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification03, null))
                        bigViews?.setImageViewBitmap(R.id.img_bigNotification_virEnd, NotificationStyler.loadBitmap(this@EqualizerNotificationService, R.drawable.btn_notification04, null))
                        // Fetched once and used for all text, tab and quit colours in the dark
                        // style.
                        val darkColor = ColorCompat.getColor(this@EqualizerNotificationService, R.color.lib_dark_notification_text)
                        if (isCustomView) {
                            smallViews?.setTextColor(R.id.tv_smallNotification_title, darkColor)
                            smallViews?.setTextColor(R.id.tv_smallNotification_subtitle, darkColor)
                            smallViews?.setTextColor(R.id.tv_smallNotification_subtitle2, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_eqTitle, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_eqSubtitle, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_bassTitle, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_bassSubtitle, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_virTitle, darkColor)
                            bigViews?.setTextColor(R.id.tv_bigNotification_virSubtitle, darkColor)
                        }
                        // Same tab rule as the light style, with the dark text colour in place of
                        // black.
                        bigViews?.setInt(R.id.img_tab_equalizer, "setColorFilter", if (tab == 0) tabSelectedColor else darkColor)
                        bigViews?.setInt(R.id.img_tab_sound_effects, "setColorFilter", if (tab == 1) tabSelectedColor else darkColor)
                        bigViews?.setInt(R.id.img_tab_volume_boost, "setColorFilter", if (tab == 2) tabSelectedColor else darkColor)
                        bigViews?.setTextColor(R.id.tv_tab_equalizer, if (tab == 0) tabSelectedColor else darkColor)
                        bigViews?.setTextColor(R.id.tv_tab_sound_effects, if (tab == 1) tabSelectedColor else darkColor)
                        bigViews?.setTextColor(R.id.tv_tab_volume_boost, if (tab == 2) tabSelectedColor else darkColor)
                        bigViews?.setInt(R.id.img_tab_quit, "setColorFilter", darkColor)
                        bigViews?.setTextColor(R.id.tv_tab_quit, darkColor)
                    }
                })

            // These arrow buttons are bound after styling, on the same ImageViews whose images the
            // style set. Their actions reuse bigIntent.
            try {
                bigIntent.action = ActionProvider.getInstance(this).bigEqStartAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_eqStart, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).bigEqEndAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_eqEnd, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).bigBassStartAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_bassStart, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).bigBassEndAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_bassEnd, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).bigVirStartAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_virStart, IntentFactory.toPendingIntent(applicationContext, bigIntent))
                bigIntent.action = ActionProvider.getInstance(this).bigVirEndAction()
                bigViews?.setOnClickPendingIntent(R.id.img_bigNotification_virEnd, IntentFactory.toPendingIntent(applicationContext, bigIntent))
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The builder keeps references to these instances, so later in-place edits to the
            // fields reach it on the next build.
            builder.setCustomContentView(smallViews)
            builder.setCustomBigContentView(bigViews)

            refreshForeground()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delegates directly to applyBand. The values pass through unchanged.
     */
    fun updateWithBand(isEnable: Boolean, flag: Int) {
        applyBand(isEnable, flag)
    }

    /**
     * Patches only the bass texts of the views from the last rebuild, using the same formats as
     * updateNotificationViews. If no rebuild has happened, both views are null and only the
     * re-post runs.
     */
    fun updateBassText(value: Int) {
        val bassTitle = resources.getString(R.string.equalizer2_format_small_notification_subtitle).format(value)
        smallViews?.setTextViewText(R.id.tv_smallNotification_subtitle, resources.getString(R.string.equalizer_main_bass_boost) + bassTitle)
        val bigBassTitle = resources.getString(R.string.equalizer2_format_big_notification_subtitle).format(value)
        bigViews?.setTextViewText(R.id.tv_bigNotification_bassTitle, bigBassTitle)
        refreshForeground()
    }

    /**
     * Same pattern as updateBassText, for the virtualizer lines.
     */
    fun updateVirtualizerText(value: Int) {
        val virTitle = resources.getString(R.string.equalizer2_format_small_notification_subtitle).format(value)
        smallViews?.setTextViewText(R.id.tv_smallNotification_subtitle2, resources.getString(R.string.equalizer_main_virtualizer) + virTitle)
        val bigVirTitle = resources.getString(R.string.equalizer2_format_big_notification_subtitle).format(value)
        bigViews?.setTextViewText(R.id.tv_bigNotification_virTitle, bigVirTitle)
        refreshForeground()
    }

    fun resetToDefault() {
        // Uses the same arguments as the receiver's disabled branch, true and -3.
        applyBand(true, -3)
    }

    fun refreshPresets() {
        reloadPresets()
    }

    /**
     * Started with FLAG_ACTIVITY_NEW_TASK because the context is a service. Launch failures are
     * printed and not retried.
     */
    fun openPixelActivity() {
        try {
            val pixelIntent = IntentFactory.newIntent(this, ForegroundPixelActivity::class.java)
            pixelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(pixelIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On S and later, a ForegroundServiceStartNotAllowedException falls back to opening
     * ForegroundPixelActivity. Any other exception is only printed.
     */
    fun refreshForeground() {
        try {
            // Id 1 is shared with the receiver's foreground branch, so every call replaces the
            // same notification.
            startForeground(1, builder.build())
        } catch (e: Exception) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The type check sits behind the S version check because
                // ForegroundServiceStartNotAllowedException exists only from API 31.
                if (e is ForegroundServiceStartNotAllowedException) {
                    openPixelActivity()
                } else {
                    e.printStackTrace()
                }
            } else {
                e.printStackTrace()
            }
        }
    }

    companion object {
        @JvmField
        val volumeBgResIds = intArrayOf(R.id.img_volume_bg_01, R.id.img_volume_bg_02, R.id.img_volume_bg_03, R.id.img_volume_bg_04)
        @JvmField
        val volumeValues = intArrayOf(60, 100, 150, 200)

        /**
         * setPackage limits delivery to this app's own receivers. This reaches eqReceiver in a
         * running service, which then runs its ten-band branch.
         */
        fun sendTenBandBroadcast(context: Context, isTenBand: Boolean) {
            val intent = Intent(ActionProvider.getInstance(context).tenBandAction())
            intent.setPackage(context.packageName)
            intent.putExtra("bundle_is_changed_ten_band", isTenBand)
            context.sendBroadcast(intent)
        }
    }
}
