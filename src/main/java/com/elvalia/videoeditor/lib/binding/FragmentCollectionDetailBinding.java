/*
 * Keeps the title text in step with a CollectionDetailViewState. The constructor maps the view
 * tree, passes the back button and the list up to the parent binding, and schedules a first bind.
 * setDetail and setVariable store the state and set a dirty bit. executeBindings later takes the
 * bits under the lock and writes the title when either relevant bit is set.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.BR;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailViewState;

/**
 * Binding of fragment_collection_detail: slot 0 is the root and slot 1 the title, found by tag; the
 * back button and the track list are found by id. The title shows the collection's name.
 */
public class FragmentCollectionDetailBinding extends AudioCollectionDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The id-mapped views take slots 2 and 3, so mapBindings below is given 4 slots: the
        // highest index plus one.
        sViewsWithIds.put(R.id.imageViewBack, 2);
        sViewsWithIds.put(R.id.recyclerViewCollectionDetail, 3);
    }
    // views
    private final LinearLayout rootLayout;
    private final AppCompatTextView titleText;

    public FragmentCollectionDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCollectionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 belongs to no variable. It makes the next executeBindings write the
                // title even if setDetail never ran, in which case the title is set to null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setDetail(@Nullable CollectionDetailViewState Detail) {
        // The field is written before the flag is raised, so a bind triggered by the flag reads
        // the new state.
        this.detail = Detail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The notification uses BR.viewState, the same id that setVariable accepts.
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding did not take the variable.
        if (BR.viewState == variableId) {
            setDetail((CollectionDetailViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step. A setDetail arriving during the
            // bind raises a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectionDetailViewState detail = this.detail;
        String detailCollectionName = null;
        // The mask 0x3 matches after invalidateAll (0x2), after setDetail (0x1), or both.
        if ((dirtyFlags & 0x3L) != 0) {
            if (detail != null) {
                // A null state leaves the name null, and that null is passed to setText.
                detailCollectionName = detail.getCollectionName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, detailCollectionName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail
        flag 1 (0x2L): null
    flag mapping end*/
}
