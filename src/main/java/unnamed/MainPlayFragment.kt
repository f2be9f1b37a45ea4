/*
 * Shows a home screen of feature tiles from the binding, plus a player strip that is inflated
 * separately and added to bottomContainer. onAttach stores the context, the optional
 * VolumeListener and the AudioManager. onViewCreated then finds the strip views, routes every tile
 * and strip button to onClick and applies the current theme. The host pushes equalizer, sound,
 * volume and track state through public setters. Setters that use the binding check that it is
 * initialized, and those that use strip views rely on nullable fields, so calls made before
 * onViewCreated change nothing.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.fenvaro.marquee.ui.MarqueeSettings3Activity
import com.fenvaro.promotion.ads.helper.AdsHelper
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.ThemeActivity2

/**
 * The fragment is its own click listener, so a single onClick sorts every tap by view id.
 */
class HomeFragment : Fragment(), View.OnClickListener {
    /**
     * The binding is assigned only in onCreateView; until then it is uninitialized, and the
     * setters check isInitialized before touching it.
     */
    private lateinit var binding: MainPlayBinding
    /**
     * The listener stays null unless the host context implements VolumeListener; every forwarded
     * click uses ?., so taps are then ignored without error.
     */
    private var listener: VolumeListener? = null
    private var play_layout: ConstraintLayout? = null
    lateinit var mContext: Context
    lateinit var mActivity: Activity
    private var audioManager: AudioManager? = null
    private var trackLayout: RelativeLayout? = null
    private var trackNameView: TextView? = null
    private var trackArtistView: TextView? = null
    private var prev_btn: ImageView? = null
    private var play_btn: ImageView? = null
    private var next_btn: ImageView? = null
    private var tv_open: TextView? = null


    /**
     * Builds a colour and shape configuration from the current theme. The colour calls run only
     * when a context is attached, while corner radius and stroke width are set in every case.
     */
    fun updateNotificationStyle() {
        val builder = ColorPickerBuilder.createBuilder()
        builder.setPrimaryOptionEnabled(true).setSecondaryOptionEnabled(false)
        val theme = ThemeRegistry.getCurrentTheme()
        // A light theme gets white title and content text and a dark theme gets black.
        val tintColor = if (theme.isLightTheme()) Color.WHITE else Color.BLACK
        // getContext() is null when the fragment is detached, which is why the colour block is
        // guarded here instead of using mContext.
        val ctx = getContext()
        if (ctx != null) {
            // The same resolved icon colour also goes into setIconColorHex as eight ARGB hex
            // digits, so 0xFF112233 becomes "#FF112233".
            builder.setPrimaryColor(ColorCompat.getColor(ctx, theme.primaryColorRes()))
                .setAccentColor(ColorCompat.getColor(ctx, theme.mainColor))
                .setSurfaceColor(ColorCompat.getColor(ctx, theme.surfaceColorRes()))
                .setHighlightColor(ColorCompat.getColor(ctx, theme.mainColor))
                .setIconColor(ColorCompat.getColor(ctx, theme.iconColorRes()))
                .setSelectedIconColor(ColorCompat.getColor(ctx, theme.iconColorRes()))
                .setIndicatorColor(ColorCompat.getColor(ctx, theme.iconColorRes()))
                .setLightTheme(theme.isLightTheme())
                .setStrokeColor(ColorCompat.getColor(ctx, theme.strokeColorRes()))
                .setTitleTextColor(tintColor).setContentTextColor(tintColor)
                .setDividerColor(ColorCompat.getColor(ctx, theme.strokeColorRes()))
                .setIconColorHex(String.format("#%08X", ColorCompat.getColor(ctx, theme.iconColorRes())))
        }
        builder.setCornerRadius(theme.cornerRadius()).setSecondaryCornerRadius(theme.cornerRadius())
            .setStrokeWidth(theme.strokeWidth()).setSecondaryStrokeWidth(theme.strokeWidth())
        builder.build()
    }

