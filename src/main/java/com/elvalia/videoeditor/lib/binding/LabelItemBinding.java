/*
 * Binds a TextItemViewState to a row made of a LinearLayout, a TextView and a RangeSeekBar.
 * setLabel, or setVariable with the VIEW_STATE id, stores the state, sets dirty bit 0x1 and asks
 * for a rebind; invalidateAll replaces the flags with 0x2. executeBindings takes and clears the
 * flags under the lock. It then reads the text, background colour, duration, start offset and time
 * range from the state and pushes them into the three views.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.Nullable;

public class LabelItemBinding extends com.elvalia.videoeditor.lib.binding.LabelBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sLabelIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sLabelViewsWithIds = null;

    private final android.widget.LinearLayout layoutRoot;

    private final android.widget.TextView labelText;

    /**
     * Starts at -1, with every bit set, so hasPendingBindings is true before the first binding
     * pass.
     */
    private long mDirtyFlags = -1L;

    public LabelItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {

        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sLabelIncludes, sLabelViewsWithIds));

    }

    private LabelItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {

        // Slot 2 is the seek bar, slot 1 the text view and slot 0 the root layout. No id table is
        // used, so all three come from the slots that mapBindings fills.
        super(bindingComponent, root, 0, (com.elvalia.videoeditor.lib.util.RangeSeekBar) bindings[2]);

        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);

        this.labelText = (android.widget.TextView) bindings[1];
        this.labelText.setTag(null);

        this.rangeSeekBar.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. That is harmless: 0x2
            // alone still passes the 0x3 test in executeBindings, so every view is rebound.
            mDirtyFlags = 0x2L;
        }

        requestRebind();

    }

    @Override
    public void setLabel(@Nullable final com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.TextItemViewState label) {

        this.mLabel = label;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(com.elvalia.videoeditor.lib.Constants.VIEW_STATE);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.TextItemViewState label = this.mLabel;

        // Defaults used when the label is null. The background becomes a colour-0 drawable, the
        // text is set to null, and the seek bar gets zero duration, zero offset and a null range.
        java.lang.String labelText = null;
        int labelDurationMillis = 0;
        int labelBackgroundColor = 0;
        kotlin.ranges.IntRange labelTimeRange = null;
        int labelStartOffset = 0;

        // 0x1: label changed, 0x2: full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {

            if (label != null) {
                labelDurationMillis = label.getDurationMillis();
                // The colour is resolved with the root view's Context on each binding pass.
                labelBackgroundColor = label.getBackgroundColor(getRoot().getContext());
                labelTimeRange = label.getTimeRange();
                labelStartOffset = label.getStartOffset();
                labelText = label.getText();
            }

        }

        // Uses the same mask as the read step, so the views are written whenever the values were
        // read. For example, setLabel leaves the flags at 0x1; 0x1 & 0x3 = 1, so all three views
        // update.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.layoutRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(labelBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, labelText);
            com.elvalia.videoeditor.lib.arch.ui.binding.RangeSeekBarBindings.bindRange(this.rangeSeekBar, labelDurationMillis, labelStartOffset, labelTimeRange);

        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (com.elvalia.videoeditor.lib.Constants.VIEW_STATE == variableId) {
            setLabel((com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.TextItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
