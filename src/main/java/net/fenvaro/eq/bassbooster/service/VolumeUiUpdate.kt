/*
 * Refreshes the volume widget when one exists, then redraws the theme.
 */
package net.fenvaro.eq.bassbooster.service

internal class VolumeUiUpdate(
    private val service: EQService
) {
    suspend fun execute() {
        service.getVolumeWidget()?.updateWidget(service)
        service.onThemeChanged()
    }
}
