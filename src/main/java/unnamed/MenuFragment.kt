/*
 * Builds the side menu of an equalizer app, with the version label, sound and vibration switches,
 * and rows for theme, feedback, more apps, privacy, rating, marquee, gift and a promotion area.
 * onAttach captures the host as a MenuCallback, and onCreateView inflates the binding and looks up
 * the promotion views by id. onViewCreated wires the first listeners and applies theme colors, and
 * onActivityCreated wires the rest. onResume refreshes the promotion area and the gift badge. The
 * binding, the promotion view references and the resumed flag are shared across these callbacks,
 * so they depend on the fragment lifecycle order.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.fenvaro.marquee.ui.MarqueeSettings3Activity
import com.fenvaro.promotion.ads.helper.AdsHelper
import equalizer.bassboost.volume.booster.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fenvaro.android.xmlparser.PrivacyActivity
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity
import net.fenvaro.eq.bassbooster.ThemeActivity2

class MenuFragment : Fragment() {
    /**
     * Set in onAttach only when the host Context implements MenuCallback. The sound and vibration
     * handlers call it, so the host must implement that interface.
     */
    private lateinit var menuCallBack: MenuCallback
    /**
     * Assigned in onCreateView. Every view access below, including the listeners set in
     * onViewCreated and onActivityCreated, relies on that having run first.
     */
    private lateinit var binding: MainMenuBinding

    /**
     * Promotion views are found by id in bindViews rather than through the binding, and stay null
     * if the layout lacks those ids.
     */
    private var promotionAppInfo: TextView? = null
    private var promotionPlayIconLayout: View? = null
    private var promotionPlayIcon: ImageView? = null
    private var promotionIcon : View? = null
    private var adsIcon : ImageView? = null
    /**
     * True only between onResume and onPause. refreshPromotion checks it, so a posted refresh that
     * runs after a pause does nothing.
     */
    private var resumed: Boolean = false
    /**
     * Uses the main looper so the posted refresh runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val refreshRunnable = Runnable {
        refreshPromotion()
    }

    private fun refreshPromotion() {
        if (resumed) {
            PromotionUtils.showPlayIcon(
                activity,
                promotionPlayIconLayout,
                promotionPlayIcon,
                promotionAppInfo
            )
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    /**
     * Sets resumed before posting, so the queued refreshRunnable passes its check. Posting defers
     * the promotion refresh to a later turn of the main loop instead of running it inside
     * onResume.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { PromotionUtils.onResume(it) }
        resumed = true
        handler.post(refreshRunnable)
        updateBadges()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        applyThemeColors()
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun setupViews() {
        context?.let { ctx ->
            val pi: PackageInfo = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            binding.versionText.text = "V${pi.versionName}"
        }

        context?.let { ctx ->
            binding.soundSwitch.isShow = AppUtils.isSoundEnabled(ctx)
            binding.vibrationSwitch.isShow = AppUtils.prefs(ctx).getBoolean("is_vibration", true)
        }

        // Removes any touch listener on the two switches, leaving their state to the row click
        // handlers below.
        binding.soundSwitch.setOnTouchListener(null)
        binding.vibrationSwitch.setOnTouchListener(null)

        // Hides the sound row when the device SDK level is below the configured minimum. For
        // example, a minimum of 28 on an SDK 26 device hides it.
        if (Build.VERSION.SDK_INT < AppSettings.getInstance().minSoundSdk) {
            binding.soundLayout.visibility = View.GONE
        }

        showBanner()
        
        context?.let { ctx ->
            binding.giftLayout.setOnClickListener { v ->
                onGiftClick(ctx, v)
            }
        }

        // Converts dp to pixels. At density 2.0 the play icon becomes 60 by 60 px and the info
        // text gets a 30 px start margin.
        val density = resources.displayMetrics.density
        promotionIcon?.visibility = View.VISIBLE
        promotionPlayIcon?.layoutParams?.width = (30 * density).toInt()
        promotionPlayIcon?.layoutParams?.height = (30 * density).toInt()
        // The cast needs bindViews to have found promotionAppInfo inside a ConstraintLayout, which
        // holds here because onCreateView runs before onViewCreated.
        val layoutParams = promotionAppInfo?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins((15 * density).toInt(), 0, 0, 0)
        promotionAppInfo?.textSize = 16f
        promotionAppInfo?.setTextColor(Color.WHITE)

        binding.vibrationLayout.setOnClickListener { v ->
            onVibrationClick(v)
        }

        // Started through the activity, so the result for this request code reaches the activity's
        // onActivityResult, not this fragment.
        binding.themeLayout.setOnClickListener(object : MenuClickListener() {
            override fun onClick() {
                activity?.let { activity ->
                    activity.startActivityForResult(
                        IntentFactory.create(activity, ThemeActivity2::class.java),
                        55
                    )
                }
            }

            override fun onLongPress() {}
        })

        binding.soundLayout.setOnClickListener { v ->
            onSoundClick(v)
        }

        // applyThemeColors, called right after setupViews, sets these same card backgrounds again
        // and adds the sound row.
        applyButtonBackgrounds()

        activity?.let {
            AdsBannerManager.instance.attach(it, binding.headerBackground)
        }
    }

    /**
     * Public so the host can reapply colors after a theme change. It returns early when the
     * fragment has no context.
     */
    fun applyThemeColors() {
        val theme = ThemeRegistry.instance.currentTheme
        val ctx = context ?: return

        binding.headerBackground.setBackgroundColor(ColorCompat.getColor(ctx, theme.sidebarColor))

        // One color, the theme's sidebar text color, tints both the icons and the text of every
        // row.
        val accentColor = ColorCompat.getColor(ctx, theme.sidebarTextColor)
        // theme.navIconIds must hold at least ten entries, since indices 0 to 9 except 3 are read.
        // Index 2, the theme row, is drawn untinted.
        binding.moreAppsText.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[0], accentColor), null, null, null)

        binding.feedbackText.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[1], accentColor), null, null, null)
        binding.themeLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(ColorCompat.getDrawable(ctx, theme.navIconIds[2]), null, null, null)
        binding.moreAppsLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[4], accentColor), null, null, null)
        binding.feedbackLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[9], accentColor), null, null, null)
        binding.privacyLayout.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[5], accentColor), null, null, null)
        binding.promoText.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[6], accentColor), null, null, null)
        binding.premiumText.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[7], accentColor), null, null, null)
        binding.ratingText.setCompoundDrawablesRelativeWithIntrinsicBounds(IconTinter.instance.tint(ctx, theme.navIconIds[8], accentColor), null, null, null)

        binding.moreAppsText.setTextColor(accentColor)
        binding.feedbackText.setTextColor(accentColor)
        binding.themeLayout.setTextColor(accentColor)
        binding.moreAppsLayout.setTextColor(accentColor)
        binding.feedbackLayout.setTextColor(accentColor)
        binding.privacyLayout.setTextColor(accentColor)
        binding.promoText.setTextColor(accentColor)
        binding.premiumText.setTextColor(accentColor)
        binding.ratingText.setTextColor(accentColor)
        binding.versionText.setTextColor(accentColor)
        promotionAppInfo?.setTextColor(accentColor)
        adsIcon?.setColorFilter(accentColor)

        // Every row, including sound and marquee, gets the theme's card background.
        binding.vibrationLayout.setBackgroundResource(theme.cardBackground)
        binding.soundLayout.setBackgroundResource(theme.cardBackground)
        binding.themeLayout.setBackgroundResource(theme.cardBackground)
        binding.moreAppsLayout.setBackgroundResource(theme.cardBackground)
        binding.feedbackLayout.setBackgroundResource(theme.cardBackground)
        binding.privacyLayout.setBackgroundResource(theme.cardBackground)
        binding.marqueeLayout.setBackgroundResource(theme.cardBackground)
        binding.giftLayout.setBackgroundResource(theme.cardBackground)
        binding.rateLayout.setBackgroundResource(theme.cardBackground)

        // Both switches take their on and off images from the current theme.
        binding.vibrationSwitch.setOnBitmap(theme.sidebarSwitchOnRes)
        binding.vibrationSwitch.setOffBitmap(theme.sidebarSwitchOffRes)
        binding.soundSwitch.setOnBitmap(theme.sidebarSwitchOnRes)
        binding.soundSwitch.setOffBitmap(theme.sidebarSwitchOffRes)
    }

    /**
     * Re-reads the stored sound mode into the switch without touching vibration.
     */
    fun refreshPresets() {
        context?.let { ctx ->
            binding.soundSwitch.isShow = AppUtils.isSoundEnabled(ctx)
        }
    }

    private fun onFeedbackClick(view: View) {
        context?.let { FeedbackActivity.start(it, FeedbackInfo.current()) }
    }

    private fun onMoreAppsClick(view: View) {
        activity?.let {
            ShareHelper.open(it)
        }
    }

    private fun onPromoPlayClick(view: View) {
        promotionIcon?.performClick()
    }

    private fun onSoundClick(view: View) {
        // The value saved is the negation of the switch's current `isShow`; the host is notified
        // after it is written, so the equalizer page rebuilds in the new mode.
        context?.let { ctx ->
            AppUtils.saveSystemEffectMode(ctx, !binding.soundSwitch.isShow)
            // The service switches its effect engine between 5 and 10 bands on this broadcast.
            EqualizerNotificationService.sendTenBandBroadcast(ctx, !binding.soundSwitch.isShow)
        }
        menuCallBack.updatePresetList()
        // The switch is not flipped directly. refreshPresets reads the saved mode back into it
        // after the host has updated its presets.
        refreshPresets()
    }

    private fun onVibrationClick(view: View) {
        // Flips the switch first, so the host callback and the saved value both receive the new
        // state.
        binding.vibrationSwitch.isShow = !binding.vibrationSwitch.isShow
        menuCallBack.setVibrationEnabled(binding.vibrationSwitch.isShow)
        // Persist the new vibration state off the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // Writes the is_vibration key that setupViews reads as the initial state. The first
            // apply is Kotlin's scope function returning the editor, and the second is
            // Editor.apply, which commits it. Nothing is written when the fragment has no context.
            context?.getSharedPreferences("setting_preference", Context.MODE_PRIVATE)
                ?.edit()?.apply {
                    putBoolean("is_vibration", binding.vibrationSwitch.isShow)
                }?.apply()
        }
    }

    /**
     * Builds a color picker configuration from the current theme. A dark theme gives white
     * foreground and check colors, and a light one gives black.
     */
    private fun configureTheme() {
        val builder = ColorPickerConfig.Builder()
            .themed(true)
            .translucent(false)
        val theme = ThemeRegistry.instance.currentTheme
        val iconTint = if (theme.isDark) android.graphics.Color.WHITE else android.graphics.Color.BLACK
        // Resource-based colors are set only while a context exists. The hex text color is
        // formatted as eight uppercase digits, so 0xFF112233 gives #FF112233.
        context?.let { ctx ->
            builder
                .backgroundColor(ColorCompat.getColor(ctx, theme.sidebarColor))
                .cardColor(ColorCompat.getColor(ctx, theme.surfaceColor))
                .secondaryColor(ColorCompat.getColor(ctx, theme.secondaryColor))
                .dialogColor(ColorCompat.getColor(ctx, theme.surfaceColor))
                .titleColor(ColorCompat.getColor(ctx, theme.iconTint))
                .textColor(ColorCompat.getColor(ctx, theme.iconTint))
                .iconColor(ColorCompat.getColor(ctx, theme.iconTint))
                .darkMode(theme.isDark)
                .hintColor(ColorCompat.getColor(ctx, theme.hintColor))
                .foregroundColor(iconTint)
                .checkColor(iconTint)
                .subtitleColor(ColorCompat.getColor(ctx, theme.hintColor))
                .textColorHex(String.format("#%08X", ColorCompat.getColor(ctx, theme.iconTint)))
        }
        // Divider color and height are passed as stored in the theme, without resolving through
        // ColorCompat, and are set even without a context.
        builder
            .dividerColor(theme.dividerColor)
            .lineColor(theme.dividerColor)
            .dividerHeight(theme.dividerHeight)
            .lineHeight(theme.dividerHeight)
        builder.build()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement MenuCallback, menuCallBack stays uninitialized.
        if (context is MenuCallback) {
            menuCallBack = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MainMenuBinding.inflate(inflater, container, false)

        bindViews(binding.root)
        return binding.root
    }

    /**
     * Fills the nullable promotion fields by id. setupViews, applyThemeColors and the promotion
     * refreshes read them afterwards.
     */
    private fun bindViews(rootView: View) {
        promotionIcon = rootView.findViewById(R.id.promotion_icon)
        promotionPlayIconLayout = rootView.findViewById(R.id.promotion_play_icon_layout)
        promotionPlayIcon = rootView.findViewById(R.id.promotion_play_icon_layout_icon)
        promotionAppInfo = rootView.findViewById(R.id.promotion_play_icon_layout_app_info)
        adsIcon = rootView.findViewById(R.id.iv_ads)
    }

    /**
     * Meant to be called by the host when ads finish loading. Unlike refreshPromotion, it skips
     * the resumed check and needs only an attached activity.
     */
    fun onAdsLoaded() {
        activity?.let {
            PromotionUtils.showPlayIcon(it, promotionPlayIconLayout, promotionPlayIcon, promotionAppInfo)
        }
    }

    /**
     * The gift row shows only when PromoChecker allows it and gifts are not disabled. The badge
     * also needs a positive count, so a count of 3 shows "3" and 0 hides the badge while the row
     * stays.
     */
    private fun updateBadges() {
        val ctx = context ?: return
        val shouldShowBadge = PromoChecker.isEnabled(ctx) && !PromotionUtils.isGiftDisabled()
        binding.badgeText?.let { badge ->
            badge.text = PromotionUtils.giftCount().toString()
            badge.visibility = if (shouldShowBadge && PromotionUtils.giftCount() > 0) View.VISIBLE else View.GONE
        }
        binding.giftLayout?.visibility = if (shouldShowBadge) View.VISIBLE else View.GONE
    }

    /**
     * Sets card backgrounds for every row except sound. applyThemeColors later covers all rows.
     */
    private fun applyButtonBackgrounds() {
        val theme = ThemeRegistry.instance.currentTheme
        binding.themeLayout.setBackgroundResource(theme.cardBackground)
        binding.vibrationLayout.setBackgroundResource(theme.cardBackground)
        binding.moreAppsLayout.setBackgroundResource(theme.cardBackground)
        binding.feedbackLayout.setBackgroundResource(theme.cardBackground)
        binding.privacyLayout.setBackgroundResource(theme.cardBackground)
        binding.rateLayout.setBackgroundResource(theme.cardBackground)
        binding.marqueeLayout.setBackgroundResource(theme.cardBackground)
        binding.giftLayout.setBackgroundResource(theme.cardBackground)
    }

    /**
     * Public so the host can restyle the ads container. It does nothing while detached.
     */
    fun showBanner() {
        context?.let {
            ViewStyler.style(it, binding.adsContainer)
        }
    }

    /**
     * Registers the remaining row listeners here. The binding already exists because onCreateView
     * runs earlier in the lifecycle.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.feedbackLayout.setOnClickListener { v ->
            onFeedbackClick(v)
        }
        binding.moreAppsLayout.setOnClickListener { v ->
            onMoreAppsClick(v)
        }
        // Tapping the play area forwards a click to the promotion icon, so both share the icon's
        // click behavior.
        promotionPlayIconLayout?.setOnClickListener { v ->
            onPromoPlayClick(v)
        }

        binding.privacyLayout.setOnClickListener(object : MenuClickListener() {
            override fun onClick() {
                // Opens the privacy policy page in PrivacyActivity, using the fragment context.
                context?.let { ctx ->
                    PrivacyActivity.start(ctx, "https://sites.example/view/app-privacy-policy")
                }
            }

            override fun onLongPress() {}
        })

        binding.rateLayout.setOnClickListener(object : MenuClickListener() {
            override fun onClick() {
                activity?.let {
                    PromotionUtils.showRate(it)
                }
            }

            override fun onLongPress() {}
        })

        binding.marqueeLayout.setOnClickListener(object : MenuClickListener() {
            override fun onClick() {
                // Builds the themed color picker configuration before the marquee screen is
                // opened.
                configureTheme()

                activity?.let { act ->
                    if (!AdsHelper.getInstance(act.getApplication()).showInterstitialAd(act, "", true, object : AdActionListener {
                            override fun onAdDismissed() {
                                val intent = IntentFactory.create(act, MarqueeSettings3Activity::class.java)
                                // Only the path after an interstitial sets this extra to false.
                                // The direct path sends no extra.
                                intent.putExtra("marquee_key_show_collapsible_banner", false)
                                act.startActivityForResult(intent, 57)
                            }

                            override fun onAdClosed() {}
                        })) {
                        act.startActivityForResult(
                            IntentFactory.create(act, MarqueeSettings3Activity::class.java),
                            57
                        )
                    }
                }
            }

            override fun onLongPress() {}
        })
    }

    /**
     * The tapped view is ignored, and the gift screen is started from the context captured in
     * setupViews.
     */
    private fun onGiftClick(context: Context, v: View) {
        context.startActivity(IntentFactory.create(context, GiftWithGameActivity::class.java))
    }
    companion object {
        /**
         * Takes no arguments and sets no Bundle, so all state comes from the host and stored
         * settings.
         */
        fun create(): MenuFragment = MenuFragment()
    }
}
