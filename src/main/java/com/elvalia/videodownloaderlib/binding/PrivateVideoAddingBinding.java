/*
 * Binds a PrivateVideoAddingFragment, a PrivateVideoAddingPageViewState and a
 * PrivateVideoAddingAdapter to the screen for adding private videos. Each variable owns one dirty
 * bit, and 0x8 means invalidate all. executeBindings applies visibilities and text from the state
 * and attaches the adapter to the list, each group only when its mask matches. The close and info
 * buttons get ClickHandler listeners, built once in the constructor, that call back into
 * handleClick with an id. handleClick reads the current fragment at click time, so the fragment
 * can change without rebinding the listeners.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;

public class PrivateVideoAddingBinding extends AbstractPrivateVideoAddingBinding implements com.elvalia.videodownloaderlib.generated.callback.ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        // Views without binding expressions are found by id into slots 7 to 9; mapBindings fills
        // the other slots from views the layout marks for binding.
        viewIdMap.put(R.id.header_container, 7);
        viewIdMap.put(R.id.add_to_private, 8);
        viewIdMap.put(R.id.private_video_adding_banner, 9);
    }
    private final ConstraintLayout rootLayout;
    /**
     * Both listeners are final and created once, so they are attached only on an invalidate-all
     * pass.
     */
    private final View.OnClickListener infoClickListener;
    private final View.OnClickListener closeClickListener;

    /**
     * -1 sets every bit, so hasPendingBindings is true even before invalidateAll sets 0x8.
     */
    private  long dirtyFlags = -1;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    public PrivateVideoAddingBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the bindings array size, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIdMap));
    }
    private PrivateVideoAddingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8 goes to the base class's first parameter, which it stores in backButton.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.closeButton.setTag(null);
        this.addButton.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.privateVideosRv.setTag(null);
        this.infoButton.setTag(null);
        setRootTag(root);
        // The id given to each handler matches a case in handleClick.
        infoClickListener = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 2);
        closeClickListener = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 1);
        // Comes after the listeners are built so the first full pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask below, so a full invalidate rebinds listeners,
                // state-driven views and the adapter.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment fragment) {
        // Raises bit 0x1, which no mask in executeBindings includes. The new fragment only matters
        // when handleClick reads it.
        this.fragment = fragment;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
    @Override
    public void setPageViewState(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState viewModel) {
        // Raises bit 0x2, which the state mask 0xa picks up.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.privateVideoAddingViewState);
        super.requestRebind();
    }
    @Override
    public void setAdapter(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter adapter) {
        // Raises bit 0x4, which only the adapter mask 0xc picks up.
        this.adapter = adapter;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter racing this pass raises a
        // new bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment fragment = this.fragment;
        com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState viewModel = this.viewModel;
        int viewModelRecyclerViewVisibility = 0;
        java.lang.String viewModelEmptyText = null;
        int viewModelTitleTextVisibility = 0;
        com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter adapter = this.adapter;

        // 0xa is the state bit (0x2) plus invalidate-all (0x8). If only setFragment ran, the flags
        // are 0x1 and 0x1 & 0xa = 0, so nothing is re-read.
        if ((dirtyFlags & 0xaL) != 0) {
                if (viewModel != null) {
                    // With a null state these stay 0 (View.VISIBLE) and the text stays null.
                    viewModelRecyclerViewVisibility = viewModel.getNonEmptyGroupVisibility();
                    viewModelTitleTextVisibility = viewModel.getNonEmptyGroupVisibility();
                    viewModelEmptyText = viewModel.getTitle(getRoot().getContext());
                }
        }
        // Listeners are attached only on invalidate-all, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
            this.infoButton.setOnClickListener(infoClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The add button and the title share one visibility so they show and hide together.
            this.addButton.setVisibility(viewModelTitleTextVisibility);
            this.titleText.setVisibility(viewModelTitleTextVisibility);
            TextViewBindingAdapter.setText(this.emptyText, viewModelEmptyText);
            this.privateVideosRv.setVisibility(viewModelRecyclerViewVisibility);
        }
        // 0xc is the adapter bit (0x4) plus invalidate-all (0x8); a null adapter detaches the
        // list's current one.
        if ((dirtyFlags & 0xcL) != 0) {
            this.privateVideosRv.setAdapter(adapter);
        }
    }

    // Click callbacks: id 1 comes from the close button, id 2 from the info button.
    @Override
    public final void handleClick(int flag, View callbackArg_0) {
        // The fragment is read when the click happens, not when the bindings were applied. If no
        // fragment is set, the click does nothing.
        boolean fragmentJavaLangObjectNull = false;
        com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment fragment = this.fragment;

        // An id other than 1 or 2 falls through the switch and does nothing.
        switch(flag) {
            case (1) : {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.navigateBack();
                }
                break;
            }
            case (2) : {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.selectAll();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Each accepted id goes to its own setter, so setVariable and the typed setters raise the
        // same dirty bits; unknown ids return false.
        if (BindingVariables.fragment == variableId) {
            setFragment((com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment) variable);
        } else if (BindingVariables.privateVideoAddingViewState == variableId) {
            setPageViewState((com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
