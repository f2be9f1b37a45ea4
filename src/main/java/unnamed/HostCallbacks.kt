package unnamed

/** The home screen's calls on its host (MainActivity holds the bodies). */
interface HomeCallback {
    fun onFeatureSelected(position: Int)
    fun onPlayPauseClicked()
    fun onPreviousClicked()
    fun onNextClicked()
    fun onOpenClicked()
    fun onTrackClicked()
    /**
     * title, artist, position and duration are nullable, so implementations must accept null.
     */
    fun onPresetNameChanged(title: String?)
    fun onStrengthChanged(position: Int?, duration: Int?)
    fun onTextChanged(artist: String?)
    fun updatePresetList()
    fun vibrate()
    fun setRedDotVisible(isVisible: Boolean)
    fun setVibrationEnabled(enabled: Boolean)
}

/** The effect calls the host forwards to EQService. */
interface EffectCallback {
    fun onValueChanged(progress: Int)
    fun onDraggingChanged(isDragging: Boolean)
    fun refreshVolume()
    fun onVirtualizerSaved(value: Int)
    fun onBassSaved(value: Int)
    fun onBassToggled(isChecked: Boolean)
    fun onVirtualizerToggled(isChecked: Boolean)
    fun setSwitchState(isSwitchStatus: Boolean)
    /**
     * Together with the next two, the only members that return a value: each effect's enabled
     * state.
     */
    fun isEqualizerEnabled(): Boolean
    fun isBassEnabled(): Boolean
    fun isVirtualizerEnabled(): Boolean
    fun onBoostChanged(gain: Int)
    fun syncEffects()
    fun onBandValueChanged(seekBar: Int, progress: Int)
    /**
     * Saves both strengths in one call, besides onBassSaved and onVirtualizerSaved.
     */
    fun onStrengthsSaved(bass: Int, virtualizer: Int)
}

/** The pages' and home fragment's host. */
interface VolumeListener : EffectCallback, HomeCallback

/** The drawer menu's calls on its host. */
interface MenuCallback : HomeCallback
