/*
 * Binds a list of IconItems to square ImageViews and tracks a single selected position. The click
 * listener set in onBindViewHolder filters out stale and repeated taps. It may then move the
 * selection through setSelectedPosition, which redraws the old and new rows, before passing the
 * tapped item to ColorSelectionListener.onItemSelected.
 */
package com.elvalia.pattern

import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of icon items (filters, patterns); the selected one stands on selectedColor, the others on
 * unselectedColor. A tap selects the item (when selectable) and tells the listener; with
 * notifyReselect a tap on the selected item tells it again.
 */
class PatternAdapter(
    private val items: ArrayList<IconItem>,
    private val listener: ColorSelectionListener,
    private val unselectedColor: Int,
    private val selectedColor: Int,
    private val selectable: Boolean,
    private val notifyReselect: Boolean
) : RecyclerView.Adapter<PatternAdapter.IconViewHolder>() {

    interface ColorSelectionListener {
        fun onColorSelected(color: Int)
        fun onGradientSelected(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int)
        fun onItemSelected(item: IconItem)
    }

    /**
     * Starts at 0, so the first item is highlighted before any tap. When not selectable this stays
     * 0, and taps on item 0 are dropped unless notifyReselect is set.
     */
    private var selectedPosition = 0

    /**
     * Both rows are redrawn so the old one loses its highlight. There is no range check, and
     * passing the current position notifies the same row twice.
     */
    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        // A 56 dp square with one eighth of it as padding. At density 3.0 that is 168 px with 21
        // px padding.
        val size = (parent.resources.displayMetrics.density * 56).toInt()
        val padding = size / 8
        val imageView = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            setPadding(padding, padding, padding, padding)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return IconViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val item = items[position]
        holder.imageView.setImageResource(item.resId)
        holder.imageView.setBackgroundColor(if (selectable && position == selectedPosition) selectedColor else unselectedColor)
        holder.imageView.setOnClickListener {
            // Read at tap time rather than taken from the bound position, because rows can shift
            // after binding. It is NO_POSITION once the holder has been removed.
            val index = holder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            if (index == selectedPosition && !notifyReselect) return@setOnClickListener
            if (selectable) setSelectedPosition(index)
            listener.onItemSelected(items[index])
        }
    }

    override fun getItemCount() = items.size

    class IconViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
