/*
 * Shows the music-stream volume and an extra boost on one arc control. The code maps a percent of
 * 0 to 200 onto arc values 0 to maxProgress: 0–100 sets the system STREAM_MUSIC volume, and
 * 100–200 sets a boost gain that is stored in BoostPrefs and reported to the host through
 * VolumeListener. Changes arrive from dragging the arc (the listener set up in initData), tapping
 * a level in the VolumeAdapter grid (onVolumeChanged), the host pushing values (updateVolume,
 * applyVolumeChange, refreshVolumeState) and theme changes (applyTheme). Most paths then bring the
 * icon, its tint, the formatted text, the callback and the grid selection in line. currentVolume,
 * maxVolume and boostValue are shared across all of them, and initData must run before the methods
 * that dereference adapter with !!.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import equalizer.bassboost.volume.booster.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fenvaro.eq.bassbooster.view.ArcProgressView

class VolumeFragment : BaseFragment(), VolumeAdapter.AdapterListener {
    /**
     * Assigned in onCreateView, so any method touching binding before that throws an
     * uninitialized-property exception.
     */
    private lateinit var binding: FragmentVolumeBinding

    /**
     * Set only when the host context implements VolumeListener; otherwise every callback?. call
     * below is skipped.
     */
    private var callback: VolumeListener? = null
    private var adapter: VolumeAdapter? = null
    /**
     * Boost gain in arc units, 0 up to arc.maxProgress: percent 150 with maxProgress 100 gives
     * (150 - 100) * 100 / 100 = 50.
     */
    private var boostValue = 0
    /**
     * System music volume in stream steps, 0 to maxVolume, kept in step with what setSystemVolume
     * last wrote or what the host reported.
     */
    private var currentVolume = 0
    /**
     * Stays 0 when no AudioManager is available, because of the elvis fallback in onCreate.
     */
    private var maxVolume = 0
    private var audioManager: AudioManager? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 500 ms after a drag or level tap ends, to tell the host the dragging state is over;
     * pending posts are removed whenever a new interaction starts.
     */
    private val hideRunnable = Runnable { hideBoost() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The AudioManager is read once here and reused; later methods fetch it again only if it
        // is still null.
        audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        maxVolume = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement VolumeListener still gets a working control, but receives
        // no text, value or boost updates.
        if (context is VolumeListener) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVolumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * Pushes the current text to the host, restyles the views for the current theme, then asks the
     * host to refresh the volume.
     */
    override fun onFinishInflate() {
        Logger.d("onFinishInflate")
        callback?.onTextChanged(binding.volumeText.text.toString())
        applyTheme()
        callback?.refreshVolume()
    }

    /**
     * Binding to the service repeats the same text, theme and refresh steps as onFinishInflate.
     */
    override fun onServiceBound() = onFinishInflate()

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending hide keeps onDraggingChanged(false) from reaching the host after
        // the fragment is destroyed.
        handler.removeCallbacks(hideRunnable)
    }

    fun initData() {
        // Reuses the manager from onCreate when present, so a second call does not query the
        // system service again.
        audioManager = audioManager ?: context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        try {
            // If the manager is null the !! throws; the catch leaves currentVolume at its previous
            // value, 0 on first use.
            currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Four preset levels per row, laid out vertically.
        binding.volumeList?.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
        binding.volumeList?.itemAnimator = DefaultItemAnimator()

        adapter = VolumeAdapter(context)
        // The fragment is the adapter's listener, so a tap on a level arrives in onVolumeChanged.
        adapter!!.setListener(this)
        binding.volumeList?.adapter = adapter

        val theme = ThemeRegistry.currentTheme
        // At or above the system maximum the arc shows the stored boost: boost 50 with maxProgress
        // 100 gives (50 / 100 + 1) / 2 * 100 = 75, which is percent 150 by this file's mapping.
        if (currentVolume >= maxVolume) {
            context?.let { boostValue = BoostPrefs.getBoostGain(it) }
            binding.arcProgress?.let { arc ->
                arc.value = ((boostValue * 1f / arc.maxProgress + 1) / 2f * arc.maxProgress).toInt()
            }
        } else {
            // Below the maximum no boost applies: volume 9 of 15 with maxProgress 100 gives 9 / 15
            // * 50 = 30, which is percent 60.
            boostValue = 0
            binding.arcProgress?.let { arc ->
                arc.value = (currentVolume * 1f / maxVolume * (arc.maxProgress / 2f)).toInt()
            }
            // Saving 0 clears any stored boost, so a later launch does not restore a boost while
            // the system volume is below maximum.
            context?.let { BoostPrefs.saveBoostGain(it, boostValue) }
        }

        // 0 shows the mute icon, 1–100 the volume icon, and anything above 100 the boost icon with
        // the inactive tint.
        binding.arcProgress?.let { arc ->
            binding.volumeIcon?.setImageResource(
                if (arc.percent <= 100) {
                    if (arc.percent > 0) theme.volumeIconRes() else theme.muteIconRes()
                } else {
                    theme.boostIconRes()
                }
            )
            updateIconTint(arc.percent <= 100)
        }

        if (callback != null) {
            // The boost is sent to the host through a coroutine queued on the main thread, not
            // called inline.
            CoroutineScope(Dispatchers.Main).launch {
                callback?.onBoostChanged(boostValue)
            }
        }

        Logger.d("volumePercent=$boostValue")
        context?.let {
            binding.volumeText.text =
                String.format(it.getString(R.string.equalizer2_format_big_notification_subtitle), binding.arcProgress?.percent)
        }
        callback?.onTextChanged(binding.volumeText.text.toString())
        Logger.v("setVolumeValue")
        callback?.onValueChanged(binding.arcProgress?.percent ?: 0)

        binding.arcProgress?.setOnPercentChangeListener(object :
            ArcProgressView.OnPercentChangeListener {
            override fun onTouchRejected() {}

            // Cancelling the pending hide keeps a hide from an earlier drag from ending this one
            // early.
            override fun onProgressDragged() {
                callback?.let {
                    it.vibrate()
                    handler.removeCallbacks(hideRunnable)
                    it.onDraggingChanged(true)
                }
            }

            override fun onPercentChanged(
                view: ArcProgressView,
                percent: Int,
                fromTouch: Boolean
            ) {
                // Applies the new percent to the system volume or boost first, so the text and
                // host see the updated state.
                setVolumeAndBoost(percent, fromTouch)
                context?.let {
                    binding.volumeText.text = String.format(
                        it.getString(R.string.equalizer2_format_big_notification_subtitle),
                        percent
                    )
                    callback?.onTextChanged(binding.volumeText.text.toString())
                }
                // Any live drag value is treated as custom, so the grid selection is dropped until
                // release checks for an exact level.
                adapter!!.clearSelection()
            }

            override fun onDragReleased() {
                Logger.d("volumePercent=$boostValue")
                context?.let {
                    // The boost is saved only on release, not on each drag step.
                    BoostPrefs.saveBoostGain(it, boostValue)
                }
                context?.let {
                    // Matches the shown text against each level formatted the same way; a match
                    // selects that level, otherwise the selection stays cleared.
                    for (i in VolumeAdapter.levels.indices) {
                        if (binding.volumeText.text.toString() == String.format(
                                it.getString(R.string.equalizer2_format_big_notification_subtitle),
                                VolumeAdapter.levels[i]
                            )
                        ) {
                            adapter!!.select(i)
                            break
                        } else {
                            adapter!!.clearSelection()
                        }
                    }
                }
                Logger.v("setVolumeValue")
                callback?.onValueChanged(binding.arcProgress?.percent ?: 0)
                handler.removeCallbacks(hideRunnable)
                // The host is told dragging ended 500 ms after release, unless another interaction
                // removes the post first.
                handler.postDelayed(hideRunnable, 500L)
            }
        })

        // Unlike the release handler, this loop never clears, so with no matching level the
        // adapter keeps its current selection.
        context?.let { ctx ->
            for (i in VolumeAdapter.levels.indices) {
                if (binding.volumeText.text.toString() == String.format(
                        ctx.getString(R.string.equalizer2_format_big_notification_subtitle),
                        VolumeAdapter.levels[i]
                    )
                ) {
                    adapter!!.select(i)
                    break
                }
            }
        }
    }

    fun applyTheme() {
        // Without a context no theme colors can be resolved, so nothing is restyled.
        val ctx = context ?: return
        binding.arcProgress?.setEnable(true)

        val theme = ThemeRegistry.currentTheme
        binding.arcProgress?.setImageResource(theme)

        binding.volumeText.setTextColor(ColorCompat.getColor(ctx, theme.systemVolumeColor))
        binding.titleText?.setTextColor(ColorCompat.getColor(ctx, theme.titleColorRes()))

        binding.arcProgress?.let { arc ->
            binding.volumeIcon?.setImageResource(
                if (arc.percent <= 100) {
                    if (arc.percent > 0) theme.volumeIconRes() else theme.muteIconRes()
                } else {
                    theme.boostIconRes()
                }
            )
            updateIconTint(arc.percent <= 100)
        }

        val presetIndex = ThemeRegistry.presetIndex
        // Preset 4 adds outer and inner text shadows; every other preset clears both, so switching
        // away from 4 leaves no shadow behind.
        if (presetIndex == 4) {
            binding.volumeText.apply {
                setOuterShadow(15f, 0f, 2f, Color.BLACK)
                setInnerShadow(10f, 0f, 3f, ColorCompat.getColor(ctx, R.color.magic_text05))
            }
        } else {
            binding.volumeText.clearOuterShadow()
            binding.volumeText.clearInnerShadow()
        }

        // Rebinds every level so the grid picks up the new theme.
        adapter?.notifyDataSetChanged()

        audioManager = audioManager ?: ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

        val paramIcon = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Fresh layout params replace the old ones in full, so constraints from a previous preset
        // do not linger.
        val paramText = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Presets 4 and 7 stack the value text above the icon; the rest place it beside the icon
        if (presetIndex == 4 || presetIndex == 7) {
            paramText.width = DimenUtils.toPx(ctx, 60)
            paramText.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.volumeText.gravity = Gravity.CENTER
            binding.volumeText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            if (presetIndex == 7) {
                binding.volumeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                paramText.topMargin = DimenUtils.toPx(ctx, 6)
            } else {
                binding.volumeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            paramText.bottomToTop = R.id.img_volume_boost
            paramText.endToEnd = R.id.apv_volume
            paramText.startToStart = R.id.apv_volume
            paramText.topToTop = R.id.apv_volume
            // 2 is ConstraintLayout's packed chain style, keeping text and icon together, centered
            // vertically on the arc.
            paramText.verticalChainStyle = 2
            if (presetIndex == 7) {
                paramIcon.width = DimenUtils.toPx(ctx, 16)
                paramIcon.height = DimenUtils.toPx(ctx, 16)
            } else {
                paramIcon.width = ViewGroup.LayoutParams.WRAP_CONTENT
                paramIcon.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            paramIcon.bottomToBottom = R.id.apv_volume
            paramIcon.endToEnd = R.id.apv_volume
            paramIcon.startToStart = R.id.apv_volume
            // With bottomToTop above, the text and icon are constrained to each other's edges,
            // which forms the vertical chain.
            paramIcon.topToBottom = R.id.tv_boost_value
        } else {
            paramIcon.width = ViewGroup.LayoutParams.WRAP_CONTENT
            paramIcon.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The icon sits 16 dp from the parent's top-start corner, and the text is centered
            // vertically beside it.
            paramIcon.marginStart = DimenUtils.toPx(ctx, 16)
            paramIcon.topMargin = DimenUtils.toPx(ctx, 16)
            paramIcon.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            paramIcon.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            paramText.width = DimenUtils.toPx(ctx, 60)
            paramText.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.volumeText.gravity = Gravity.CENTER
            binding.volumeText.textAlignment = View.TEXT_ALIGNMENT_CENTER
            binding.volumeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            paramText.bottomToBottom = R.id.img_volume_boost
            paramText.startToEnd = R.id.img_volume_boost
            paramText.topToTop = R.id.img_volume_boost
        }

        binding.volumeIcon?.layoutParams = paramIcon
        binding.volumeText.layoutParams = paramText
    }

    override fun onVolumeChanged(value: Int, percent: Int) {
        // Exits when the fragment is detached, before the adapter is dereferenced.
        context ?: return
        // value is a level index; tapping the level that is already selected does nothing.
        if (adapter!!.getSelectedPosition() == value) return
        val ctx = context ?: return
        // The last level goes above the system maximum, so it asks for confirmation first
        if (value == VolumeAdapter.levels.size - 1 && AppUtils.shouldConfirmMaxVolume(ctx)) {
            val theme = ThemeRegistry.currentTheme
            val confirmDialog = AlertDialog.Builder(ctx)
                .setTitle(resources.getString(R.string.promotion_tips))
                .setMessage(resources.getString(R.string.equalizer2_tips_max_volume))
                .setPositiveButton(resources.getString(android.R.string.ok), null)
                .setNegativeButton(resources.getString(android.R.string.cancel), null)
                .setCancelable(true)
                .show()
            // -1 is the dialog's positive button and -2 its negative one.
            confirmDialog.getButton(-1).setOnClickListener { _ ->
                confirmMaxVolume(ctx, value, percent, confirmDialog)
            }
            confirmDialog.getButton(-2).setOnClickListener { _ ->
                dismissDialog(confirmDialog)
            }
            confirmDialog.getButton(-1).setTextColor(ColorCompat.getColor(ctx, theme.dialogButtonColorRes()))
            confirmDialog.getButton(-2).setTextColor(ColorCompat.getColor(ctx, android.R.color.black))
        } else {
            // A level tap is handled like a short drag: the pending hide is cancelled, dragging is
            // reported, and a hide is posted 500 ms later.
            handler.removeCallbacks(hideRunnable)
            callback?.onDraggingChanged(true)
            adapter?.select(value)
            setVolumeAndBoost(percent, true)
            binding.arcProgress?.let { arc ->
                arc.value = (arc.maxProgress * percent / 200f).toInt()
            }
            binding.volumeText.text =
                String.format(ctx.getString(R.string.equalizer2_format_big_notification_subtitle), percent)
            callback?.onTextChanged(binding.volumeText.text.toString())
            Logger.v("setVolumeValue")
            callback?.onValueChanged(percent)
            callback?.vibrate()
            // Saved at once, since a tap has no release step to save it.
            BoostPrefs.saveBoostGain(ctx, boostValue)
            handler.postDelayed(hideRunnable, 500)
        }
    }

    private fun confirmMaxVolume(
        context: Context,
        value: Int,
        percent: Int,
        confirmDialog: AlertDialog
    ) {
        // Called with false once the user confirms, which presumably stops the confirmation from
        // being asked again; the rest repeats the tap branch of onVolumeChanged without the
        // dragging and hide steps.
        AppUtils.setConfirmShown(context, false)
        adapter!!.select(value)
        setVolumeAndBoost(percent, true)
        binding.arcProgress?.let { arc ->
            arc.value = (arc.maxProgress * percent / 200f).toInt()
        }
        binding.volumeText.text =
            String.format(context.getString(R.string.equalizer2_format_big_notification_subtitle), percent)
        callback?.onTextChanged(binding.volumeText.text.toString())
        Logger.v("setVolumeValue")
        callback?.onValueChanged(percent)
        callback?.vibrate()
        context.let { BoostPrefs.saveBoostGain(it, boostValue) }
        confirmDialog.dismiss()
    }

    /**
     * value is a percent; fromTouch decides whether the boost change is sent to the host.
     */
    private fun setVolumeAndBoost(value: Int, fromTouch: Boolean) {
        val theme = ThemeRegistry.currentTheme
        if (value <= 100) {
            binding.volumeIcon?.setImageResource(if (value > 0) theme.volumeIconRes() else theme.muteIconRes())
            updateIconTint(true)
            // Scales the percent to stream steps and rounds to the nearest step: percent 60 with
            // maxVolume 15 gives 9, and percent 50 gives rint(7.5) = 8.
            currentVolume = Math.rint(maxVolume.toDouble() * value / 100.0).toInt()
            setSystemVolume(currentVolume)
            // Moving back to 100 or below by touch drops any boost and tells the host it is now 0.
            if (fromTouch && callback != null && boostValue > 0) {
                boostValue = 0
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.onBoostChanged(boostValue)
                }
            }
        } else {
            binding.volumeIcon?.setImageResource(theme.boostIconRes())
            updateIconTint(false)
            // Entering the boost range first raises the system volume to its maximum, once, so the
            // boost sits on top of full volume.
            if (currentVolume < maxVolume) {
                currentVolume = maxVolume
                setSystemVolume(currentVolume)
            }
            // Percent above 100 is mapped onto the boost range
            binding.arcProgress?.let { arc ->
                boostValue = ((value - 100) * arc.maxProgress / 100f).toInt()
            }
            if (fromTouch && callback != null) {
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.onBoostChanged(boostValue)
                }
            }
        }
    }

    /**
     * Takes state pushed by the host; unlike the touch paths it neither writes the system volume
     * nor calls onValueChanged, so it cannot echo the change back.
     */
    fun updateVolume(percent: Int, volume: Int, boost: Int) {
        Logger.v("volume=$volume")
        currentVolume = volume
        boostValue = boost
        val theme = ThemeRegistry.currentTheme
        if (percent <= 100) {
            binding.volumeIcon?.setImageResource(if (percent > 0) theme.volumeIconRes() else theme.muteIconRes())
            updateIconTint(true)
        } else {
            binding.volumeIcon?.setImageResource(theme.boostIconRes())
            updateIconTint(false)
        }
        binding.arcProgress?.let { arc ->
            arc.value = (arc.maxProgress * percent / 200f).toInt()
        }
        context?.let { ctx ->
            binding.volumeText.text =
                String.format(ctx.getString(R.string.equalizer2_format_big_notification_subtitle), percent)
            callback?.onTextChanged(binding.volumeText.text.toString())
            // Selects the matching level; since clearSelection runs on each miss before a match,
            // the net effect is the match selected or nothing selected.
            for (i in VolumeAdapter.levels.indices) {
                if (binding.volumeText.text.toString() == String.format(
                        ctx.getString(R.string.equalizer2_format_big_notification_subtitle),
                        VolumeAdapter.levels[i]
                    )
                ) {
                    adapter!!.select(i)
                    break
                } else {
                    adapter!!.clearSelection()
                }
            }
        }
    }

    fun applyVolumeChange(volume: Int) {
        context?.let { ctx ->
            Logger.v("volume=${volume}_mVolume=$currentVolume")
            // Runs only when the reported system volume differs from the known one, so an echo of
            // this fragment's own setSystemVolume call changes nothing.
            if (volume != currentVolume) {
                currentVolume = volume
                val theme = ThemeRegistry.currentTheme
                binding.volumeIcon?.setImageResource(if (currentVolume > 0) theme.volumeIconRes() else theme.muteIconRes())
                updateIconTint(true)
                // An outside volume change ends any boost and puts the arc back in the 0–100 half.
                boostValue = 0
                binding.arcProgress?.let { arc ->
                    arc.value = (currentVolume * 1f / maxVolume * (arc.maxProgress / 2f)).toInt()
                    binding.volumeText.text =
                        String.format(ctx.getString(R.string.equalizer2_format_big_notification_subtitle), arc.percent)
                    callback?.onTextChanged(binding.volumeText.text.toString())
                    callback?.onValueChanged(arc.percent)
                }
                for (i in VolumeAdapter.levels.indices) {
                    if (binding.volumeText.text.toString() == String.format(
                            ctx.getString(R.string.equalizer2_format_big_notification_subtitle),
                            VolumeAdapter.levels[i]
                        )
                    ) {
                        adapter?.select(i)
                        break
                    } else {
                        adapter?.clearSelection()
                    }
                }
            }
        }
    }

    private fun dismissDialog(dialog: AlertDialog) {
        dialog.dismiss()
    }

    override fun refresh() = refreshVolumeState()

    fun refreshVolumeState() {
        val ctx = context ?: return
        // Acts only while a boost is stored: it is reset to 0 and the arc is redrawn from the real
        // system volume.
        if (BoostPrefs.getBoostGain(ctx) > 0) {
            try {
                currentVolume = audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)
                Logger.d("mVolume=$currentVolume")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val theme = ThemeRegistry.currentTheme
            // Unlike the other methods, this one checks the theme for null before drawing the
            // icon.
            if (theme != null) {
                binding.volumeIcon?.setImageResource(if (currentVolume > 0) theme.volumeIconRes() else theme.muteIconRes())
                updateIconTint(true)
            }
            boostValue = 0
            binding.arcProgress?.let { arc ->
                arc.value = (currentVolume * 1f / maxVolume * (arc.maxProgress / 2f)).toInt()
                binding.volumeText.text =
                    String.format(ctx.getString(R.string.equalizer2_format_big_notification_subtitle), arc.percent)
                callback?.onTextChanged(binding.volumeText.text.toString())
                Logger.v("setVolumeValue")
                callback?.onValueChanged(arc.percent)
            }
            // Persisting 0 keeps the stored boost matching the reset state.
            BoostPrefs.saveBoostGain(ctx, boostValue)
            for (i in VolumeAdapter.levels.indices) {
                if (binding.volumeText.text.toString() == String.format(
                        ctx.getString(R.string.equalizer2_format_big_notification_subtitle),
                        VolumeAdapter.levels[i]
                    )
                ) {
                    adapter!!.select(i)
                    break
                }
            }
        }
    }

    private fun hideBoost() {
        callback?.onDraggingChanged(false)
    }

    /**
     * An empty body; callers get no state reset from it.
     */
    fun resetState() {}

    fun stopArcAnimation() {
        binding.arcProgress?.animateIn()
    }

    fun refreshIfVisible() {
        Logger.d("isVisible()=${isVisible}")
        // Gives vibration and a knob shake only when the system volume is already at its maximum
        // and the fragment is on screen.
        if (currentVolume == maxVolume && isVisible) {
            callback?.vibrate()
            if (binding.arcProgress != null) {
                binding.arcProgress?.shakeKnob()
            }
        }
    }

    fun updateIconTint(isVolume: Boolean) {
        val theme = ThemeRegistry.currentTheme
        // true tints with the theme's volume color, false with its inactive color, which the boost
        // range uses.
        context?.let { ctx ->
            binding.volumeIcon?.setColorFilter(
                ColorCompat.getColor(ctx, if (isVolume) theme.systemVolumeColor else theme.inactiveColorRes())
            )
        }
    }

    /**
     * Flags 0 changes the volume without showing the system volume panel.
     */
    fun setSystemVolume(volume: Int) {
        try {
            context?.let { ctx ->
                audioManager = audioManager ?: ctx.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    companion object
}
