/*
 * Draws the four-step volume widget from a running EQService. updateVolumeViews labels the steps
 * from VolumeSteps.getLevels, highlights the step whose level equals the given volume and shows
 * the current value. It also wires each step to a service action and the root view to
 * MainActivity. updateWidget passes the service's current volume and resetWidget passes 0. The
 * views go to the ids stored by onUpdate, or to every widget of the provider, and onUpdate itself
 * only stores ids and sends the update broadcast.
 */
package net.fenvaro.eq.bassbooster.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import equalizer.bassboost.volume.booster.R
import net.fenvaro.eq.bassbooster.MainActivity
import net.fenvaro.eq.bassbooster.service.EQService
import unnamed.ActionProvider
import unnamed.ColorCompat
import unnamed.ExtraFlags
import unnamed.IntentFactory
import unnamed.Logger
import unnamed.ThemeRegistry
import unnamed.VolumeSteps

class VolumeWidget : AppWidgetProvider() {

    /**
     * Written by onUpdate; while it is null, redraws target every VolumeWidget on screen.
     */
    var appWidgetIds: IntArray? = null

    companion object {

        private var sInstance: VolumeWidget? = null

        @Synchronized
        fun getInstance(): VolumeWidget? {
            if (sInstance == null) {
                sInstance = VolumeWidget()
            }
            return sInstance
        }

        val TAG: String = VolumeWidget::class.java.simpleName

        /** The update request onUpdate sends the service (IntentFactory.createUpdateBroadcast). */
        val UPDATE_ACTION: String = "equalizer.bassboost.volume.booster" + TAG + "_update"
    }

    /**
     * volumeTextIds, volumeBgIds, the actions array and VolumeSteps.getLevels are all read with
     * the same index. The first three must therefore stay the same length, and the level list must
     * have at least that many entries.
     */
    val volumeTextIds: IntArray = intArrayOf(
        R.id.tv_volume_01,
        R.id.tv_volume_02,
        R.id.tv_volume_03,
        R.id.tv_volume_04
    )
    val volumeBgIds: IntArray = intArrayOf(
        R.id.img_volume_bg_01,
        R.id.img_volume_bg_02,
        R.id.img_volume_bg_03,
        R.id.img_volume_bg_04
    )

    fun updateVolumeViews(context: EQService, volumeLevel: Int) {
        val views = RemoteViews(context.getPackageName(), R.layout.widget_volume)
        // step(1) visits every index, the same as plain indices.
        for (i in volumeTextIds.indices.step(1)) {
            val id = volumeTextIds[i]
            val level = VolumeSteps.getLevels()[i]
            views.setTextViewText(
                id,
                String.format(
                    context.getString(R.string.equalizer2_format_big_notification_subtitle),
                    level
                )
            )
        }
        // The last step is always labelled as the maximum.
        views.setTextViewText(R.id.tv_volume_04, "MAX")

        val currentTheme = ThemeRegistry.getCurrentTheme()
        // With no current theme, the backgrounds and text colours stay at the layout's defaults.
        if (currentTheme != null) {
            views.setImageViewResource(R.id.bgWidget, currentTheme.getVolumeWidgetBackground())

            // Highlighting needs an exact match. A volume between two levels selects no step, and
            // resetWidget's 0 selects a step only if some level is 0.
            for (j in volumeTextIds.indices) {
                val id = volumeBgIds[j]
                views.setImageViewResource(
                    id,
                    if (volumeLevel == VolumeSteps.getLevels()[j]) currentTheme.getVolumeSelectedBackground() else currentTheme.getVolumeNormalBackground()
                )
                views.setTextColor(
                    volumeTextIds[j],
                    ColorCompat.getColor(
                        context,
                        if (volumeLevel == VolumeSteps.getLevels()[j]) currentTheme.getVolumeSelectedTextColor() else currentTheme.getVolumeNormalTextColor()
                    )
                )
            }

            views.setTextColor(
                R.id.tv_current,
                ColorCompat.getColor(
                    context,
                    currentTheme.getCurrentVolumeTextColor()
                )
            )
            views.setTextColor(
                R.id.tv_current_percent,
                ColorCompat.getColor(
                    context,
                    currentTheme.getCurrentVolumeTextColor()
                )
            )
        }

        Logger.d("performUpdateBase_volume=$volumeLevel")
        // ExtraFlags picks the readout: either the bare number beside the percent label, or the
        // same format string the step labels use.
        if (!ExtraFlags.isEnabled()) {
            views.setTextViewText(R.id.tv_current, volumeLevel.toString() + "")
            // The percent label is shown only with the plain-number readout.
            views.setViewVisibility(R.id.tv_current_percent, View.VISIBLE)
        } else {
            views.setTextViewText(
                R.id.tv_current,
                String.format(
                    context.getString(R.string.equalizer2_format_big_notification_subtitle),
                    volumeLevel
                )
            )
            views.setViewVisibility(R.id.tv_current_percent, View.GONE)
        }

        // Index i of this array pairs with volumeBgIds[i], so the first step sends
        // getVolumeAction1.
        val actions = arrayOf(
            ActionProvider.getInstance(context).getVolumeAction1(),
            ActionProvider.getInstance(context).getVolumeAction2(),
            ActionProvider.getInstance(context).getVolumeAction3(),
            ActionProvider.getInstance(context).getVolumeAction4()
        )
        // If building a pending intent throws, the error is logged and the views are still pushed,
        // carrying only the listeners set before the failure.
        try {
            for (index in volumeBgIds.indices) {
                val intent = IntentFactory.createIntent(
                    context,
                    EQService::class.java
                )
                // The action is the only field that differs between the four intents. Pending
                // intents are matched with Intent.filterEquals, which compares actions but ignores
                // extras.
                intent.action = actions[index]
                views.setOnClickPendingIntent(
                    volumeBgIds[index],
                    IntentFactory.servicePendingIntent(context, intent)
                )
            }
            views.setOnClickPendingIntent(
                R.id.rl_root,
                IntentFactory.activityPendingIntent(
                    context,
                    IntentFactory.createIntent(
                        context,
                        MainActivity::class.java
                    )
                )
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Logger.e(e)
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetIds?.let {
            appWidgetManager.updateAppWidget(it, views)
        } ?: run {
            appWidgetManager.updateAppWidget(
                ComponentName(context, VolumeWidget::class.java),
                views
            )
        }
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        _appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, _appWidgetIds)
        // context may be null; then the ids are kept but no broadcast goes out.
        this.appWidgetIds = _appWidgetIds
        context?.let {
            val i = IntentFactory.createUpdateBroadcast(
                context,
                TAG
            )
            i.addFlags(Intent.FLAG_FROM_BACKGROUND)
            it.sendBroadcast(i)
        }
    }

    /**
     * Redraws with the volume that EQService reports at this moment.
     */
    fun updateWidget(context: EQService) {
        updateVolumeViews(context, context.getVolumeValue())
    }

    fun update(context: EQService) = updateWidget(context)

    fun clear(context: EQService) = resetWidget(context)

    /**
     * Draws with volume 0, so the readout shows 0.
     */
    fun resetWidget(context: EQService) {
        updateVolumeViews(context, 0)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }
}
