/*
 * Lets the user pick one of four themes on a page whose first theme index comes from the fragment
 * arguments, then saves the choice and finishes the host activity. onViewCreated wires the click
 * listeners and maps the saved theme index to a page position. Theme taps go through
 * selectThemeWithAd, which may wait for an interstitial to close before calling
 * applyThemeAndFinish. Each save path writes one index to both ThemePreferences and ThemeRegistry.
 * binding is inflated in onCreateView, which must run before any other method touches it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenvaro.promotion.ads.helper.AdsHelper
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity

/**
 * Screen for choosing one of four themes (positions 0 to 3 on the page, themes first to first + 3);
 * applying a theme finishes the host activity.
 */
class ThemePickerFragment : Fragment(), View.OnClickListener {
    lateinit var binding: ThemePickerBinding
    /**
     * Position on this page, from 0 to 3 when the saved theme belongs here; it falls outside that
     * range when the saved theme is on another page.
     */
    var currentPosition = 0
    /**
     * Read from ThemePreferences in onViewCreated; while it is true, theme taps skip the
     * interstitial and only move the check icons.
     */
    var isAdFree = true
    /** The theme index of position 0 on this page. */
    private val first: Int get() = arguments?.getInt(ARG_FIRST) ?: 0
    /**
     * Absolute theme index of the selection: first 4 and position 2 give theme 6.
     */
    private val themeIndex: Int get() = first + currentPosition

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.theme0?.setOnClickListener(this)
        binding.theme1?.setOnClickListener(this)
        binding.theme2?.setOnClickListener(this)
        binding.theme3?.setOnClickListener(this)
        binding.resetText?.setOnClickListener(this)
        binding.applyButton?.setOnClickListener(this)

