/*
 * Shows two arc controls with on/off switches, one for bass boost and one for virtualizer
 * strength, and styles them from ThemeRegistry's current theme and preset index. Dragging an arc
 * calls onPercentChanged, which stores the strength as ten times the percent, updates the label
 * and passes it to the host's VolumeListener. Flipping a switch enables or disables its arc,
 * notifies the listener and saves the flag through AppUtils. The binding must be inflated in
 * onCreateView before anything else runs. onActivityCreated then loads the saved strengths and
 * registers the arc listeners, and onPause saves the arc values back.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import equalizer.bassboost.volume.booster.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.view.ArcProgressView
import net.fenvaro.eq.bassbooster.view.SwitchButton

/**
 * Registers itself as the change listener of both switches in onViewCreated, so one
 * onSwitchChanged handles both toggles and tells them apart by view id.
 */
class BassFragment : BaseFragment(), SwitchButton.OnChangeListener, View.OnClickListener {
    companion object

    /**
     * Set in onAttach by a cast of the host context, then passed as the context to every AppUtils
     * load and save.
     */
    private var activity: MainActivity? = null
    /**
     * Assigned only when the host implements VolumeListener; while it is null every callback?.
     * call does nothing and refreshUi treats both effects as off.
     */
    private var callback: VolumeListener? = null
    /**
     * Uses ten times the arc percent: 45% is stored as 450. Other code can read it, but only this
     * class writes it.
     */
    var bassStrength = 0
        private set
    var virtualizerStrength = 0
        private set

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBassBinding

    fun initLayout() {

    }

    /**
     * For each switch, the arc and switch visuals are updated first, then the listener is told,
     * then the flag is written on an IO coroutine so the save stays off the main thread.
     */
    override fun onSwitchChanged(v: View, isOn: Boolean) {
        when (v.id) {
            R.id.sb_bass -> {
                onBassSwitchChanged(isOn)
                callback?.onBassToggled(isOn)
                CoroutineScope(Dispatchers.IO).launch {
                    AppUtils.saveBassBoostEnabled(activity, isOn)
                }
            }

            R.id.sb_virtualizer -> {
                onVirtualizerSwitchChanged(isOn)
                callback?.onVirtualizerToggled(isOn)
                CoroutineScope(Dispatchers.IO).launch {
                    AppUtils.saveVirtualizerEnabled(activity, isOn)
                }
            }
        }
    }

    /**
     * Enables or disables the bass arc, reapplies the current theme image, shows the new switch
     * state and resends both strengths unchanged so the listener sees the current values alongside
     * the toggle.
     */
    fun onBassSwitchChanged(checked: Boolean) {
        val currentTheme = ThemeRegistry.instance.getCurrentTheme()

        binding.bassArc?.setEnable(checked)
        binding.bassArc?.setImageResource(currentTheme)

        binding.bassSwitch?.setIsShow(checked)

        callback?.onStrengthChanged(bassStrength, virtualizerStrength)
    }

    /**
     * Does for the virtualizer arc and switch what onBassSwitchChanged does for bass.
     */
    fun onVirtualizerSwitchChanged(checked: Boolean) {
        val currentTheme = ThemeRegistry.instance.getCurrentTheme()

        binding.virtualizerArc?.setEnable(checked)
        binding.virtualizerArc?.setImageResource(currentTheme)

        binding.virtSwitch?.setIsShow(checked)

        callback?.onStrengthChanged(bassStrength, virtualizerStrength)
    }

    /**
     * Expects the ×10 scale: 730 sets the arc to 730 and the label to "73%". Integer division
     * truncates, so 735 also shows "73%".
     */
    fun setBassStrength(strength: Int) {
        bassStrength = strength
        binding.bassArc?.setValue(bassStrength)
        binding.bassValue.text = "${bassStrength / 10}%"
        callback?.onStrengthChanged(bassStrength, virtualizerStrength)
    }

    fun setVirtualizerStrength(strength: Int) {
        virtualizerStrength = strength
        binding.virtualizerArc?.setValue(virtualizerStrength)
        binding.virtValue.text = "${virtualizerStrength / 10}%"
        callback?.onStrengthChanged(bassStrength, virtualizerStrength)
    }

    fun resetArcs() {
        binding.bassArc?.animateIn()
        binding.virtualizerArc?.animateIn()
    }

