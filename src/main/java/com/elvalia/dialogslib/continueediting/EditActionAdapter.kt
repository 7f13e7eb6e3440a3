package com.elvalia.dialogslib.continueediting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.AbstractContinueEditingBinding

/**
 * Shows a short list of action view states as a long run of rows that repeats them in turn. The
 * row count is fixed at VIEW_COUNT_DEFAULT, and each position wraps around the list size. Each
 * holder captures the click callback when it is created, and on a click it reports the view state
 * currently bound to its row.
 */
class EditActionAdapter : RecyclerView.Adapter<EditActionAdapter.ActionItemViewHolder>() {

    /**
     * Holders copy this when they are created. It must therefore be set before the list first lays
     * out, and replacing it later does not reach holders that already exist.
     */
    private var onItemClickListener: ((ActionItemViewState) -> Unit)? = null

    private val viewStates = arrayListOf<ActionItemViewState>()

    override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
        val viewStateSize = viewStates.size
        // For example, with 3 items, position 7 gives index 1. The list is never empty here,
        // because getItemCount returns 0 when it is.
        val viewStateIndex = position % viewStateSize
        val actionItemViewState = viewStates[viewStateIndex]
        holder.bind(actionItemViewState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder {
        return ActionItemViewHolder.create(parent, onItemClickListener)
    }

    fun setOnItemClickListener(listener: (ActionItemViewState) -> Unit) {
        onItemClickListener = listener
    }

    fun setItems(itemViewStateList: List<ActionItemViewState>) {
        viewStates.clear()
        viewStates.addAll(itemViewStateList)
        // The whole list is replaced, so every row is rebound.
        notifyDataSetChanged()
    }

    // items repeat endlessly; nothing to show without items
    override fun getItemCount(): Int = if (viewStates.isEmpty()) 0 else VIEW_COUNT_DEFAULT

    class ActionItemViewHolder(
        private val binding: AbstractContinueEditingBinding,
        private val onItemClickListener: ((ActionItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(actionItemViewState: ActionItemViewState) {
            // onItemClick reads this value back through the binding, so a row reports the state it
            // was last bound with.
            binding.setContinueEditing(actionItemViewState)
            binding.executePendingBindings()
        }

        init {
            binding.root.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {
            onItemClickListener?.invoke(binding.continueEditing!!)
        }

        companion object {

            fun create(parent: ViewGroup, onItemClickListener: ((ActionItemViewState) -> Unit)?): ActionItemViewHolder {

                val binding: AbstractContinueEditingBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.include_item_continue_editing,
                    parent,
                    false
                )

                return ActionItemViewHolder(
                    binding = binding,
                    onItemClickListener = onItemClickListener
                )
            }

        }

    }

    companion object {
        /**
         * The count is fixed at 1000 rows whatever the item count; with 3 items, each one appears
         * about 333 times.
         */
        private const val VIEW_COUNT_DEFAULT = 1000
    }
}
