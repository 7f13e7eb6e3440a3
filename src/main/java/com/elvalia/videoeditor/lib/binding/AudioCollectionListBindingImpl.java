/*
 * Concrete binding that copies an AudioCollectionListViewState onto the audio collection list
 * layout. The constructor maps the layout's views into an array, keeps the swipe-refresh and
 * content layouts, and calls invalidateAll so that a first rebind runs. setCollection, or
 * setVariable with BR.viewState, stores the state and sets dirty bit 0x1, while invalidateAll sets
 * bit 0x2. executeBindings takes and clears those bits under the object's lock. It then writes the
 * state's loading flag into the swipe-refresh layout and its error-view visibility into the
 * content layout.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalia.videoeditor.lib.BR;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListViewState;

public class AudioCollectionListBindingImpl extends AudioCollectionListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // Maps view ids to their index in the bindings array.
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 2 of the bindings array hold the root, swipe-refresh and content layouts,
        // found by binding tag. The counter starts at 2 and is bumped once, so the recycler view
        // lands in slot 3.
        int i = 2;
        sViewsWithIds = new SparseIntArray();
        i++;
        sViewsWithIds.put(R.id.recyclerViewAudioCollections, i++);
    }
    // views
    private final RelativeLayout rootLayout;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final LinearLayout contentLayout;

    public AudioCollectionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 covers slot 0 through the recycler view's slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AudioCollectionListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the binding tag the layout carried, now that the view is held in a field.
        this.rootLayout.setTag(null);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.swipeRefreshLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit so the first rebind writes the views even if no state is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces every pending bit with 0x2, including the all-ones start value.
                // executeBindings tests the mask 0x3, so this bit forces the same writes as a
                // state change.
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
    public void setCollection(AudioCollectionListViewState Collection) {
        this.collection = Collection;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses to read and clear the flags.
            // A change made during a rebind therefore stays pending for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under BR.viewState, the same id that setVariable accepts for this
        // state.
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen in one locked step. Any bit set after this point
            // survives for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListViewState collection = this.collection;
        boolean collectionLoading = false;
        int collectionErrorViewVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null state, loading stays false and visibility stays 0, which is
                // View.VISIBLE. Clearing the state therefore disables the refresh layout, stops
                // its indicator and shows the content layout.
                if (collection != null) {
                    // read collection.loading
                    collectionLoading = collection.isLoading();
                    // read collection.errorViewVisibility
                    collectionErrorViewVisibility = collection.getErrorViewVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One flag drives both calls, so the layout is enabled exactly while it shows the
            // refreshing indicator.
            this.swipeRefreshLayout.setEnabled(collectionLoading);
            this.swipeRefreshLayout.setRefreshing(collectionLoading);
            this.contentLayout.setVisibility(collectionErrorViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): collection
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false, and the stored state is left as it was.
        if (com.elvalia.videoeditor.lib.BR.viewState == variableId) {
            setCollection((AudioCollectionListViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is never
        // a field change to react to.
        return false;
    }
}