    /**
     * The enabled states come from the listener and fall back to false when there is none; they
     * drive both the arcs and the switch images below.
     */
    fun refreshUi() {
        val bassCurrentTurnOn = callback?.isBassEnabled() ?: false
        binding.bassArc?.setEnable(bassCurrentTurnOn)
        val virtualizerCurrentTurnOn = callback?.isVirtualizerEnabled() ?: false
        binding.virtualizerArc?.setEnable(virtualizerCurrentTurnOn)

        val currentTheme = ThemeRegistry.instance.getCurrentTheme()
        binding.bassArc?.setImageResource(currentTheme)
        binding.virtualizerArc?.setImageResource(currentTheme)

        // Colors need a Context, so they are skipped while the fragment is detached; the context!!
        // calls rely on this check.
        if (context != null) {
            binding.background.setBackgroundColor(
                ColorCompat.getColor(
                    context!!,
                    currentTheme.backgroundColor
                )
            )
            binding.bassTitle.setTextColor(
                ColorCompat.getColor(
                    context!!,
                    currentTheme.primaryTextColor
                )
            )
            binding.virtTitle.setTextColor(
                ColorCompat.getColor(
                    context!!,
                    currentTheme.primaryTextColor
                )
            )
            binding.bassValue.setTextColor(
                ColorCompat.getColor(
                    context!!,
                    currentTheme.secondaryTextColor
                )
            )
            binding.virtValue.setTextColor(
                ColorCompat.getColor(
                    context!!,
                    currentTheme.secondaryTextColor
                )
            )
            // Preset index 4 adds outer and inner shadows to both value labels. Any other preset
            // clears them, so shadows from that preset do not stay after a theme change.
            if (ThemeRegistry.instance.getPresetIndex() == 4) {
                binding.bassValue.setOuterShadow(12f, 0f, 0f, Color.BLACK)
                binding.bassValue.setInnerShadow(
                    6f, 0f, 0f, ColorCompat.getColor(
                        context!!, R.color.magic_text05
                    )
                )
                binding.virtValue.setOuterShadow(12f, 0f, 0f, Color.BLACK)
                binding.virtValue.setInnerShadow(
                    6f, 0f, 0f, ColorCompat.getColor(
                        context!!, R.color.magic_text05
                    )
                )
            } else {
                binding.bassValue.clearOuterShadow()
                binding.bassValue.clearInnerShadow()
                binding.virtValue.clearOuterShadow()
                binding.virtValue.clearInnerShadow()
            }
        }

        // The bitmaps are set before setIsShow so the switch draws its current state with the new
        // theme's images.
        binding.bassSwitch?.setOnBitmap(currentTheme.onBitmap)
        binding.bassSwitch?.setOffBitmap(currentTheme.offBitmap)
        binding.virtSwitch?.setOnBitmap(currentTheme.onBitmap)
        binding.virtSwitch?.setOffBitmap(currentTheme.offBitmap)
        binding.bassSwitch?.setIsShow(bassCurrentTurnOn)
        binding.virtSwitch?.setIsShow(virtualizerCurrentTurnOn)

        // New params are built on every call and replace whatever the inflated layout defined. If
        // context is null the when below is skipped, and these bare WRAP_CONTENT params, with no
        // constraints, are still applied at the end.
        val bassValueLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val virtValueLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val bassSwitchLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val virtSwitchLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )

