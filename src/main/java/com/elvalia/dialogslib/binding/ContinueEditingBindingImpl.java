/*
 * Binds an ActionItemViewState to a three-view layout. The constructor collects the views, clears
 * their binding tags and marks everything dirty. Each setContinueEditing call sets a dirty bit,
 * notifies listeners and asks for a rebind. executeBindings later snapshots the dirty flags, reads
 * the icon resource and text from the state, and pushes them into iconImage and messageText. The
 * dirty flags are the only state shared between the setter and the binding pass, and they are
 * guarded by synchronizing on this.
 */
package com.elvalia.dialogslib.binding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.dialogslib.BR;
import com.elvalia.dialogslib.continueediting.ActionItemViewState;
import com.elvalia.dialogslib.binding.view.ImageViewBinding;

public class ContinueEditingBindingImpl extends AbstractContinueEditingBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id lookup table is needed, so mapBindings finds all three views from the layout's binding
     * tags alone.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
      sViewsWithIds = null;
     }

    // 0x1: view state changed, 0x2: full rebind requested
    private long mDirtyFlags = -1;

    public ContinueEditingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are allocated: 0 is the container, 1 the icon and 2 the message text,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ContinueEditingBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (AppCompatTextView) bindings[2]
            );
        // Removes the tags that mapBindings used to locate each view, so they do not linger on the
        // views.
        this.iconImage.setTag(null);
        this.container.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // A full rebind is pending from the start, so the first pass binds the views even if no
        // state is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x2 alone already passes the 0x3 test in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewState variable is accepted; any other id returns false so the caller can
        // tell this layout does not declare it.
        if (BR.viewState == variableId) {
            setContinueEditing((ActionItemViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setContinueEditing(ActionItemViewState continueEditing) {
        this.continueEditing = continueEditing;
        synchronized(this) {
            // Example: after a finished pass the flags are 0, so this makes them 0x1. Since 0x1 &
            // 0x3 is nonzero, the next pass rebinds both views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A setter call that lands during
        // the pass therefore sets its bit afresh and is picked up by the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActionItemViewState continueEditing = this.continueEditing;
        int continueEditingActionItemIconRes = 0;
        String continueEditingActionItemText = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null state the defaults stay: icon resource 0 and null text.
                if (continueEditing != null) {

                    // read continueEditing.actionItemIconRes
                    continueEditingActionItemIconRes = continueEditing.getActionItemIconRes();
                    // read continueEditing.actionItemText
                    continueEditingActionItemText = continueEditing.getActionItemText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Defaults are applied too, so setting the state to null resets the icon and text
            // instead of keeping the old values.
            ImageViewBinding.bindImageResource(this.iconImage, continueEditingActionItemIconRes);
            TextViewBindingAdapter.setText(this.messageText, continueEditingActionItemText);
        }
    }

}
