/*
 * Switches the app's own virtualizer on or off. execute computes the master effects flag, stores
 * the virtualizer state, syncs, and broadcasts the state read back from the effect. It then
 * refreshes the theme and the switch widget on the main thread.
 */
package net.fenvaro.eq.bassbooster.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActionProvider
import unnamed.IntentFactory

internal class SelfVirtualizerEnableJob(
    private val enable: Boolean,
    private val service: EQService
) {
    suspend fun execute() {
        val eq = service.getEqAudioEffect()
        // A request to turn on a virtualizer that is already active returns early, with no
        // broadcast or UI work.
        if (enable && eq.isVirtualizerEnabled()) {
            return
        }
        // For example, enable=false with every other effect off gives false, which turns the
        // master effects flag off.
        val effectsEnabled = eq.isEqualizerEnabled() || eq.isBassBoostEnabled() || enable || eq.isLoudnessActive()
        eq.setEffectsEnabled(effectsEnabled)
        eq.setSelfVirtualizerEnable(enable)
        service.syncBassBoostEnableFor()
        service.sendBroadcast(
            IntentFactory.createIntent(
                service,
                ActionProvider.getInstance(service).getVirtualizerEnableAction()
            ).apply {
                putExtra("bundle_is_virtualizer_enable", eq.isVirtualizerEnabled())
            }
        )
        withContext(Dispatchers.Main) {
            service.onThemeChanged()
            service.getSwitchWidget()?.updateWidget(service)
        }
    }
}
