/*
 * Applies a chosen preset index. It stores the index in PresetManager, refreshes the presets
 * widget, broadcasts a fixed preset-update action and redraws the theme. It then enables the
 * equalizer if it is off.
 */
package net.fenvaro.eq.bassbooster.service

import unnamed.IntentFactory
import unnamed.PresetManager

internal class StartCommandUpdate(
    private val index: Int,
    private val service: EQService
) {
    suspend fun execute() {
        PresetManager.setSelectedIndex(index)
        service.getPresetsWidget()?.updateWidgets(service)
        service.sendBroadcast(
            IntentFactory.createIntent(
                service,
                "equalizer.bassboost.volume.boosternotify_widget_preset_update_ui"
            )
        )
        service.onThemeChanged()
        // The equalizer is switched on when it is off.
        if (!service.getEqAudioEffect().isEqualizerEnabled()) {
            // The enable job runs inline, so its broadcast and main-thread refresh finish before
            // execute returns.
            SelfEqualizerEnableJob(true, service).execute()
        }
    }
}
