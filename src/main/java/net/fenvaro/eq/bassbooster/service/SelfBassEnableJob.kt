/*
 * Switches the app's own bass boost on or off. execute sets the master effects flag from all four
 * effects, stores the bass state, syncs the service, and broadcasts the state read back from the
 * effect. It then refreshes the theme and the switch widget on the main thread.
 */
package net.fenvaro.eq.bassbooster.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActionProvider
import unnamed.IntentFactory

internal class SelfBassEnableJob(
    private val enable: Boolean,
    private val service: EQService
) {
    suspend fun execute() {
        val eq = service.getEqAudioEffect()
        // Turning on a bass boost that is already on returns early, so no broadcast or UI refresh
        // happens. A request to turn it off always runs through.
        if (enable && eq.isBassBoostEnabled()) {
            return
        }
        // The master flag stays on while any effect stays on. For example, disabling bass while
        // the equalizer is on gives true || false || ... = true.
        val effectsEnabled = eq.isEqualizerEnabled() || enable || eq.isVirtualizerEnabled() || eq.isLoudnessActive()
        eq.setEffectsEnabled(effectsEnabled)
        eq.setSelfBassBoostEnable(enable)
        service.syncBassBoostEnableFor()
        service.sendBroadcast(
            IntentFactory.createIntent(
                service,
                ActionProvider.getInstance(service).getBassEnableAction()
            ).apply {
                // The extra is read back from the effect after the change rather than copied from
                // enable.
                putExtra("bundle_is_bass_enable", eq.isBassBoostEnabled())
            }
        )
        withContext(Dispatchers.Main) {
            service.onThemeChanged()
            service.getSwitchWidget()?.updateWidget(service)
        }
    }
}
