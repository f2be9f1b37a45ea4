/*
 * Holds only the service reference, and each execute call runs the two service steps in this
 * order.
 */
package net.fenvaro.eq.bassbooster.service

/**
 * 第三方 EQ 激活时的收尾逻辑：取消通知并停止自身。
 */
internal class OtherEqStopService(private val service: EQService) {

    fun execute() {
        service.cancelNotification()
        service.stopSelf()
    }
}
