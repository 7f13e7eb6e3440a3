/*
 * Shows a CollectionFetchingItem as a card with a title and a progress bar that counts loaded
 * items against the total. setVariable with BR.item stores the item directly, sets dirty bit 0x1
 * and requests a rebind, without notifying property listeners. invalidateAll sets bit 0x2.
 * executeBindings takes a snapshot of the flags under the lock, clears them, and when either bit
 * is set reads the counts and loading text and applies them.
 */
package net.elvalia.stickerkeyboardlib.databinding;

import net.elvalia.stickerkeyboardlib.BR;
import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFetchingItem;

public class TextItemBindingImpl extends TextItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All three views are located by their layout tags: card 0, title 1, progress bar 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final CardView cardView;
    private final ProgressBar progressBar;

    private long mDirtyFlags = -1L;

    public TextItemBindingImpl(final DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 3, sIncludes, sViewsWithIds));
    }

    private TextItemBindingImpl(final DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        // Only the title is public. The card root and the progress bar are kept as private fields.
        super(_bindingComponent, _root, 0
                , (androidx.appcompat.widget.AppCompatTextView) _bindings[1]
        );
        this.cardView = (androidx.cardview.widget.CardView) _bindings[0];
        this.cardView.setTag(null);
        this.progressBar = (android.widget.ProgressBar) _bindings[2];
        this.progressBar.setTag(null);
        this.titleText.setTag(null);

        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.item == variableId) {
            // This is the only way to set the item, because TextItemBinding declares no setter.
            this.item = (CollectionFetchingItem) variable;
            synchronized (this) {
                // The bit is set before the rebind is requested, so the next executeBindings reads
                // this item.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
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
            // The full-refresh bit replaces any pending item bit.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionFetchingItem item = this.item;

        int itemTotalItemCount = 0;
        int itemLoadedItemCount = 0;
        String itemLoadingText = null;

        // Either bit in 0x3 causes a full read and update.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both counts stay 0 and the text stays null, so the bar ends up
                // with max 0 and progress 0.
                if (item != null) {
                    // read item.totalItemCount
                    itemTotalItemCount = item.getTotalItemCount();
                    // read item.loadedItemCount
                    itemLoadedItemCount = item.getLoadedItemCount();
                    // read item.getLoadingText(getRoot().getContext())
                    itemLoadingText = item.getLoadingText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The maximum is set before the progress because ProgressBar clamps progress to the
            // current maximum. For example, with an old max of 10 and new counts of 50 total and
            // 30 loaded, setting progress first would store 10 instead of 30.
            this.progressBar.setMax(itemTotalItemCount);
            this.progressBar.setProgress(itemLoadedItemCount);
            TextViewBindingAdapter.setText(this.titleText, itemLoadingText);
        }
    }

}
