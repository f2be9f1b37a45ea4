/*
 * Switches the app's own equalizer on or off with the same steps as the bass and virtualizer jobs.
 * It also updates the BroadcastGate equalizer-off flag and the presets widget on the main thread.
 */
package net.fenvaro.eq.bassbooster.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActionProvider
import unnamed.BroadcastGate
import unnamed.IntentFactory

internal class SelfEqualizerEnableJob(
    private val enable: Boolean,
    private val service: EQService
) {
    suspend fun execute() {
        val eq = service.getEqAudioEffect()
        // Enabling an equalizer that is already on returns at once. Disabling always runs.
        if (enable && eq.isEqualizerEnabled()) {
            return
        }
        // For example, enable=false with bass on and the other effects off gives true, so the
        // master effects flag stays set.
        val effectsEnabled = enable || eq.isBassBoostEnabled() || eq.isVirtualizerEnabled() || eq.isLoudnessActive()
        eq.setEffectsEnabled(effectsEnabled)
        eq.setSelfEqualizerEnable(enable)
        service.syncBassBoostEnableFor()
        service.sendBroadcast(
            IntentFactory.createIntent(
                service,
                ActionProvider.getInstance(service).getEqualizerEnableAction()
            ).apply {
                putExtra("bundle_is_equalizer_enable", eq.isEqualizerEnabled())
            }
        )
        withContext(Dispatchers.Main) {
            // The gate flag is the inverse of the request, so enable=false sets it to true.
            BroadcastGate.setEqualizerOff(!enable)
            service.getPresetsWidget()?.updateWidgets(service)
            service.onThemeChanged()
            service.getSwitchWidget()?.updateWidget(service)
        }
    }
}
