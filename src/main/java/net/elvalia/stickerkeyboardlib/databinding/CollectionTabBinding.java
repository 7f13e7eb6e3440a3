/*
 * Finds the views of a RelativeLayout-rooted layout and hands the collection RecyclerView and the
 * FastSelectionTabView to CollectionBinding. The layout declares no variables and no field is
 * observed, so setVariable and onFieldChange always return false. The only state is one dirty
 * flag. invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it
 * without updating any view.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionTabView;

public class CollectionTabBinding extends CollectionBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the array indexes that the private constructor casts.
     * recyclerViewStickerCollection is slot 1 and viewFastTabSelection is slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerViewStickerCollection, 1);
        sViewsWithIds.put(R.id.viewFastTabSelection, 2);
    }

    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;

    public CollectionTabBinding(final DataBindingComponent _bindingComponent, View _root) {
        // Allocates 3 slots: the root plus the two ids mapped above.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private CollectionTabBinding(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
                , (RecyclerView) _bindings[1]
                , (FastSelectionTabView) _bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) _bindings[0];
        // Removes the lookup tag from the root once the view has been captured.
        this.rootLayout.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses plain assignment rather than OR, so any earlier bits are replaced by the single
            // "all" bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as invalidateAll means a concurrent invalidate either lands
        // before this point and is consumed, or lands after it and schedules a new pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
