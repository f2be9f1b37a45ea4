/*
 * Shows the volume levels as text buttons and tracks one selected position, with -1 meaning none.
 * select and clearSelection rebind only the rows whose state changed, and each bind styles a row
 * from the current theme and the selection. A tap only reports to the listener and does not change
 * the selection; the caller decides whether to call select.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import equalizer.bassboost.volume.booster.R

/** The Volume page's four level buttons (levels in %); a tap hands (position, level) to the listener. */
class VolumeAdapter(private val context: Context?) : RecyclerView.Adapter<VolumeAdapter.Holder>() {
    interface AdapterListener {
        fun onVolumeChanged(value: Int, percent: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var listener: AdapterListener? = null
    private var selected = -1

    fun setListener(listener: AdapterListener?) {
        this.listener = listener
    }

    fun getSelectedPosition(): Int = selected

    /**
     * For example, moving from 1 to 3 rebinds rows 1 and 3, while moving from -1 rebinds only the
     * new row.
     */
    fun select(position: Int) {
        val old = selected
        selected = position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    fun clearSelection() {
        if (selected < 0) return
        val old = selected
        selected = -1
        notifyItemChanged(old)
    }

    override fun getItemCount(): Int = levels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.volume_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val theme = ThemeRegistry.currentTheme
        val isSelected = position == selected
        // The level fills the placeholder of that format string, so the label's wording comes from
        // the resource.
        holder.text.text = holder.text.context.getString(R.string.equalizer2_format_big_notification_subtitle, levels[position])
        holder.text.setBackgroundResource(if (isSelected) theme.volumeSelectedBackground else theme.volumeNormalBackground)
        // Without a context the text colour stays as inflated, but the background still follows
        // the selection.
        context?.let {
            holder.text.setTextColor(ColorCompat.getColor(it, if (isSelected) theme.volumeSelectedTextColor else theme.volumeNormalTextColor))
        }
        holder.text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            listener?.onVolumeChanged(pos, levels[pos])
        }
    }

    companion object {
        /** The four volume levels in button order (the notification's and the widget's too). */
        @JvmField
        val levels = EqualizerNotificationService.volumeValues
    }
}