    /**
     * Reads ThemeRegistry once and restyles the strip views, the five tiles and their titles,
     * status texts and icons. It reads mContext, so it must not run before onAttach.
     */
    fun applyThemeColors(isPlaying: Boolean) {
        val theme = ThemeRegistry.getCurrentTheme()

        // Update backgrounds
        play_btn?.setBackgroundResource(theme.backgroundRes())
        prev_btn?.setBackgroundResource(theme.backgroundRes())
        next_btn?.setBackgroundResource(theme.backgroundRes())

        tv_open?.setBackgroundResource(theme.backgroundRes())

        trackLayout?.setBackgroundResource(theme.backgroundRes())


        // Update icons
        prev_btn?.setImageResource(theme.prevIconRes())
        next_btn?.setImageResource(theme.nextIconRes())

        // true picks playIconRes and false picks pauseIconRes, the same choice setPlayButtonIcon
        // makes.
        if (isPlaying) {
            play_btn?.setImageResource(ThemeRegistry.getCurrentTheme().playIconRes())
        } else {
            play_btn?.setImageResource(ThemeRegistry.getCurrentTheme().pauseIconRes())
        }

        // Update text colors
        trackNameView?.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        tv_open?.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        trackArtistView?.setTextColor(ColorCompat.getColor(mContext, theme.secondaryTextColorRes()))


        // Update panel background
        play_layout?.setBackgroundResource(theme.panelBackgroundRes())



        binding.clEqualizer.setBackgroundResource(theme.buttonBackgroundRes())
        binding.clSound.setBackgroundResource(theme.buttonBackgroundRes())
        binding.clVolume.setBackgroundResource(theme.buttonBackgroundRes())
        binding.clMarquee.setBackgroundResource(theme.buttonBackgroundRes())
        binding.clTheme.setBackgroundResource(theme.buttonBackgroundRes())

        binding.tvEqualizerTitle.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        binding.tvSoundTitle.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        binding.tvVolumeTitle.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        binding.tvMarqueeTitle.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))
        binding.tvThemeTitle.setTextColor(ColorCompat.getColor(mContext, theme.primaryTextColorRes()))

        binding.tvEqualizerStatus.setTextColor(
            ColorCompat.getColor(
                mContext,
                theme.secondaryTextColorRes()
            )
        )
        binding.tvSoundStatus.setTextColor(ColorCompat.getColor(mContext, theme.secondaryTextColorRes()))
        binding.tvVolumeStatus.setTextColor(ColorCompat.getColor(mContext, theme.secondaryTextColorRes()))


        // Mode 1 tints all five tile icons with one fixed colour resource and uses the
        // bg_home_theme02 background. Any other mode uses the theme's tint colour and
        // bg_home_theme.
        if (theme.themeMode() == 1) {
            binding.ivEqualizer.setColorFilter(
                ColorCompat.getColor(
                    mContext,
                    R.color.navigation_icon_color02_02
                )
            )
            binding.ivSound.setColorFilter(
                ColorCompat.getColor(
                    mContext,
                    R.color.navigation_icon_color02_02
                )
            )
            binding.ivMarquee.setColorFilter(
                ColorCompat.getColor(
                    mContext,
                    R.color.navigation_icon_color02_02
                )
            )
            binding.ivTheme.setColorFilter(
                ColorCompat.getColor(
                    mContext,
                    R.color.navigation_icon_color02_02
                )
            )
            binding.ivVolumeBoost.setColorFilter(
                ColorCompat.getColor(
                    mContext,
                    R.color.navigation_icon_color02_02
                )
            )
            binding.clThemeEqualizer.setBackgroundResource(R.drawable.bg_home_theme02)
        } else {

            binding.ivEqualizer.setColorFilter(ColorCompat.getColor(mContext, theme.tintColorRes()))
            binding.ivSound.setColorFilter(ColorCompat.getColor(mContext, theme.tintColorRes()))
            binding.ivMarquee.setColorFilter(ColorCompat.getColor(mContext, theme.tintColorRes()))
            binding.ivTheme.setColorFilter(ColorCompat.getColor(mContext, theme.tintColorRes()))
            binding.ivVolumeBoost.setColorFilter(ColorCompat.getColor(mContext, theme.tintColorRes()))
            binding.clThemeEqualizer.setBackgroundResource(R.drawable.bg_home_theme)
        }
    }

    /**
     * A null status shows "OFF", and any other string is shown as given. The call does nothing
     * before the view exists.
     */
    fun setEqualizerStatus(status: String?) {
        if(::binding.isInitialized) {
            if (status != null) binding.tvEqualizerStatus.text =
                status else binding.tvEqualizerStatus.text = "OFF"
        }
    }

    /**
     * Applies the same image alpha, which ImageView takes as 0 to 255, to all three strip buttons.
     * Their backgrounds are left unchanged.
     */
    fun setButtonAlpha(alpha: Int) {
        next_btn?.setImageAlpha(alpha)
        play_btn?.setImageAlpha(alpha)
        prev_btn?.setImageAlpha(alpha)
    }

    /**
     * A null value keeps its ":OFF" default. A non-null value is integer-divided by 10 before it
     * is formatted, so 555 prints as 55 and 9 prints as 0.
     */
    fun updateBassVirtualizerText(bass: Int?, virtualizer: Int?) {
        if(::binding.isInitialized) {
            var bassText: String? = ":OFF"
            var virtualizerText: String? = ":OFF"
            if (bass != null) {
                bassText = String.format(
                    resources.getString(R.string.equalizer2_format_small_notification_subtitle),
                    bass / 10
                )
            }
            if (virtualizer != null) {
                virtualizerText = String.format(
                    resources.getString(R.string.equalizer2_format_small_notification_subtitle),
                    virtualizer / 10
                )
            }
            // The status reads as bass label + bassText + space + virtualizer label +
            // virtualizerText. The OFF defaults already carry their own colon.
            binding.tvSoundStatus.text = mContext.getString(R.string.equalizer_main_bass_boost) + bassText + " " + mContext.getString(
                R.string.equalizer_main_virtualizer
            ) + virtualizerText
        }
    }
    private var argument1: String? = null
    private var argument2: String? = null

    /**
     * Logs the current view and then sets visibility only if the strip has been inflated.
     */
    fun setOpenViewVisibility(visibility: Int) {
        Logger.d("tvOpen=" + tv_open)
        if (tv_open != null) {
            tv_open!!.visibility = visibility
        }
    }

    /**
     * Null input returns early and leaves the previous volume status in place.
     */
    fun setMaxOrText(text: String?) {
        if(::binding.isInitialized) {
            if (text == null) {
                return
            }
            // The text is compared with the big-subtitle format filled with 200. An exact match
            // displays "MAX", and any other string, including other values from the same format,
            // is shown unchanged.
            if (text == String.format(
                    mContext.getString(R.string.equalizer2_format_big_notification_subtitle),
                    200
                )
            ) {
                binding.tvVolumeStatus.text = "MAX"
            } else {
                binding.tvVolumeStatus.text = text
            }
        }
    }

    fun setPlayButtonIcon(isPlaying: Boolean) {
        if (isPlaying) {
            play_btn?.setImageResource(ThemeRegistry.getCurrentTheme().playIconRes())
        } else {
            play_btn?.setImageResource(ThemeRegistry.getCurrentTheme().pauseIconRes())
        }
    }
    /**
     * Each argument is applied on its own, so a null name or artist keeps the text already shown.
     */
    fun setTrackInfo(trackName: String?, artistName: String?) {
        trackName?.let {
            trackNameView?.text = it
        }
        artistName?.let {
            trackArtistView?.text = it
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE as an int and does nothing before onViewCreated.
     */
    fun setTrackLayoutVisibility(visibility: Int) {
        trackLayout?.visibility = visibility
    }

    /**
     * Tiles 0, 1 and 2 report a feature index to the listener and then request an interstitial.
     * Theme and marquee open activities with request codes 55 and 57, whose results go to the host
     * activity. Strip buttons only forward to the listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_equalizer -> {
                listener?.onFeatureSelected(0)
                Logger.d("showInterstitialAds")
                AdsHelper.getInstance(mActivity.application)
                    .showInterstitialAd(mActivity)
            }
            R.id.cl_sound -> {
                listener?.onFeatureSelected(1)
                Logger.d("showInterstitialAds")
                AdsHelper.getInstance(mActivity.application)
                    .showInterstitialAd(mActivity)
            }
            R.id.cl_volume -> {
                listener?.onFeatureSelected(2)
                Logger.d("showInterstitialAds")
                AdsHelper.getInstance(mActivity.application)
                    .showInterstitialAd(mActivity)
            }
            // The result is delivered to the activity's onActivityResult because the activity, not
            // the fragment, starts the request.
            R.id.cl_theme -> {
                activity?.let {
                    it.startActivityForResult(
                        IntentFactory.createIntent(it, ThemeActivity2::class.java),55
                    )
                }
            }
            R.id.cl_marquee -> {
                activity?.let {
                    // Runs before the marquee screen opens, so the style is built even when no ad
                    // appears.
                    updateNotificationStyle()
                    // If the helper reports that no ad was shown, the screen opens immediately
                    // without the extra. If an ad is shown, the screen opens only when
                    // onAdDismissed fires, with the collapsible-banner extra set to false.
                    if (!AdsHelper.getInstance(it.application)
                            .showInterstitialAd(it, "", true, object : AdActionListener {
                                override fun onAdDismissed() {
                                    it.startActivityForResult(
                                        IntentFactory.createIntent(
                                            it,
                                            MarqueeSettings3Activity::class.java
                                        )
                                            .putExtra(
                                                "marquee_key_show_collapsible_banner",
                                                false
                                            ),57
                                    )
                                }
                                // A skipped ad starts nothing here, so on that path the marquee
                                // screen stays closed.
                                override fun onAdSkipped() {

                                }
                            })
                    ) {
                        it.startActivityForResult(
                            IntentFactory.createIntent(
                                it,
                                MarqueeSettings3Activity::class.java
                            ),57
                        )
                    }
                }
            }
            R.id.play_btn -> {
                listener?.onPlayPauseClicked()
            }
            R.id.prev_btn -> {
                listener?.onPreviousClicked()
            }
            R.id.next_btn -> {
                listener?.onNextClicked()
            }
            R.id.tv_open -> {
                listener?.onOpenClicked()
            }
            R.id.trackLayout -> {
                listener?.onTrackClicked()
            }
        }
    }

    /**
     * Every later call to mContext or mActivity depends on this step.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement VolumeListener is still accepted; only the callbacks are
        // lost.
        if (context is VolumeListener) {
            listener = context
        }
        this.mContext = context
        // This is a precondition: the host context must be an Activity, because the cast throws
        // ClassCastException otherwise.
        this.mActivity = context as Activity
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    }
    /**
     * The two strings are stored when the "param1" and "param2" arguments are present and stay
     * null otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            argument1 = it.getString("param1")
            argument2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = MainPlayBinding.inflate(layoutInflater, container, false)
        return binding.root
    }
    /**
     * The order of steps matters here: the strip views must be found before the listeners are set
     * and before the theme is applied, or the ?. calls would skip them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inflating with a null parent leaves the strip view without layout params at first.
        val mLayoutView: View =
            LayoutInflater.from(mContext).inflate(R.layout.main_play_layout, null)

        trackLayout = mLayoutView.findViewById(R.id.trackLayout)
        trackNameView = mLayoutView.findViewById(R.id.track_name)
        trackArtistView = mLayoutView.findViewById(R.id.track_artist)
        prev_btn = mLayoutView.findViewById(R.id.prev_btn)
        play_btn = mLayoutView.findViewById(R.id.play_btn)
        next_btn = mLayoutView.findViewById(R.id.next_btn)
        tv_open = mLayoutView.findViewById(R.id.tv_open)
        play_layout = mLayoutView.findViewById(R.id.playLayout)

        // addView gives the child default layout params for this container, which is why the
        // params read below are non-null. Reading them before this call would return null.
        binding.bottomContainer.addView(mLayoutView)

        binding.bottomContainer.setPadding(
            DimenUtils.dpToPx(mContext, 0),
            DimenUtils.dpToPx(mContext, 10),
            DimenUtils.dpToPx(mContext, 0),
            DimenUtils.dpToPx(mContext, 10),
        )

        // Forces the strip to full width and 60 dp high inside a container padded 10 dp above and
        // below, so the container ends up about 80 dp tall.
        val params = mLayoutView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = DimenUtils.dpToPx(mContext, 60)
        mLayoutView.layoutParams = params

        // ✅ Set click listeners
        binding.clEqualizer.setOnClickListener(this)
        binding.clSound.setOnClickListener(this)
        binding.clVolume.setOnClickListener(this)
        binding.clMarquee.setOnClickListener(this)
        binding.clTheme.setOnClickListener(this)
        // These calls use ?. because findViewById returns null when an id is missing from
        // main_play_layout.
        play_btn?.setOnClickListener(this)
        prev_btn?.setOnClickListener(this)
        next_btn?.setOnClickListener(this)
        tv_open?.setOnClickListener(this)
        trackLayout?.setOnClickListener(this)





        // Set initial theme
        val isPlaying = audioManager != null && audioManager!!.isMusicActive
        // The initial icon comes from AudioManager.isMusicActive, which reports whether any app is
        // playing music. Without an AudioManager it is treated as not playing.
        applyThemeColors(isPlaying)
    }
    companion object
}