        // Presets 4 and 7 use their own placement of the value labels and switches
        context?.let {
            // In presets 4 and 7 each label is constrained on all four sides to its arc view
            // (apv_volume for bass, virtualizer for the virtualizer), which centers the text over
            // the arc.
            when (ThemeRegistry.instance.getPresetIndex()) {
                4, 7 -> {
                    bassValueLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassValueLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassValueLayoutParams.marginStart = 0
                    bassValueLayoutParams.topMargin = 0
                    bassValueLayoutParams.bottomMargin = 0
                    bassValueLayoutParams.marginEnd = 0

                    binding.bassValue.gravity = Gravity.CENTER
                    binding.bassValue.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    bassValueLayoutParams.bottomToBottom = R.id.apv_volume
                    bassValueLayoutParams.endToEnd = R.id.apv_volume
                    bassValueLayoutParams.startToStart = R.id.apv_volume
                    bassValueLayoutParams.topToTop = R.id.apv_volume


                    virtValueLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtValueLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtValueLayoutParams.marginStart = 0
                    virtValueLayoutParams.topMargin = 0
                    virtValueLayoutParams.bottomMargin = 0
                    virtValueLayoutParams.marginEnd = 0

                    binding.virtValue.gravity = Gravity.CENTER
                    binding.virtValue.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    virtValueLayoutParams.bottomToBottom = R.id.virtualizer
                    virtValueLayoutParams.endToEnd = R.id.virtualizer
                    virtValueLayoutParams.startToStart = R.id.virtualizer
                    virtValueLayoutParams.topToTop = R.id.virtualizer

                    // The bass switch sits above apv_volume, between the parent start and
                    // gl_vertical_02, with a 50dp top margin converted to pixels by
                    // DimenUtils.dpToPx.
                    bassSwitchLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassSwitchLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassSwitchLayoutParams.marginStart = 0
                    bassSwitchLayoutParams.topMargin = DimenUtils.dpToPx(it, 50)
                    bassSwitchLayoutParams.bottomMargin = 0
                    bassSwitchLayoutParams.marginEnd = 0

                    bassSwitchLayoutParams.bottomToTop = R.id.apv_volume
                    bassSwitchLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bassSwitchLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bassSwitchLayoutParams.endToEnd = R.id.gl_vertical_02
                    bassSwitchLayoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.PARENT_ID


                    // The virtualizer switch copies sb_bass's top and bottom so both switches
                    // share a row. It spans gl_vertical_02 to the parent end.
                    virtSwitchLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtSwitchLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtSwitchLayoutParams.bottomToBottom = R.id.sb_bass
                    virtSwitchLayoutParams.startToStart = R.id.gl_vertical_02
                    virtSwitchLayoutParams.topToTop = R.id.sb_bass
                    virtSwitchLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }

                else -> {
                    // In ConstraintLayout a size of 0 means match constraints, so this label
                    // stretches from the parent start to gl_vertical_01 and from the top to the
                    // bottom of sb_bass. Its text is pushed to the end, 4dp before the guideline.
                    bassValueLayoutParams.width = 0
                    bassValueLayoutParams.height = 0
                    bassValueLayoutParams.marginStart = 0
                    bassValueLayoutParams.topMargin = 0
                    bassValueLayoutParams.bottomMargin = 0
                    bassValueLayoutParams.marginEnd = DimenUtils.dpToPx(it, 4)

                    binding.bassValue.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    binding.bassValue.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                    bassValueLayoutParams.bottomToBottom = R.id.sb_bass
                    bassValueLayoutParams.endToEnd = R.id.gl_vertical_01
                    bassValueLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    bassValueLayoutParams.topToTop = R.id.sb_bass


                    // The virtualizer label spans gl_vertical_02 to gl_vertical_03, on the same
                    // row as sb_virtualizer.
                    virtValueLayoutParams.width = 0
                    virtValueLayoutParams.height = 0
                    virtValueLayoutParams.marginStart = 0
                    virtValueLayoutParams.topMargin = 0
                    virtValueLayoutParams.bottomMargin = 0
                    virtValueLayoutParams.marginEnd = DimenUtils.dpToPx(it, 4)

                    binding.virtValue.gravity = Gravity.CENTER_VERTICAL or Gravity.END
                    binding.virtValue.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
                    virtValueLayoutParams.bottomToBottom = R.id.sb_virtualizer
                    virtValueLayoutParams.endToEnd = R.id.gl_vertical_03
                    virtValueLayoutParams.startToStart = R.id.gl_vertical_02
                    virtValueLayoutParams.topToTop = R.id.sb_virtualizer

                    bassSwitchLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassSwitchLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    bassSwitchLayoutParams.marginStart = 0
                    bassSwitchLayoutParams.topMargin = DimenUtils.dpToPx(it, 50)
                    bassSwitchLayoutParams.bottomMargin = 0
                    bassSwitchLayoutParams.marginEnd = 0

                    bassSwitchLayoutParams.bottomToTop = R.id.apv_volume
                    // Starts at gl_vertical_01, just right of the bass label. endToEnd is UNSET so
                    // the switch hugs that guideline instead of centering.
                    bassSwitchLayoutParams.startToStart = R.id.gl_vertical_01
                    bassSwitchLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bassSwitchLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                    bassSwitchLayoutParams.verticalChainStyle = ConstraintLayout.LayoutParams.PARENT_ID


                    virtSwitchLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtSwitchLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    virtSwitchLayoutParams.bottomToBottom = R.id.sb_bass
                    // Starts at gl_vertical_03, just right of the virtualizer label, with the end
                    // left unconstrained like the bass switch.
                    virtSwitchLayoutParams.startToStart = R.id.gl_vertical_03
                    virtSwitchLayoutParams.topToTop = R.id.sb_bass
                    virtSwitchLayoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                }
            }
        }

