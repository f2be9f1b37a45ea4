package unnamed

import android.content.Context

/**
 * The action strings of the service, its notification, the widgets and the main screen: one
 * string per meaning, reached under the sender's and the receiver's names alike (the main screen
 * calls this holder ActionConstants).
 */
class ActionProvider private constructor(private val packageName: String) {
    /**
     * The package name is joined with no separator: package "a.b" gives "a.bclose_service_action".
     */
    private fun action(name: String): String = packageName + name

    /** Notification close: the service stops and the main screen finishes. */
    fun closeAction(): String = action("close_service_action")
    /**
     * Aliases return the very same string, so a receiver registered under one name matches an
     * intent sent under another.
     */
    fun closeServiceAction(): String = closeAction()
    fun actionExit(): String = closeAction()

    /** The master switch (notification, switch widget). */
    fun toggleEnableAction(): String = action("toggle_enable_action")
    /**
     * Both aliases name the master switch, not the big notification's equalizer switch below.
     */
    fun eqSwitchAction(): String = toggleEnableAction()
    fun getSwitchAction(): String = toggleEnableAction()

    /** The big notification's equalizer switch. */
    fun equalizerSwitchAction(): String = action("equalizer_switch_action")
    fun eqSelfSwitchAction(): String = equalizerSwitchAction()

    /**
     * Each tab action has exactly one alias.
     */
    fun tabEqualizerAction(): String = action("tab_equalizer_action")
    fun equalizerTabAction(): String = tabEqualizerAction()
    fun tabSoundEffectsAction(): String = action("tab_sound_effects_action")
    fun soundEffectsTabAction(): String = tabSoundEffectsAction()
    fun tabVolumeBoostAction(): String = action("tab_volume_boost_action")
    fun volumeBoostTabAction(): String = tabVolumeBoostAction()

    /** The four volume steps (notification, volume widget). */
    fun volumeStep1Action(): String = action("volume_step_1_action")
    fun volume1Action(): String = volumeStep1Action()
    fun getVolumeAction1(): String = volumeStep1Action()
    fun volumeStep2Action(): String = action("volume_step_2_action")
    fun volume2Action(): String = volumeStep2Action()
    fun getVolumeAction2(): String = volumeStep2Action()
    fun volumeStep3Action(): String = action("volume_step_3_action")
    fun volume3Action(): String = volumeStep3Action()
    fun getVolumeAction3(): String = volumeStep3Action()
    fun volumeStep4Action(): String = action("volume_step_4_action")
    fun volume4Action(): String = volumeStep4Action()
    fun getVolumeAction4(): String = volumeStep4Action()

    /** The big notification's arrows: preset, bass and virtualizer. */
    fun previousPresetAction(): String = action("previous_preset_action")
    fun bigEqStartAction(): String = previousPresetAction()
    fun nextPresetAction(): String = action("next_preset_action")
    fun bigEqEndAction(): String = nextPresetAction()
    fun bassDownAction(): String = action("bass_down_action")
    fun bigBassStartAction(): String = bassDownAction()
    fun bassUpAction(): String = action("bass_up_action")
    fun bigBassEndAction(): String = bassUpAction()
    fun virtualizerDownAction(): String = action("virtualizer_down_action")
    fun bigVirStartAction(): String = virtualizerDownAction()
    fun virtualizerUpAction(): String = action("virtualizer_up_action")
    fun bigVirEndAction(): String = virtualizerUpAction()

    fun tenBandAction(): String = action("ten_band_action")

    fun foregroundAction(): String = action("foreground_action")

    /** Effect states, with their bundle_is_*_enable extras. */
    fun equalizerStateAction(): String = action("equalizer_enable_action")
    fun getEqualizerEnableAction(): String = equalizerStateAction()
    fun actionEqualizerEnable(): String = equalizerStateAction()
    fun bassStateAction(): String = action("bass_enable_action")
    fun getBassEnableAction(): String = bassStateAction()
    fun actionBassEnable(): String = bassStateAction()
    fun virtualizerStateAction(): String = action("virtualizer_enable_action")
    fun getVirtualizerEnableAction(): String = virtualizerStateAction()
    fun actionVirtualizerEnable(): String = virtualizerStateAction()

    /** Bass and virtualizer strengths, with the bundle_bass_boost / bundle_virtualizer extras. */
    fun actionBassBoostChanged(): String = action("bass_boost_changed_action")
    fun actionVirtualizerChanged(): String = action("virtualizer_changed_action")

    /** The system volume (extra volume_current_value). */
    fun volumeChangedAction(): String = action("volume_changed_action")
    fun actionVolumeCurrent(): String = volumeChangedAction()

    /** A widget or notification volume step was applied (percent, volume and boost extras). */
    fun widgetVolumeChangedAction(): String = action("widget_volume_changed_action")
    fun actionVolumeValues(): String = widgetVolumeChangedAction()

    /** The service changed the preset. */
    fun presetChangedAction(): String = action("preset_changed_action")
    fun actionEqualizerChanged(): String = presetChangedAction()

    /** The presets or the effects were updated: the screen reloads its preset lists. */
    fun updateAction(): String = action("update_action")
    fun actionPresetsChanged(): String = updateAction()

    /** The effects were released or moved to another session: the volume page refreshes. */
    fun slaveReleasedAction(): String = action("slave_released_action")
    fun actionVolumeRefresh(): String = slaveReleasedAction()

    companion object {
        // Volatile, so an instance built on one thread is seen by the others.
        @Volatile
        private var instance: ActionProvider? = null

        // There is no lock, so two first callers may each build one. Both hold the app's package
        // name and so give equal strings. The first instance stored keeps serving.
        fun getInstance(context: Context): ActionProvider =
            instance ?: ActionProvider(context.packageName).also { instance = it }
    }
}

/** The main screen's name for the same holder. */
typealias ActionConstants = ActionProvider
