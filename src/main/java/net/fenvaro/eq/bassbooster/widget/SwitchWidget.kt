/*
 * Draws the one-button equalizer switch widget from a running EQService. updateWidgetState shows
 * the on or off icon according to isEqualizerEnabled, and a tap starts EQService with
 * ActionProvider's switch action. updateWidgetDefault draws the off icon with a fixed action and
 * uses fallback drawables when no theme is set. Both send their views to the ids stored by
 * onUpdate, or to every widget of this provider if none were stored. onUpdate itself only records
 * ids and sends the update broadcast, so nothing is drawn until one of these methods runs.
 */
package net.fenvaro.eq.bassbooster.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.service.EQService
import unnamed.ActionProvider
import unnamed.IntentFactory
import unnamed.ThemeRegistry

class SwitchWidget : AppWidgetProvider() {

    /**
     * Written by onUpdate; once it is non-null, later redraws go only to these ids.
     */
    var appWidgetIds: IntArray? = null

    companion object {
        private var sInstance: SwitchWidget? = null

        /**
         * Returns one lazily created shared instance; the lock stops two threads from each
         * creating one.
         */
        @Synchronized
        fun getInstance(): SwitchWidget? {
            if (sInstance == null) {
                sInstance = SwitchWidget()
            }
            return sInstance
        }

        val tag: String = SwitchWidget::class.java.simpleName

        /** The update request onUpdate sends the service (IntentFactory.createUpdateBroadcast). */
        val UPDATE_ACTION: String = "equalizer.bassboost.volume.booster" + tag + "_update"
    }

    fun updateWidgetState(context: EQService) {
        val widget =
            RemoteViews(context.getPackageName(), R.layout.widget_switch)
        // The icon is chosen from isEqualizerEnabled at the moment of the call, so it goes stale
        // until this method runs again.
        val isOn = context.isEqualizerEnabled()
        val currentTheme = ThemeRegistry.getCurrentTheme()
        widget.setImageViewResource(
            R.id.switch_btn,
            if (isOn) currentTheme.getSwitchCheckedIcon() else currentTheme.getSwitchIcon()
        )
        widget.setImageViewResource(R.id.bg, currentTheme.getSwitchWidgetBackground())

        val openIntent = IntentFactory.createIntent(
            context,
            EQService::class.java
        ).apply {
            action = ActionProvider.getInstance(context).getSwitchAction()
        };
        // Any exception while building the pending intent or pushing the views is printed and
        // swallowed, which leaves the widget as it was.
        try {
            // Android 12 and up requires an explicit mutability flag. This intent takes no
            // fill-in, so it can be immutable.
            val openPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                IntentFactory.foregroundServicePendingIntentWithFlags(context, openIntent, PendingIntent.FLAG_IMMUTABLE)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IntentFactory.foregroundServicePendingIntent(context, openIntent)
            } else {
                IntentFactory.servicePendingIntent(context, openIntent)
            };
            widget.setOnClickPendingIntent(R.id.switch_btn, openPending)

            AppWidgetManager.getInstance(context).apply {
                appWidgetIds?.let {
                    updateAppWidget(it, widget)
                } ?: run {
                    updateAppWidget(ComponentName(context, SwitchWidget::class.java), widget)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * update and updateWidget both run updateWidgetState, while clear runs updateWidgetDefault.
     */
    fun update(context: EQService) = updateWidgetState(context)

    fun updateWidget(context: EQService) = updateWidgetState(context)

    fun clear(context: EQService) = updateWidgetDefault(context)

    fun updateWidgetDefault(context: EQService) {
        val remoteViews = RemoteViews(context.getPackageName(), R.layout.widget_switch)

        val currentTheme = ThemeRegistry.getCurrentTheme()
        // Without a current theme, the widget uses fixed drawables instead of theme resources.
        if (currentTheme != null) {
            remoteViews.setImageViewResource(R.id.switch_btn, currentTheme.getSwitchIcon())
            remoteViews.setImageViewResource(R.id.bg, currentTheme.getSwitchWidgetBackground())
        } else {
            remoteViews.setImageViewResource(R.id.switch_btn, R.drawable.btn_eq_switch01_on)
            remoteViews.setImageViewResource(R.id.bg, R.drawable.desktop_1and1_bg)
        }

        val openIntent = IntentFactory.createIntent(
            context,
            EQService::class.java
        ).apply {
            // Unlike in updateWidgetState, this action is a fixed string rather than
            // ActionProvider's switch action.
            action = "equalizer.bassboost.volume.boosterwidget_open_eq_action"
        };
        val openPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            IntentFactory.foregroundServicePendingIntentWithFlags(
                context,
                openIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFactory.foregroundServicePendingIntent(
                context,
                openIntent
            )
        } else {
            IntentFactory.servicePendingIntent(
                context,
                openIntent
            )
        }
        remoteViews.setOnClickPendingIntent(R.id.switch_btn, openPending)

        // There is no try block here, unlike in updateWidgetState, so a failure reaches the
        // caller.
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetIds?.let {
            appWidgetManager.updateAppWidget(it, remoteViews)
        } ?: run {
            appWidgetManager.updateAppWidget(
                ComponentName(context, SwitchWidget::class.java),
                remoteViews
            )
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        _appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, _appWidgetIds)
        this.appWidgetIds = _appWidgetIds
        // context may be null. In that case the ids are stored but no broadcast is sent.
        context?.let {
            val i = IntentFactory.createUpdateBroadcast(
                context,
                tag
            )
            // FLAG_FROM_BACKGROUND marks the broadcast as coming from a background operation.
            i.addFlags(Intent.FLAG_FROM_BACKGROUND)
            it.sendBroadcast(i)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }
}
