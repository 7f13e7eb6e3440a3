package com.elvalia.dialogslib.continueediting

/**
 * Maps edit actions to row view states, one each, in the same order, through
 * ContinueEditingItems.createItem.
 */
internal object ActionItemViewStateMapper {

    fun mapToViewStates(actions: List<EditAction>): List<ActionItemViewState> {
        return actions.map {
            ContinueEditingItems.createItem(it)
        }
    }

}