        // When the preference reports ad-free, the ad group is shown and the content is narrowed
        // between guidelines at 13% and 86%.
        context?.let {
            isAdFree = ThemePreferences.isAdFree(it)
            if (isAdFree) {
                binding.adGroup?.visibility = View.VISIBLE
                binding.guidelineStart?.setGuidelinePercent(0.13f)
                binding.guidelineEnd?.setGuidelinePercent(0.86f)
            }
            // Converts the saved absolute index to a page position: with first 4, a saved 6 gives
            // 2 and a saved 1 gives -3.
            currentPosition = ThemePreferences.getThemeIndex(it) - first
        }
        Logger.d("currentPosition=$currentPosition")
        // A position outside 0..3 means the saved theme is not on this page, so no check is shown.
        if (currentPosition in 0..3) {
            updateSelectionIcons(currentPosition)
        }
    }

    /**
     * Shows both check views for pos and hides the other three pairs; a pos outside 0..3 hides
     * them all.
     */
    fun updateSelectionIcons(pos: Int) {
        currentPosition = pos
        binding.check0?.visibility = if (pos == 0) View.VISIBLE else View.GONE
        binding.check0Alt?.visibility = if (pos == 0) View.VISIBLE else View.GONE
        binding.check1?.visibility = if (pos == 1) View.VISIBLE else View.GONE
        binding.check1Alt?.visibility = if (pos == 1) View.VISIBLE else View.GONE
        binding.check2?.visibility = if (pos == 2) View.VISIBLE else View.GONE
        binding.check2Alt?.visibility = if (pos == 2) View.VISIBLE else View.GONE
        binding.check3?.visibility = if (pos == 3) View.VISIBLE else View.GONE
        binding.check3Alt?.visibility = if (pos == 3) View.VISIBLE else View.GONE
    }

    override fun onClick(v: View?) {
        when (v?.id ?: return) {
            binding.theme0.id -> selectThemeWithAd(0)
            binding.theme1.id -> selectThemeWithAd(1)
            binding.theme2.id -> selectThemeWithAd(2)
            binding.theme3.id -> selectThemeWithAd(3)
            // Reset writes absolute theme 0, not the first theme of this page, to preferences and
            // the registry, clears the pending-restart flag and relaunches MainActivity.
            binding.resetText.id -> {
                context?.let { ctx ->
                    currentPosition = 0
                    ThemePreferences.savePosition(ctx, 0)
                    ThemeRegistry.run {
                        setPresetIndex(currentPosition)
                        setCurrentTheme(getThemes().get(currentPosition))
                    }
                    ThemePreferences.setPendingRestart(ctx, false)
                    startActivity(IntentFactory.create(ctx, MainActivity::class.java))
                    finishWithTransition()
                }
            }
            // Saves first + currentPosition the same way, so this button also covers the ad-free
            // path, where theme taps save nothing.
            binding.applyButton.id -> {
                context?.let { ctx ->
                    ThemePreferences.savePosition(ctx, themeIndex)
                    ThemeRegistry.run {
                        setPresetIndex(themeIndex)
                        setCurrentTheme(getThemes().get(themeIndex))
                    }
                    ThemePreferences.setPendingRestart(ctx, false)
                    startActivity(IntentFactory.create(ctx, MainActivity::class.java))
                    finishWithTransition()
                }
            }
        }
    }

    /**
     * When an interstitial is shown, applying waits for its close callback and is skipped if the
     * host activity is finishing or destroyed by then; the failure callback does nothing, and a
     * false return applies at once.
     */
    fun selectThemeWithAd(pos: Int) {
        if (isAdFree) {
            applyThemeAndFinish(pos)
            return
        }
        val hostActivity = activity ?: return
        val shown = AdsHelper.getInstance(hostActivity.application).showInterstitialAd(hostActivity, "", true,
            object : AdActionListener {
                override fun onAdFailed() {}
                override fun onAdClosed() {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed) {
                        applyThemeAndFinish(pos)
                    }
                }
            })
        if (!shown) {
            applyThemeAndFinish(pos)
        }
    }

    fun applyThemeAndFinish(pos: Int) {
        updateSelectionIcons(pos)
        // The rest runs only when isAdFree is false; otherwise the tap just moves the check icons
        // and the apply button does the saving.
        if (!isAdFree) {
            // Detaching the theme listeners stops further taps from starting another ad or save
            // while the activity finishes.
            binding.theme0?.setOnClickListener(null)
            binding.theme1?.setOnClickListener(null)
            binding.theme2?.setOnClickListener(null)
            binding.theme3?.setOnClickListener(null)
            val registry = ThemeRegistry
            // Compared before saving so the result can tell MainActivity whether the theme
            // actually changed.
            val changed = registry.getPresetIndex() != themeIndex
            if (changed) {
                context?.let { ThemePreferences.savePosition(it, themeIndex) }
                registry.run {
                    setPresetIndex(themeIndex)
                    setCurrentTheme(getThemes().get(themeIndex))
                }
            }
            activity?.run {
                val mainIntent = IntentFactory.create(this, MainActivity::class.java)
                val extras = Bundle().apply {
                    putBoolean("is_cancel_select_theme", !changed)
                }
                // Result code 58 carries is_cancel_select_theme, which is true when the chosen
                // theme already matched the current preset.
                setResult(58, mainIntent.putExtras(extras))
            }
            finishWithTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ThemePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * overridePendingTransition comes right after finish so the zoom animations replace the
     * default exit transition.
     */
    fun finishWithTransition() {
        activity?.finish()
        applyZoomTransition()
    }

    fun applyZoomTransition() {
        activity?.overridePendingTransition(R.anim.zoomin, R.anim.zoomout)
    }

    companion object {
        private const val ARG_FIRST = "first_theme"

        /**
         * first is kept in the arguments, so it survives fragment recreation; without it, first
         * reads as 0.
         */
        fun newInstance(first: Int): ThemePickerFragment =
            ThemePickerFragment().apply { arguments = Bundle().apply { putInt(ARG_FIRST, first) } }
    }
}
