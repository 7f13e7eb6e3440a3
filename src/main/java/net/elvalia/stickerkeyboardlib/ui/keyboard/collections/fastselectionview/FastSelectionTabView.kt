/*
 * Shows a horizontal row of equal-width, clickable icon tabs and reports which tab the user picks.
 * setSelectionItemList stores the items, builds one RelativeLayout with a centred icon for each
 * item, and then selects tab 0. A click looks up the item's position and passes it to selectTab.
 * selectTab raises the new tab to full alpha, calls the listener, and dims the previous tab to
 * 0.3. The listener must be set before the list for the initial selection of tab 0 to be reported.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.util.view.ViewGroupHelper

class FastSelectionTabView : LinearLayout {

    /**
     * Its indices match the child view indices, which the click handler and selectTab both rely
     * on.
     */
    private val selectionItems = ArrayList<FastSelectionItem>()

    /**
     * Receives the index of the newly selected tab. It is not called when the already selected tab
     * is clicked again.
     */
    private var selectionListener: ((Int) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_fast_selection_tab))
    }

    /**
     * Copies the list, builds one tab per item in list order, then selects the first tab. With an
     * empty list, selectTab(0) finds no child and changes nothing.
     */
    fun setSelectionItemList(selectionItemList: List<FastSelectionItem>) {
        selectionItems.clear()
        selectionItems.addAll(selectionItemList)

        for (selectionItem in selectionItems) {
            addTabView(selectionItem)
        }

        // selectedIndex starts at -1, so index 0 passes the equality check on the first call.
        selectTab(0)
    }

    fun setOnSelectionListener(onTabSelected: (Int) -> Unit) {
        selectionListener = onTabSelected
    }

    private fun addTabView(item: FastSelectionItem) {
        val tabView = RelativeLayout(context)
        // A width of 0 with weight 1 makes each tab take an equal share of the row's width.
        val layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT)
        layoutParams.weight = 1.0f
        tabView.layoutParams = layoutParams
        tabView.isClickable = true

        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id, so the tab shows the
        // platform's touch feedback.
        tabView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        tabView.setBackgroundResource(outValue.resourceId)
        tabView.setOnClickListener {
            // indexOf returns the first equal item, and FastSelectionItem is a data class. Two
            // items with the same iconRes therefore both resolve to the first item's index.
            val index = selectionItems.indexOf(item)
            selectTab(index)
        }

        AppCompatImageView(context).apply {
            val lp = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            this.layoutParams = lp
            setImageResource(item.iconRes)
        }.also {
            // Each new tab starts dimmed; selectTab raises the chosen tab afterwards.
            tabView.setDeselect()
            ViewGroupHelper.addChildView(tabView, it)
            addView(tabView)
        }
    }

    private var selectedIndex = -1

    private fun selectTab(index: Int) {
        // Repeat clicks on the current tab return here, so the listener is not called twice for
        // the same index.
        if (index == selectedIndex) {
            return
        }

        // An index at or past childCount is ignored, and selectedIndex then stays unchanged.
        if (childCount > index && getChildAt(index) is ViewGroup) {
            val viewGroup = getChildAt(index) as ViewGroup
            viewGroup.setSelected()

            // The listener runs after the new tab is highlighted but before the old tab is dimmed.
            selectionListener?.invoke(index)

            if (selectedIndex != -1) {
                if (childCount > selectedIndex && getChildAt(selectedIndex) is ViewGroup) {
                    (getChildAt(selectedIndex) as ViewGroup).setDeselect()
                }
            }

            selectedIndex = index
        }
    }

    private fun ViewGroup.setSelected() {
        alpha = 1.0f
    }

    private fun ViewGroup.setDeselect() {
        alpha = 0.3f
    }
}