        // Setting layoutParams on a View requests a new layout, so the new placement shows on the
        // next pass.
        binding.bassValue.layoutParams = bassValueLayoutParams
        binding.virtValue.layoutParams = virtValueLayoutParams
        binding.bassSwitch?.layoutParams = bassSwitchLayoutParams
        binding.virtSwitch?.layoutParams = virtSwitchLayoutParams
    }

    /**
     * Runs after onCreateView, so the binding exists when the switch listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bassSwitch?.setOnchangeListener(this)
        binding.virtSwitch?.setOnchangeListener(this)
        initLayout()
    }

    /**
     * A bound service triggers a full refresh, so the enabled states read through the listener are
     * current.
     */
    override fun onServiceBound() = refresh()

    /**
     * Restyles everything, then resends both stored strengths to the listener.
     */
    override fun refresh() {
        refreshUi()
        callback?.onStrengthChanged(bassStrength, virtualizerStrength)
    }

    /**
     * Saves the arcs' current values, not the fields, and writes 0 when an arc view is absent from
     * the layout.
     */
    override fun onPause() {
        super.onPause()
        AppUtils.saveBassStrength(activity, binding.bassArc?.value ?: 0)
        AppUtils.saveVirtualizerStrength(activity, binding.virtualizerArc?.value ?: 0)
    }

    /**
     * The cast requires a MainActivity host and throws ClassCastException for any other. The
     * listener is optional and checked with is first.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VolumeListener) {
            callback = context
        }
        this.activity = context as MainActivity
    }

    /**
     * Loads both saved strengths into the fields and arcs. The labels take the arc's own percent,
     * so they match what the arc shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        bassStrength = AppUtils.getBassBoostStrength(activity)
        binding.bassArc?.setValue(bassStrength)
        virtualizerStrength = AppUtils.getVirtualizerStrength(activity)
        binding.virtualizerArc?.setValue(virtualizerStrength)

        binding.bassValue.text = "${binding.bassArc?.percent}%"
        binding.virtValue.text = "${binding.virtualizerArc?.percent}%"

        callback?.onStrengthChanged(bassStrength, virtualizerStrength)

        // Registered here rather than in onViewCreated, after the saved values are set on the
        // arcs.
        binding.bassArc?.setOnPercentChangeListener(object :
            ArcProgressView.OnPercentChangeListener {
            override fun onProgressDragged() {
                callback?.vibrate()
            }

            // A percent of 37 becomes 370 and shows "37%". At 0 the arc is told it is idle. The
            // per-step save runs on a Default coroutine and sends only the bass value.
            override fun onPercentChanged(arcProgressView: ArcProgressView, percent: Int, fromUser: Boolean) {
                bassStrength = percent * 10
                binding.bassValue.text = "${bassStrength / 10}%"
                if (percent == 0) {
                    binding.bassArc?.onProgressIdle()
                }
                if (callback != null) {
                    CoroutineScope(Dispatchers.Default).launch {
                        callback?.onBassSaved(bassStrength)
                    }
                }
            }

            // When the drag ends, both strengths are sent twice: once as saved and once as
            // changed.
            override fun onDragReleased() {
                callback?.onStrengthsSaved(bassStrength, virtualizerStrength)
                callback?.onStrengthChanged(bassStrength, virtualizerStrength)
            }

            // The bass switch view and the Bass target are passed to GuideHelper.show.
            override fun onTouchRejected() {
                GuideHelper.show(context, binding.bassSwitch, GuideHelper.Target.Bass)
            }
        })

        binding.virtualizerArc?.setOnPercentChangeListener(object :
            ArcProgressView.OnPercentChangeListener {
            override fun onProgressDragged() {
                callback?.vibrate()
            }

            // Same flow as the bass arc, using the virtualizer field, label and
            // onVirtualizerSaved.
            override fun onPercentChanged(
                arcProgressView: ArcProgressView,
                percent: Int,
                fromUser: Boolean
            ) {
                virtualizerStrength = percent * 10
                binding.virtValue.text = "${virtualizerStrength / 10}%"
                if (percent == 0) {
                    binding.virtualizerArc?.onProgressIdle()
                }
                if (callback != null) {
                    CoroutineScope(Dispatchers.Default).launch {
                        callback?.onVirtualizerSaved(virtualizerStrength)
                    }
                }
            }

            override fun onDragReleased() {
                callback?.onStrengthsSaved(bassStrength, virtualizerStrength)
                callback?.onStrengthChanged(bassStrength, virtualizerStrength)
            }

            // The virtualizer switch view and the Vir target are passed to GuideHelper.show.
            override fun onTouchRejected() {
                GuideHelper.show(context, binding.virtSwitch, GuideHelper.Target.Vir)
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * Inflates without attaching to the container, as fragments require, and stores the binding
     * that every later method reads.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBassBinding.inflate(inflater, container, false)
        return binding.root
    }

}
