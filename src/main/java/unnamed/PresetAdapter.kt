/*
 * Lists PresetManager.presets and reports taps and long presses by adapter position to the lambdas
 * given to the two setters. Each bind reads the current theme and selected index, so the adapter
 * must be notified to recolour its rows after either changes.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import equalizer.bassboost.volume.booster.R

/** The preset popup's rows over PresetManager.presets: icon and name, the selected one in the accent colour. */
class PresetAdapter(private val context: Context?) : RecyclerView.Adapter<PresetAdapter.Holder>() {
    private var onItemClick: ((Int) -> Unit)? = null
    private var onItemLongClick: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.img_preset_item_icon)
        val name: TextView = view.findViewById(R.id.tv_preset_item_name)
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(listener: (Int) -> Unit) {
        onItemLongClick = listener
    }

    override fun getItemCount(): Int = PresetManager.presets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.eq_preset_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val preset = PresetManager.presets[position]
        val theme = PresetManager.currentTheme
        holder.icon.setImageResource(PresetManager.presetIcon(preset.id))
        holder.name.text = preset.name
        // With a null context, only the icon and name are set, and the rows keep the layout's
        // colours.
        context?.let {
            val color = ColorCompat.getColor(it, if (position == PresetManager.selectedIndex) theme.accentColor else theme.primaryColor)
            holder.icon.setColorFilter(color)
            holder.name.setTextColor(color)
        }
        // The position is read at click time, not captured at bind, so a row that has moved since
        // binding reports where it is now.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.invoke(holder.bindingAdapterPosition)
            // Returning true consumes the long press, so the click does not also fire.
            true
        }
    }
}
