/*
 * Shows a bottom sheet with save, continue, and a scrolling list of edit actions. newInstance
 * stores the actions by name in the arguments. onViewCreated parses the names back, maps them to
 * row view states, fills the adapter, and starts an AutoScroller on the list. Each choice logs to
 * ContinueEditingAnalytics, calls the listener given to setListener if there is one, and then
 * dismisses the sheet. The adapter and the scroller are fields, so they live as long as the
 * fragment and not just its view.
 */
package com.elvalia.dialogslib.continueediting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.ActionsDialogBinding as DialogContinueEditingBinding

class ContinueEditingDialogFragment : BottomSheetDialogFragment() {

    private val binding: DialogContinueEditingBinding by fragmentViewBinding(R.layout.dialog_continue_editing)

    private var listener: ContinueEditingListener? = null

    private val adapter = EditActionAdapter()

    private val actionItemHelper = AutoScroller()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is built, which is why it
        // runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The adapter hands back the row's bound view state; its action is logged and passed on,
        // then the sheet closes.
        adapter.setOnItemClickListener { actionItem ->
            ContinueEditingAnalytics.trackEditAction(actionItem.editAction)

            listener?.onEditAction(actionItem.editAction)
            dismissAllowingStateLoss()
        }

        binding.layoutSaveToGallery.setOnClickListener(this::onSaveClick)
        binding.layoutContinueEditing.setOnClickListener(this::onContinueClick)

        binding.recyclerViewActions.adapter = adapter

        return binding.root
    }

    private fun onSaveClick(view: View) {
        ContinueEditingAnalytics.trackSave()

        listener?.onSave()
        dismissAllowingStateLoss()
    }

    private fun onContinueClick(view: View) {
        ContinueEditingAnalytics.trackContinue()

        listener?.onContinue()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the list is empty and the adapter reports zero rows; a name that
        // matches no EditAction makes valueOf throw IllegalArgumentException.
        val items = ActionItemViewStateMapper.mapToViewStates(parseEditActions(arguments))
        adapter.setItems(items)

        // The scroller is attached to the list before start is called.
        actionItemHelper.attach(binding.recyclerViewActions)
        actionItemHelper.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopped only in onDestroy, not when the view is destroyed.
        actionItemHelper.stop()
    }

    /**
     * For example, ["CROP", "BLUR"] gives [CROP, BLUR], keeping the order that newInstance stored.
     */
    private fun parseEditActions(bundle: Bundle?): List<EditAction> {
        val editActions = arrayListOf<EditAction>()

        bundle?.getStringArrayList(KEY_BUNDLE_ACTION_ARRAY)?.forEach {
            editActions.add(EditAction.valueOf(it))
        }

        return editActions
    }

    fun setListener(continueEditingListener: ContinueEditingListener) {
        listener = continueEditingListener
    }

    companion object {

        private const val KEY_BUNDLE_ACTION_ARRAY = "KEY_BUNDLE_ACTION_ARRAY"

        /** The edit actions travel by name, in the order given. */
        fun newInstance(editActions: List<EditAction>): ContinueEditingDialogFragment {
            val fragment = ContinueEditingDialogFragment()
            fragment.arguments = Bundle().apply {
                putStringArrayList(KEY_BUNDLE_ACTION_ARRAY, ArrayList(editActions.map { it.name }))
            }
            return fragment
        }
    }
}
