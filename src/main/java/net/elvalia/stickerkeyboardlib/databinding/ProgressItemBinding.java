/*
 * Binds a LinearLayout row that holds one ProgressBar to a CollectionFetchingItem. The item is
 * stored but never read. executeBindings only tints the bar white, and only when the full-refresh
 * bit 0x2 is set, which happens through invalidateAll, including the call in the constructor.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import net.elvalia.stickerkeyboardlib.BR;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem;

public class ProgressItemBinding extends ItemModelBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both views are located by their layout tags rather than by ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final ProgressBar progressBar;

    private long mDirtyFlags = -1L;

    public ProgressItemBinding(final DataBindingComponent _bindingComponent, View _root) {
        // Two slots are used: the root and the progress bar.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 2, sIncludes, sViewsWithIds));
    }

    private ProgressItemBinding(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = (android.widget.LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) _bindings[1];
        this.progressBar.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            setItem((CollectionFetchingItem) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public void setItem(CollectionFetchingItem Item) {
        // Only the field is assigned. No dirty bit is set and no rebind is requested, so the views
        // stay as they are.
        this.item = Item;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x2 is checked, so nothing set by setItem triggers this block.
        if ((dirtyFlags & 0x2L) != 0) {

            // The colour is resolved from the color_white resource through the bar's own Context,
            // then handed to the tint helper.
            net.elvalia.stickerkeyboardlib.util.binding.ProgressBarBinding.tintProgressBar(this.progressBar, getColorFromResource(this.progressBar, R.color.color_white));
        }
    }

}
