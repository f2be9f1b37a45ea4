/*
 * Builds the presets list widget and pushes it to the home screen. updateWidgets points the list's
 * adapter at UpdateService and sets one click template, which each row's fill-in intent completes
 * for EQService. It also makes the background open MainActivity. The views then go to the stored
 * widget ids or, if none are stored, to every widget of this provider. onUpdate records the ids
 * the system passes, sends the update broadcast and redraws; notifyAppWidgetViewDataChanged is
 * what makes UpdateService's factory reload its rows.
 */
package net.fenvaro.eq.bassbooster.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.widget.RemoteViews
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.service.EQService
import net.fenvaro.eq.bassbooster.service.UpdateService
import unnamed.IntentFactory
import unnamed.ThemeRegistry

class PresetsWidget : AppWidgetProvider() {

    /**
     * Set only by onUpdate on this same instance. While it is null, updateWidgets targets every
     * widget id of the provider.
     */
    var appWidgetIds: IntArray? = null

    fun updateWidgets(context: Context) {
        val widget =
            RemoteViews(
                context.packageName,
                R.layout.widget_presets_list
            )
        val adapter = IntentFactory.createIntent(
            context,
            UpdateService::class.java
        ).apply {
            // UpdateService copies these ids into every row's fill-in intent.
            putExtra("widgetIds", appWidgetIds)
        }
        widget.setRemoteAdapter(
            R.id.widget_list,
            adapter
        )
        widget.setImageViewResource(
            R.id.bgWidget,
            ThemeRegistry.getCurrentTheme().getPresetsWidgetBackground()
        )

        val intent = IntentFactory.createIntent(
            context,
            EQService::class.java
        ).apply {
            action = "equalizer.bassboost.volume.boosterwidget_pick_preset_action"
        }
        // On Android 12 and up this template must be FLAG_MUTABLE, because the per-row fill-in
        // intents from UpdateService add extras to it. FLAG_UPDATE_CURRENT replaces the extras of
        // a matching pending intent that already exists.
        val pendingTemplate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            IntentFactory.foregroundServicePendingIntentWithFlags(
                context,
                intent,
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFactory.foregroundServicePendingIntentWithFlags(
                context,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            IntentFactory.servicePendingIntentWithFlags(context, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        widget.setPendingIntentTemplate(
            R.id.widget_list,
            pendingTemplate
        )
        widget.setOnClickPendingIntent(
            R.id.bgWidget,
            IntentFactory.activityPendingIntent(
                context,
                IntentFactory.createIntent(
                    context,
                    MainActivity::class.java
                )
            )
        )
        val appWidgetManager = AppWidgetManager.getInstance(context)
        if (appWidgetManager != null) {
            val ids: IntArray? = this.appWidgetIds
            // Stored ids take priority, and the early return skips the provider-wide update below.
            if (ids != null) {
                appWidgetManager.updateAppWidget(
                    ids,
                    widget
                )
                // Triggers onDataSetChanged in UpdateService's factory, which reloads the presets
                // and the selection.
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    ids,
                    R.id.widget_list
                )
                return
            }
            val allWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context,
                    PresetsWidget::class.java
                )
            )
            appWidgetManager.updateAppWidget(allWidgetIds, widget)
            appWidgetManager.notifyAppWidgetViewDataChanged(
                allWidgetIds,
                R.id.widget_list
            )
        }
    }

    fun update(context: Context) = updateWidgets(context)

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        _appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, _appWidgetIds)
        // Stored before the redraw so that updateWidgets targets exactly the widgets in this
        // update.
        this.appWidgetIds = _appWidgetIds
        context.sendBroadcast(
            IntentFactory.createUpdateBroadcast(
                context,
                tag
            )
        )
        updateWidgets(context)
    }

    companion object {
        private var instance: PresetsWidget? = null

        private val tag = PresetsWidget::class.java.simpleName

        /** The update request onUpdate sends the service (IntentFactory.createUpdateBroadcast). */
        val UPDATE_ACTION: String = "equalizer.bassboost.volume.booster" + tag + "_update"

        /**
         * Lazily creates one shared instance. Its appWidgetIds stays null unless onUpdate runs on
         * that same object, so its redraws go to all widgets of the provider.
         */
        @Synchronized
        fun getInstance(): PresetsWidget? {
            if (instance == null) {
                instance = PresetsWidget()
            }
            return instance
        }
    }
}
