package unnamed

/** The home screen's calls on its host (MainActivity holds the bodies). */
interface HomeCallback {
    fun showPage(position: Int)
    fun clickPlay()
    fun clickPrev()
    fun clickNext()
    fun clickOpen()
    fun clickTrack()
    fun onPresetNameChanged(title: String?)
    fun onEffectValuesChanged(position: Int?, duration: Int?)
    fun onSubtitleChanged(artist: String?)
    fun updatePresetList()
    fun vibrate()
    fun setRedDotVisible(isVisible: Boolean)
    fun setVibrationEnabled(enabled: Boolean)
}

/** The effect calls the host forwards to EQService. */
interface EffectCallback {
    fun setVolumePercent(progress: Int)
    fun onDraggingChanged(isDragging: Boolean)
    fun refreshVolume()
    fun setVirtualizerStrength(value: Int)
    fun setBassBoostLevel(value: Int)
    fun setBassEnabled(isChecked: Boolean)
    fun setVirtualizerEnabled(isChecked: Boolean)
    fun setPowerEnabled(isSwitchStatus: Boolean)
    fun isEqualizerEnabled(): Boolean
    fun isBassEnabled(): Boolean
    fun isVirtualizerEnabled(): Boolean
    fun onBoostChanged(gain: Int)
    fun syncEffects()
    fun setBandLevel(seekBar: Int, progress: Int)
    fun onStrengthsSaved(bass: Int, virtualizer: Int)
}

/** The pages' and home fragment's host, under the names they call it by. */
interface VolumeListener : EffectCallback, HomeCallback {
    val isSwitchOn: Boolean get() = isEqualizerEnabled()
    fun onFeatureSelected(position: Int) = showPage(position)
    fun onPlayPauseClicked() = clickPlay()
    fun onPreviousClicked() = clickPrev()
    fun onNextClicked() = clickNext()
    fun onOpenClicked() = clickOpen()
    fun onTrackClicked() = clickTrack()
    fun onTextChanged(text: String?) = onSubtitleChanged(text)
    fun onValueChanged(percent: Int) = setVolumePercent(percent)
    fun onBassToggled(isChecked: Boolean) = setBassEnabled(isChecked)
    fun onVirtualizerToggled(isChecked: Boolean) = setVirtualizerEnabled(isChecked)
    fun onStrengthChanged(bass: Int?, virtualizer: Int?) = onEffectValuesChanged(bass, virtualizer)
    fun onProgressDragged() = vibrate()
    fun onBassSaved(strength: Int) = setBassBoostLevel(strength)
    fun onVirtualizerSaved(strength: Int) = setVirtualizerStrength(strength)
    fun setPresetName(title: String?) = onPresetNameChanged(title)
    fun setSwitchState(isOn: Boolean) = setPowerEnabled(isOn)
    fun onBandValueChanged(band: Int, level: Int) = setBandLevel(band, level)
    fun setDropdownOpen(isOpen: Boolean) = setRedDotVisible(isOpen)
    fun onEditStart() = vibrate()
    fun onEditEnd() = syncEffects()
    fun notifyChanged() = updatePresetList()
    fun onPresetListChanged() = updatePresetList()
}

/** The drawer menu's calls on its host. */
interface MenuCallback : HomeCallback {
    fun onSoundClick() = updatePresetList()
    fun onVibrationChanged(enabled: Boolean) = setVibrationEnabled(enabled)
}
