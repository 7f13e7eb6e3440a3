/*
 * Connects the pattern row and the colour panel to a PatternListener. patternAdapter is a
 * selectable PatternAdapter over the shared patternItems list, with no reselect notifications.
 * setupPatterns refills that list from PATTERNS and refreshes the adapter, so the row shows
 * nothing until it runs. A pattern tap decodes the item's drawable, or gives null for index 0, and
 * calls onBitmapSelected and then onPatternSelected. showPatterns attaches a new ColorAdapter over
 * COLORS, shows the panel and registers it with PatternPanelHelper so hidePanel can close it
 * later.
 */
package com.elvalia.pattern

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R

/**
 * The video background picker: a row of patterns (the first one, "none", is the blurred video),
 * and a colour panel (colorPatternLayout) with a row of colours that showPatterns opens. Picks go
 * to the PatternListener.
 */
class PatternHelper(
    private val activity: FragmentActivity,
    private val listener: PatternListener,
    private val colorPatternLayout: LinearLayout,
    private val colorPatternRecyclerView: RecyclerView,
    private val unselectedColor: Int,
    private val selectedColor: Int
) {

    interface PatternListener {
        fun onPatternSelected(index: Int, bitmap: Bitmap?, value: Int)
        fun onProgressSelected(progress: Int)
        fun onOrientationSelected(orientation: GradientDrawable.Orientation, index: Int, value: Int)
        fun onClear()
        fun onBitmapSelected(bitmap: Bitmap?)
        fun onColorSelected(value: Int)
    }

    /**
     * The same list object is handed to the adapter, so any change to it needs an adapter notify
     * call.
     */
    private val patternItems = ArrayList<IconItem>()
    /**
     * Passed as the value argument of every onPatternSelected call.
     */
    private var patternIntensity = DEFAULT_INTENSITY

    val patternAdapter: RecyclerView.Adapter<*> = PatternAdapter(
        patternItems,
        object : PatternAdapter.ColorSelectionListener {
            override fun onColorSelected(color: Int) = listener.onColorSelected(color)
            override fun onGradientSelected(orientation: GradientDrawable.Orientation, startColor: Int, endColor: Int) =
                listener.onOrientationSelected(orientation, startColor, endColor)

            override fun onItemSelected(item: IconItem) {
                // IconItem does not override equals, and the adapter hands back the very instances
                // held in this list, so the lookup is by identity. Tapping the third icon gives
                // index 2 and decodes pattern_2.
                val index = patternItems.indexOf(item)
                // Index 0 is the first PATTERNS entry, which gets a null bitmap instead of a
                // decoded one.
                val bitmap = if (index == 0) null else BitmapFactory.decodeResource(activity.resources, item.resId)
                // The listener hears onBitmapSelected before onPatternSelected for the same tap.
                listener.onBitmapSelected(bitmap)
                listener.onPatternSelected(index, bitmap, patternIntensity)
            }
        },
        unselectedColor, selectedColor, true, false
    )

    /** Fills the pattern row: "none" first, then the pattern images. */
    fun setupPatterns(activity: FragmentActivity, unselectedColor: Int, selectedColor: Int) {
        // Clearing first keeps repeated calls from duplicating the icons.
        patternItems.clear()
        PATTERNS.forEach { patternItems.add(IconItem(it)) }
        // The whole list is replaced, so every row is rebound. The adapter's selected position is
        // left as it was.
        patternAdapter.notifyDataSetChanged()
    }

    /** Opens the colour panel with its row of colours. */
    fun showPatterns(activity: FragmentActivity, unselectedColor: Int, selectedColor: Int) {
        // Each call replaces the layout manager and builds a new ColorAdapter.
        colorPatternRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        colorPatternRecyclerView.adapter = ColorAdapter(COLORS) { color -> listener.onColorSelected(color) }
        colorPatternLayout.visibility = View.VISIBLE
        // Registered after becoming visible, since hidePanel ignores panels that are not VISIBLE.
        PatternPanelHelper.setShownPanel(colorPatternLayout)
    }

    private class ColorAdapter(private val colors: IntArray, private val onColor: (Int) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each colour swatch is a plain 40 dp square View.
            val size = (parent.resources.displayMetrics.density * 40).toInt()
            return object : RecyclerView.ViewHolder(View(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(size, size)
            }) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.setBackgroundColor(colors[position])
            // The colour is looked up by the holder's position at tap time, not the position it
            // was bound with.
            holder.itemView.setOnClickListener { onColor(colors[holder.adapterPosition]) }
        }

        override fun getItemCount() = colors.size
    }

    companion object {
        const val DEFAULT_INTENSITY = 5
        /**
         * Order matters: onItemSelected treats index 0 as the entry with no bitmap.
         */
        private val PATTERNS = intArrayOf(
            R.drawable.pattern_none, R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3
        )
        private val COLORS = intArrayOf(
            Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA
        )
    }
}
