/*
 * Serves the rows of the presets list widget. The system calls onGetViewFactory with the adapter
 * intent that PresetsWidget.updateWidgets builds, and the returned factory turns each preset into
 * a RemoteViews row. The factory copies the shared preset list from ThemeRegistry, loading it from
 * PresetStore first if that list is empty. It does this in onCreate and again whenever
 * PresetsWidget calls notifyAppWidgetViewDataChanged. Each row carries a fill-in intent that is
 * merged with the list's pending intent template, so a tap reaches EQService with the preset id,
 * position and widget ids.
 */
package net.fenvaro.eq.bassbooster.service

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import equalizer.bassboost.volume.booster.R
import unnamed.AppInit
import unnamed.AppUtils
import unnamed.BroadcastGate
import unnamed.ColorCompat
import unnamed.EqPreset
import unnamed.IntentFactory
import unnamed.PresetProvider
import unnamed.PresetStore
import unnamed.ThemeRegistry

class UpdateService : RemoteViewsService() {

    /**
     * Keeps its own copy of the presets in items, so getCount and getViewAt see changes to the
     * shared list only after onCreate or onDataSetChanged refills it.
     */
    inner class PresetRemoteViewsFactory(
        private val context: Context,
        private val widgetIds: IntArray
    ) :
        RemoteViewsFactory {

        private var items = mutableListOf<EqPreset>()

        /**
         * The position drawn with the selected colours, re-read from AppUtils on each refill.
         */
        var selectedIndex = 0

        init {
            // Looper.prepare throws if the thread already has a Looper, so it is called only when
            // myLooper returns null.
            if (Looper.myLooper() == null) {
                Looper.prepare()
            }
        }

        override fun getViewAt(position: Int): RemoteViews {
            val widget =
                RemoteViews(context.packageName, R.layout.widget_preset_item)
            widget.setTextViewText(R.id.titleTxt, items[position].getName())

            val currentTheme = ThemeRegistry.getCurrentTheme()

            widget.setImageViewResource(
                R.id.img_widget_itemIcon,
                ThemeRegistry.getPresetIcon(items[position].getId())
            )
            // A row is highlighted only when it is the stored selection and BroadcastGate is not
            // active. While the gate is active, every row uses the normal colours.
            if (position == selectedIndex && !BroadcastGate.isActive()) {
                widget.setTextColor(
                    R.id.titleTxt,
                    ColorCompat.getColor(context, currentTheme.getSelectedTextColor())
                )
                widget.setInt(
                    R.id.itemLayout,
                    "setBackgroundResource",
                    currentTheme.getSelectedItemBackground()
                )
                widget.setInt(
                    R.id.img_widget_itemIcon,
                    "setColorFilter",
                    ColorCompat.getColor(context, currentTheme.getSelectedTextColor())
                )
            } else {
                widget.setTextColor(
                    R.id.titleTxt,
                    ColorCompat.getColor(context, currentTheme.getNormalTextColor())
                )
                widget.setInt(
                    R.id.itemLayout,
                    "setBackgroundResource",
                    currentTheme.getNormalItemBackground()
                )

                widget.setInt(
                    R.id.img_widget_itemIcon,
                    "setColorFilter",
                    ColorCompat.getColor(context, currentTheme.getNormalTextColor())
                )
            }

            // These extras are merged into the template PresetsWidget sets on widget_list. On
            // Android 12 and up, that merge depends on the template being created with
            // FLAG_MUTABLE.
            val intent = IntentFactory.createIntent(context, EQService::class.java).apply {
                action = "equalizer.bassboost.volume.boosterwidget_pick_preset_action"
                putExtra("id", items[position].getId())
                putExtra("pos", position)
                putExtra("widgetIds", widgetIds)
            }
            widget.setOnClickFillInIntent(R.id.itemLayout, intent)
            return widget
        }

        override fun onCreate() {
            AppInit.setup()
            // Presets are loaded only when the shared list is empty, so a factory created later
            // reuses the list already held in ThemeRegistry.
            if (ThemeRegistry.getPresets().size <= 0) {
                val presetProvider: PresetProvider = PresetStore(context)
                ThemeRegistry.getPresets().clear()
                ThemeRegistry.getPresets().addAll(presetProvider.loadPresets())
            }
            items.clear()
            items.addAll(ThemeRegistry.getPresets())
            selectedIndex = AppUtils.getSelectedPresetIndex(context)
        }

        /**
         * Runs after PresetsWidget calls notifyAppWidgetViewDataChanged. It repeats the onCreate
         * refill so that a changed selection or preset list shows in the next getViewAt calls.
         */
        override fun onDataSetChanged() {
            if (ThemeRegistry.getPresets().size <= 0) {
                val presetProvider: PresetProvider = PresetStore(context)
                ThemeRegistry.getPresets().clear()
                ThemeRegistry.getPresets().addAll(presetProvider.loadPresets())
            }
            items.clear()
            items.addAll(ThemeRegistry.getPresets())
            selectedIndex = AppUtils.getSelectedPresetIndex(context)
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Ids are positions and hasStableIds reports them as stable, so reordering the presets
         * changes which preset a given id refers to.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun onDestroy() {
            items.clear()
        }
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Without a widgetIds extra, this falls back to a one-element array holding the single id
        // 0.
        val ids = intent.getIntArrayExtra("widgetIds") ?: IntArray(1)
        return PresetRemoteViewsFactory(applicationContext, ids)
    }
}
