/*
 * Sets the BroadcastGate equalizer-off flag to true, then redraws the presets, switch and volume
 * widgets and the theme. Any widget getter that returns null simply skips that widget.
 */
package net.fenvaro.eq.bassbooster.service

import net.fenvaro.eq.bassbooster.widget.PresetsWidget
import net.fenvaro.eq.bassbooster.widget.SwitchWidget
import net.fenvaro.eq.bassbooster.widget.VolumeWidget
import unnamed.BroadcastGate

internal class ReleaseSlaveRefresh(
    private val service: EQService
) {
    suspend fun execute() {
        BroadcastGate.setEqualizerOff(true)
        service.getPresetsWidget()?.updateWidgets(service)
        service.getSwitchWidget()?.updateWidget(service)
        service.getVolumeWidget()?.updateWidget(service)
        service.onThemeChanged()
    }
}
