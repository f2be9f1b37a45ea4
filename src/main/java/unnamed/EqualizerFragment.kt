/*
 * Drives an equalizer screen. It builds one seek bar per band, turns each bar's 0–100 progress
 * into a band level, sends that level to the audio effect and mirrors it in currentValues. It also
 * shows the preset dropdown, where a tap applies a preset and a long press opens rename/delete.
 * ThemeRegistry.selectedIndex is the shared state that links these paths, with -1 meaning the
 * custom preset. The order of calls matters: onAttach supplies the activity and callback,
 * onViewCreated builds the bars, lazyLoad loads the saved preset into them, and onPause writes the
 * preset choice and custom levels back.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvaro.promotion.ads.helper.AdsHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.view.EqulizerSeekBar
import net.fenvaro.eq.bassbooster.view.SwitchButton

class EqualizerFragment : BaseFragment(), View.OnClickListener, SwitchButton.OnChangeListener {
    lateinit var binding: EqualizerBinding
    /**
     * Indexed by band number, not by on-screen position; it is rebuilt whenever setupSeekBars
     * runs.
     */
    private var seekBars: Array<EqulizerSeekBar?>? = null
    /**
     * One level per band, in band order and in the same units as minLevel..maxLevel. It is filled
     * from a preset or from stored custom levels, and saved in onPause when the custom preset is
     * shown.
     */
    var currentValues: IntArray? = null
    /**
     * Becomes true only after lazyLoad has run, so onPause never saves before any preset state was
     * loaded.
     */
    private var resumed = false
    private var activity: MainActivity? = null
    var callback: VolumeListener? = null
    private var audioManager: AudioManager? = null
    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    var adapter: PresetAdapter? = null
    private var editDialog: PresetDialog? = null
    private var newPresetDialog: PresetDialog? = null
    var eqHelper: EqHelper? = null
    private var preferences: SharedPreferences? = null
    /**
     * Reset to true by rebuildEqualizer so that slideInEqList runs its offset once more after the
     * bars are rebuilt.
     */
    private var needsSlideIn = true
    val mainActivity: MainActivity? get() = activity
    val presetListener: VolumeListener? get() = callback

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EqualizerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners and seek bars can only be set up here, after binding has been inflated
        // in onCreateView.
        bindClickListeners()
    }

    fun bindClickListeners() {
        binding.switchButton?.setOnchangeListener(this)
        binding.clList?.setOnClickListener(this)
        binding.viDisable?.setOnClickListener(this)
        binding.imgSave?.setOnClickListener(this)
        setupSeekBars()
    }

    /**
     * Clears the container and inflates fresh bars, so calling it again (as rebuildEqualizer does)
     * replaces the old bars. Both currentValues and seekBars are reallocated to the current band
     * count, which drops the old levels until refreshPresetState fills them again.
     */
    fun setupSeekBars() {
        val bands = EqualizerPresets.bands
        currentValues = IntArray(bands.count())
        seekBars = arrayOfNulls(bands.count())
        binding.eqContainer?.removeAllViews()
        val theme = ThemeRegistry.currentTheme
        binding.eqContainer?.setHalfNumber(20)
        seekBars?.let { bars ->
            if (EffectSupport.get().isSupported) {
                // Bands are inflated from the last one so the container shows them in reverse order
                for (index in bands.count() - 1 downTo 0) {
                    bars[index] = LayoutInflater.from(context)
                        .inflate(equalizer.bassboost.volume.booster.R.layout.eq_lib_item_layout, null) as EqulizerSeekBar
                    bars[index]?.tag = index
                    // With 5 bands, band 4 is added at position 0, band 3 at 1, and so on down to
                    // band 0 at position 4, so the container holds the bars as 4,3,2,1,0.
                    binding.eqContainer?.addView(bars[index], EqualizerPresets.bands.count() - 1 - index)
                }
            } else {
                for (index in 0 until bands.count()) {
                    bars[index] = LayoutInflater.from(context)
                        .inflate(equalizer.bassboost.volume.booster.R.layout.eq_lib_item_layout, null) as EqulizerSeekBar
                    bars[index]?.tag = index
                    binding.eqContainer?.addView(bars[index], index)
                }
            }
            val bandCount = EqualizerPresets.bands.count()
            // Listeners are attached in a second pass by band index, so each closure captures its
            // own band number whichever layout order was used above.
            for (index in 0 until bandCount) {
                val seekBar = bars[index]!!
                seekBar.setOnSeekBarChangeListener(object : EqulizerSeekBar.SeekBarListener {
                    override fun onStartTouch() {
                        callback?.vibrate()
                    }

                    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
                        // Each progress change starts its own coroutine on the IO dispatcher, so
                        // the effect update and the callback below run off the main thread.
                        CoroutineScope(Dispatchers.IO).launch {
                            val min = bands.minLevel()
                            // Maps 0–100 linearly onto the band range: with min -1500 and max
                            // 1500, progress 50 gives -1500 + (0.5 * 3000) = 0, and progress 100
                            // gives 1500. The result is truncated toward zero by toInt.
                            val value = min + (progress.toFloat() / 100.0f * (bands.maxLevel() - bands.minLevel())).toInt()
                            seekBarChangeTask(this@EqualizerFragment, index, value, fromUser)
                            val impl = EffectSupport.get()
                            // The level is narrowed to Short, as setBandLevel expects.
                            impl.setBandLevel(index.toShort(), value.toShort())
                            notifyBandChanged(index, value)
                        }
                    }

                    override fun onStopTouch() {
                        // Effects are synced once, when the finger lifts, rather than on every
                        // progress step.
                        callback?.syncEffects()
                    }

                    override fun onGuideRequested() {
                        GuideHelper.show(context, binding.switchButton, GuideHelper.Target.EQ)
                    }
                })
            }
        }
    }

    /**
     * The callback is set only when the host implements VolumeListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VolumeListener) {
            callback = context
        }
        // The cast throws if the host is a non-null context that is not a MainActivity; a null
        // result leaves activity null.
        activity = context as MainActivity?
        preferences = activity?.getSharedPreferences("setting_preference", Context.MODE_PRIVATE)
        audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only once the activity reference from onAttach is present.
        activity?.let { eqHelper = PresetStore(it) }
    }

    /**
     * Loads the saved preset into the bars, marks the fragment as resumed for onPause, then
     * enables or disables the controls from the callback's switch state. With no callback, the
     * switch counts as off.
     */
    override fun lazyLoad() {
        refreshPresetState(true)
        resumed = true
        val switchOn = if (callback != null) callback!!.isEqualizerEnabled() else false
        setControlsEnabled(switchOn)
        val theme = ThemeRegistry.currentTheme
        SwitchStyle.builder()
            .onBitmap(theme.onBitmap)
            .offBitmap(theme.offBitmap)
            .animated(false)
            .build()
    }

    /**
     * A service bind reloads the same state as a lazy load.
     */
    override fun onServiceBound() = lazyLoad()

    override fun onResume() {
        super.onResume()
        slideInEqList()
    }

    override fun onDetach() {
        super.onDetach()
        activity = null
    }

    /**
     * The custom case is detected by comparing the shown preset name with the localized custom
     * label, not by selectedIndex. Band levels are stored only for the custom preset, because a
     * named preset's levels live in its preset entry.
     */
    override fun onPause() {
        super.onPause()
        if (!resumed) return
        AppUtils.savePresetPosition(activity, ThemeRegistry.selectedIndex)
        val isCustom = binding.tvPresetName.text.toString() == resources.getString(equalizer.bassboost.volume.booster.R.string.fenvaro_custom)
        if (isCustom) {
            AppUtils.saveCustomEqualizer(activity, true)
            AppUtils.saveBandValues(activity, currentValues)
        } else {
            AppUtils.saveCustomEqualizer(activity, false)
        }
    }

    /**
     * Picks the levels source. In the custom case, stored band levels are copied into
     * currentValues. Otherwise the levels come from the selected preset, with an out-of-range
     * index clamped to 0: selectedIndex 7 with 5 presets shows preset 0. Either way, every bar is
     * then made visible and set from currentValues.
     */
    fun refreshPresetState(applySwitchState: Boolean) {
        val isCustom = AppUtils.isCustomEqualizer(activity)
        Logger.d("isCustom=$isCustom")
        if (isCustom) {
            currentValues?.let {
                val stored = AppUtils.getBandLevels(activity)
                // copyValues copies stored.size entries, so a stored array longer than
                // currentValues makes System.arraycopy throw.
                copyValues(stored, it)
            }
            // -1 marks the custom (unsaved) preset
            ThemeRegistry.selectedIndex = -1
            binding.tvPresetName.text = resources.getString(equalizer.bassboost.volume.booster.R.string.fenvaro_custom)
            callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
            binding.imgPresetIcon?.setImageResource(equalizer.bassboost.volume.booster.R.mipmap.home_icon17_normal)
            val switchOn = if (callback != null) callback!!.isEqualizerEnabled() else false
            binding.groupCustom?.visibility = if (switchOn) View.VISIBLE else View.INVISIBLE
        } else {
            binding.groupCustom?.visibility = View.INVISIBLE
            // Presets are loaded on first use, and again whenever the list is empty.
            if (ThemeRegistry.presets.isEmpty()) ThemeRegistry.reloadPresets(activity)
            val presets = ThemeRegistry.presets
            val index = ThemeRegistry.selectedIndex
            val safeIndex = if (index < 0 || index >= presets.size) 0 else index
            ThemeRegistry.selectedIndex = safeIndex
            currentValues?.let { copyValues(presets[safeIndex].values, it) }
            binding.tvPresetName.text = presets[safeIndex].name
            callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
            binding.imgPresetIcon?.setImageResource(ThemeRegistry.presetIcon(presets[safeIndex].id))
            context?.let {
                binding.imgPresetIcon?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
            }
        }
        seekBars?.let {
            val bandCount = EqualizerPresets.bands.count()
            for (i in 0 until bandCount) {
                it[i]?.visibility = View.VISIBLE
                currentValues?.let { gains ->
                    val gain = gains[i]
                    it[i]?.initProgress(gain, true, false, true)
                }
            }
        }
    }

    /**
     * The UI and the callback are updated at once. The saved enabled flag is written later, on the
     * Default dispatcher.
     */
    override fun onSwitchChanged(view: View, isOn: Boolean) {
        handleSwitchChange(isOn)
        callback?.setSwitchState(isOn)
        CoroutineScope(Dispatchers.Default).launch {
            AppUtils.saveEqualizerEnabled(activity, isOn)
        }
    }

    /**
     * Runs only on Android P or later with the new effect implementation, and at most once per
     * needsSlideIn reset. It shifts the band container by the full scroll-view width, positive in
     * RTL layouts and negative otherwise. A duration of 0 with fillAfter applies the shift at
     * once, and ScrollSlideListener receives the animation events.
     */
    fun slideInEqList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && EffectSupport.get().isSupported) {
            if (!needsSlideIn || binding.eqContainer == null || binding.eqContainer.halfNumber == 20) return
            binding.eqScrollView?.let { scrollView ->
                val bandsWidth = scrollView.width
                val translateX = if (RtlHelper.instance.isRtl) bandsWidth else -bandsWidth
                val animation = TranslateAnimation(0.0f, translateX.toFloat(), 0.0f, 0.0f)
                animation.duration = 0L
                animation.fillAfter = true
                animation.interpolator = AccelerateInterpolator()
                animation.setAnimationListener(ScrollSlideListener(scrollView, this))
                binding.eqContainer?.animation = animation
            }
            needsSlideIn = false
        }
    }

    /**
     * Ignored while detached, because setControlsEnabled reads views and resources that need a
     * host.
     */
    fun setEnabledState(isEnabled: Boolean) {
        if (activity != null) {
            setControlsEnabled(isEnabled)
        }
    }

    /**
     * Reapplies the current theme's colours, backgrounds and switch bitmaps along with the enabled
     * flag, so it also refreshes the theme. The custom-only controls appear only when enabled and
     * selectedIndex is -1.
     */
    fun setControlsEnabled(enabled: Boolean) {
        binding.tvPresetName.isEnabled = enabled
        callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
        setSeekBarsEnabled(enabled)
        val theme = ThemeRegistry.currentTheme
        context?.let {
            binding.imgPresetIcon?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
            binding.imgArrow?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
            binding.imgSave?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
            binding.tvPresetName.setTextColor(ColorCompat.getColor(it, theme.primaryColor))
        }
        binding.clList?.setBackgroundResource(theme.dropButtonRes)
        binding.imgSave?.setImageResource(theme.iconRes)
        binding.viewListBg?.setBackgroundResource(theme.dropButtonRes)
        binding.switchButton?.setOnBitmap(theme.onBitmap)
        binding.switchButton?.setOffBitmap(theme.offBitmap)
        binding.imgPresetIcon?.isEnabled = enabled
        binding.groupCustom?.visibility = if (enabled && ThemeRegistry.selectedIndex == -1) View.VISIBLE else View.INVISIBLE
        binding.switchButton?.setIsShow(enabled)
        setHintVisible(enabled)
    }

    /**
     * Recolours every bar from the current theme and passes the enabled flag to each one. Bars are
     * skipped without error if seekBars is null.
     */
    fun setSeekBarsEnabled(enabled: Boolean) {
        val theme = ThemeRegistry.currentTheme
        binding.eqContainer?.setHalfNumber(20)
        val bandCount = EqualizerPresets.bands.count()
        for (i in 0 until bandCount) {
            context?.let {
                seekBars?.get(i)?.setColors(
                    ColorCompat.getColor(it, theme.trackStartColor),
                    ColorCompat.getColor(it, theme.accentColor),
                    ColorCompat.getColor(it, theme.trackEndColor)
                )
            }
            seekBars?.get(i)?.applyTheme(theme, enabled)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            equalizer.bassboost.volume.booster.R.id.img_save -> showCreatePresetDialog()
            equalizer.bassboost.volume.booster.R.id.cl_list -> {
                // Taps on the preset list are ignored while the drawer is open.
                if (activity != null && activity!!.isDrawerOpened()) {
                    return
                }
                val isSwitchOn = binding.switchButton.isChecked()
                // The dropdown opens only while the equalizer switch is on. Opening it also shows
                // the red dot, which the popup's dismiss listener hides again, and requests an
                // interstitial ad.
                if (isSwitchOn) {
                    showPresetPopup()
                    callback?.setRedDotVisible(true)
                    binding.clList?.let { popupWindow?.showAsDropDown(it) }
                    activity?.let { AdsHelper.getInstance(it.application).showInterstitialAd(it, "", true) }
                }
            }
            equalizer.bassboost.volume.booster.R.id.vi_disable -> {
                GuideHelper.show(context, binding.switchButton, GuideHelper.Target.EQ)
            }
        }
    }

    /**
     * The popup window and its RecyclerView are created once and reused, and the popup width is
     * taken from clList's width at that time. The adapter is recreated on every call, so the list
     * reflects the current presets; rebuildEqualizer relies on this after reloading them.
     */
    fun showPresetPopup() {
        if (popupWindow == null) {
            val inflater = LayoutInflater.from(activity)
            val popLayout = inflater.inflate(equalizer.bassboost.volume.booster.R.layout.eqlist_window, null)
            val width = if (binding.clList != null) binding.clList!!.width else 0
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup height fits its content.
            val height = -2
            popupWindow = PopupWindow(popLayout, width, height)
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow!!.setBackgroundDrawable(ColorDrawable())
            popupWindow!!.animationStyle = equalizer.bassboost.volume.booster.R.style.popwin_anim_style
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    callback?.setRedDotVisible(false)
                }
            })
            recyclerView = popLayout.findViewById(equalizer.bassboost.volume.booster.R.id.recyclerView)
            recyclerView?.layoutManager = LinearLayoutManager(activity)
            recyclerView?.setHasFixedSize(true)
        }
        adapter = PresetAdapter(activity)
        adapter!!.setOnItemClickListener { position -> applyPreset(position) }
        adapter!!.setOnItemLongClickListener { position -> guardPresetEdit(position) }
        recyclerView!!.adapter = adapter
    }

    /**
     * Order matters: the index is set first, because the name, icon, saved position and widget
     * broadcast all read it. The bars are moved before the popup closes, and effects are synced
     * last.
     */
    private fun applyPreset(position: Int) {
        ThemeRegistry.selectedIndex = position
        binding.imgPresetIcon?.setImageResource(ThemeRegistry.presetIcon(ThemeRegistry.presets[position].id))
        context?.let {
            binding.imgPresetIcon?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
        }
        binding.groupCustom?.visibility = View.INVISIBLE
        binding.tvPresetName.text = ThemeRegistry.presets[position].name
        callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
        if (activity != null) {
            AppUtils.savePresetPosition(activity, ThemeRegistry.selectedIndex)
            activity!!.sendBroadcast(IntentFactory.instance.createActionIntent(activity, "equalizer.bassboost.volume.boosternotify_widget_preset_update"))
            applyPresetBars(position)
            // Dismissing is skipped while the activity is finishing or destroyed, to avoid
            // touching a window that is going away.
            if (!activity!!.isFinishing && popupWindow != null && popupWindow!!.isShowing && !activity!!.isDestroyed) {
                popupWindow!!.dismiss()
            }
        }
        callback?.syncEffects()
    }

    /**
     * Reads the levels straight from the preset and moves each bar through setProgressValue. It
     * assumes the preset holds at least as many levels as there are bands.
     */
    fun applyPresetBars(index: Int) {
        val gains = ThemeRegistry.presets[index].values
        val bandCount = EqualizerPresets.bands.count()
        for (i in 0 until bandCount) {
            seekBars?.get(i)?.setProgressValue(gains[i], true)
        }
    }

    /**
     * Unlike applyPresetBars, this also writes the preset's levels into currentValues, so the
     * stored state matches the bars.
     */
    fun syncPresetToState(index: Int) {
        val gains = ThemeRegistry.presets[index].values
        val bandCount = EqualizerPresets.bands.count()
        for (i in 0 until bandCount) {
            seekBars?.get(i)?.updateProgress(gains[i], false, false)
            if (currentValues != null) currentValues!![i] = gains[i]
        }
    }

    /**
     * Built-in presets are blocked with a toast. With the new effect, the first N positions are
     * built-in, where N is the length of the new name array. Otherwise, a preset whose id falls in
     * 1..N of the old name array is built-in, and a missing preset defaults to id 1, so it is
     * blocked too.
     */
    private fun guardPresetEdit(position: Int) {
        val isNewEq = EffectSupport.get().isSupported
        if (isNewEq) {
            val allNames = resources.getStringArray(equalizer.bassboost.volume.booster.R.array.equalizer_new_eq_name)
            // Built-in presets can be neither edited nor deleted
            if (position < allNames.size) {
                Toast.makeText(activity, resources.getString(equalizer.bassboost.volume.booster.R.string.equalizer2_preset_no_edited_no_deleted), Toast.LENGTH_SHORT).show()
                return
            }
        } else {
            val original = ThemeRegistry.presets?.get(position)?.id ?: 1
            val allNames = resources.getStringArray(equalizer.bassboost.volume.booster.R.array.equalizer_old_eq_name)
            if (original in 1..allNames.size) {
                Toast.makeText(activity, resources.getString(equalizer.bassboost.volume.booster.R.string.equalizer2_preset_no_edited_no_deleted), Toast.LENGTH_SHORT).show()
                return
            }
        }
        callback?.vibrate()
        showSavePresetDialog(position)
    }

    /**
     * The id parameter is a position in ThemeRegistry.presets. The old name is captured before the
     * dialog opens and passed to the rename and delete jobs along with that position.
     */
    fun showSavePresetDialog(id: Int) {
        val name = ThemeRegistry.presets[id].name
        context?.let { ctx ->
            val accent = ColorCompat.getColor(ctx, ThemeRegistry.currentTheme.accentColor)
            DialogStyleBuilder()
                .setBackgroundColor(ColorCompat.getColor(ctx, equalizer.bassboost.volume.booster.R.color.preset_dialog_bg))
                .setTitleColor(accent)
                .setButtonColor(accent)
                .setMessageColor(accent)
                .setDividerColor(ColorCompat.getColor(ctx, android.R.color.darker_gray))
                .build()
            editDialog = EditPresetDialog(ctx, name)
            editDialog!!.showDialog()
            editDialog?.setListener(object : PresetDialog.Listener {
                override fun onRename(newName: String, callBack: PresetResultCallback) {
                    // The preset list is read on the calling thread and handed to the IO job.
                    val presets = ThemeRegistry.presets
                    CoroutineScope(Dispatchers.IO).launch {
                        UpdateClickJob(presets, newName, id, this@EqualizerFragment, callBack, name)
                    }
                }

                override fun onDelete(callBack: PresetResultCallback) {
                    val presets = ThemeRegistry.presets
                    // Deleting the last remaining preset is refused at once through the callback,
                    // without starting any job.
                    if (presets.size <= 1) {
                        callBack.onResult(false)
                        return
                    }
                    CoroutineScope(Dispatchers.IO).launch {
                        deletePresetTask(this@EqualizerFragment, presets, id, name, activity, callBack)
                    }
                }
            })
        }
    }

    /**
     * Closes any open preset dialog, then shows the selected preset, clamped to 0 if out of range,
     * with its name, icon and bar levels. The custom-only controls are hidden.
     */
    fun resetPresetView() {
        if (newPresetDialog != null) {
            newPresetDialog!!.dismiss()
        }
        if (editDialog != null) {
            editDialog!!.dismiss()
        }
        val safeIndex = if (ThemeRegistry.selectedIndex < 0 || ThemeRegistry.selectedIndex >= ThemeRegistry.presets.size) 0 else ThemeRegistry.selectedIndex
        ThemeRegistry.selectedIndex = safeIndex
        binding.tvPresetName.text = ThemeRegistry.presets[safeIndex].name
        callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
        binding.imgPresetIcon?.setImageResource(ThemeRegistry.presetIcon(ThemeRegistry.presets[safeIndex].id))
        binding.groupCustom?.visibility = View.INVISIBLE
        context?.let {
            binding.imgPresetIcon?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
        }
        applyPresetBars(safeIndex)
    }

    /**
     * The disable overlay is the inverse of the enabled state: it shows only while the controls
     * are disabled.
     */
    fun setHintVisible(visible: Boolean) {
        binding.viDisable.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Copies exactly source.size entries. If destination is shorter, System.arraycopy throws
     * IndexOutOfBoundsException.
     */
    fun copyValues(source: IntArray, destination: IntArray) {
        System.arraycopy(source, 0, destination, 0, source.size)
    }

    fun notifyBandChanged(position: Int, progress: Int) {
        // When called from the seek-bar listener, this runs on an IO thread.
        callback?.onBandValueChanged(position, progress)
    }

    fun rebuildEqualizer() {
        // The shown preset is stored first, and the band mode and its presets are read again, so
        // the rebuild keeps a just-saved preset and follows the drawer's 5/10-band switch.
        persistPreset()
        EffectSupport.get().init(activity)
        ThemeRegistry.reloadPresets(activity)
        setupSeekBars()
        showPresetPopup()
        refreshPresetState(false)
        val switchOn = if (callback != null) callback!!.isEqualizerEnabled() else false
        setSeekBarsEnabled(switchOn)
        // The flag is re-armed so slideInEqList can offset the rebuilt container again.
        needsSlideIn = true
        slideInEqList()
    }

    fun handleSwitchChange(isOn: Boolean) {
        setEnabledState(isOn)
    }

    /**
     * Called after a preset list change. It closes the dialogs, refreshes the icon and, unless the
     * custom preset is selected, the name. It also notifies the widget and dismisses the popup if
     * it is showing.
     */
    fun refreshAfterPresetChange() {
        if (newPresetDialog != null) newPresetDialog!!.dismiss()
        if (editDialog != null) editDialog!!.dismiss()
        Logger.d("MAIN_NOTIFY_EQ_LEFT2")
        binding.groupCustom?.visibility = View.INVISIBLE
        val presets = ThemeRegistry.presets
        val index = ThemeRegistry.selectedIndex
        // A selectedIndex of -1 asks presetIcon for id -1 rather than indexing the list.
        val presetId = if (index != -1) presets[index].id else -1
        binding.imgPresetIcon?.setImageResource(ThemeRegistry.presetIcon(presetId))
        context?.let {
            binding.imgPresetIcon?.setColorFilter(ColorCompat.getColor(it, ThemeRegistry.currentTheme.primaryColor))
        }
        if (ThemeRegistry.selectedIndex != -1) {
            binding.tvPresetName.text = presets[ThemeRegistry.selectedIndex].name
            callback?.onPresetNameChanged(binding.tvPresetName.text.toString())
        }
        if (activity != null) {
            activity!!.sendBroadcast(IntentFactory.instance.createActionIntent(activity, "equalizer.bassboost.volume.boosternotify_widget_preset_update"))
        }
        // -1 (custom) has no preset to show, so the bars stay as they are.
        if (ThemeRegistry.selectedIndex != -1) syncPresetToState(ThemeRegistry.selectedIndex)
        if (activity != null && !activity!!.isFinishing && popupWindow != null && popupWindow!!.isShowing && !activity!!.isDestroyed) {
            popupWindow!!.dismiss()
        }
    }

    /**
     * Writes the selected position only for a real preset, so a custom selection keeps the last
     * saved one. The custom flag is again decided from the shown name, as in onPause.
     */
    fun persistPreset() {
        if (activity == null) return
        if (ThemeRegistry.selectedIndex != -1) {
            AppUtils.savePresetPosition(activity, ThemeRegistry.selectedIndex)
        }
        val isCustom = binding.tvPresetName.text.toString() == resources.getString(equalizer.bassboost.volume.booster.R.string.fenvaro_custom)
        if (isCustom) {
            AppUtils.saveCustomEqualizer(activity, true)
        } else {
            AppUtils.saveCustomEqualizer(activity, false)
        }
    }

    /**
     * Only the custom preset (selectedIndex below 0) can be saved as a new preset; otherwise the
     * call returns at once.
     */
    fun showCreatePresetDialog() {
        try {
            if (ThemeRegistry.selectedIndex >= 0) return
            context?.let { ctx ->
                val accent = ColorCompat.getColor(ctx, ThemeRegistry.currentTheme.accentColor)
                DialogStyleBuilder()
                    .setBackgroundColor(ColorCompat.getColor(ctx, equalizer.bassboost.volume.booster.R.color.preset_dialog_bg))
                    .setTitleColor(accent)
                    .setButtonColor(accent)
                    .setMessageColor(accent)
                    .setDividerColor(ColorCompat.getColor(ctx, android.R.color.darker_gray))
                    .build()
                newPresetDialog = NewPresetDialog(ctx)
                newPresetDialog!!.showDialog()
                newPresetDialog?.setListener(object : PresetDialog.Listener {
                    override fun onSave(newName: String, callBack: PresetResultCallback) {
                        CoroutineScope(Dispatchers.IO).launch {
                            // SaveClickJob runs on the IO dispatcher and reports back through
                            // callBack.
                            SaveClickJob(newName, this@EqualizerFragment, callBack, activity)
                        }
                    }
                })
            }
        } catch (e: IndexOutOfBoundsException) {
            // An IndexOutOfBoundsException raised while building the dialog is turned into a
            // failure toast instead of a crash.
            Toast.makeText(activity, equalizer.bassboost.volume.booster.R.string.fail, Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Returns true both when the popup has never been created and when it exists but is hidden.
     */
    fun isPopupNotShowing(): Boolean {
        return !(popupWindow != null && popupWindow!!.isShowing)
    }
}
