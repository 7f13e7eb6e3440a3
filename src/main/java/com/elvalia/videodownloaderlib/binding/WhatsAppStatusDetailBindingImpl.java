/*
 * Binds the status detail layout: it attaches click callbacks to three views (close, share, save),
 * all routed to one handleClick that dispatches on a callback number to the fragment, and it sets
 * the visibility of two frames from the view state. The constructor maps eight slots, clears the
 * tags on the six views it works with, builds three callbacks and calls invalidateAll. Setters
 * raise bits in mDirtyFlags under this object's lock and request a rebind; executeBindings
 * consumes those bits, so the frames update only on a new view state or a full invalidation.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import com.elvalia.videodownloaderlib.BindingVariables;

public class WhatsAppStatusDetailBindingImpl extends WhatsAppStatusDetailBinding implements com.elvalia.videodownloaderlib.generated.callback.ClickHandler.Listener {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
private static final android.util.SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the video view (slot 6) and the status image (slot 7) are found by ID; slots 0 through
    // 5 are the root and the five views whose tags are cleared in the constructor.
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.video_view, 6);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.status_image, 7);
}
// views
@androidx.annotation.NonNull
private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
@androidx.annotation.Nullable
private final android.view.View.OnClickListener mCallback2;
@androidx.annotation.Nullable
private final android.view.View.OnClickListener mCallback3;
@androidx.annotation.Nullable
private final android.view.View.OnClickListener mCallback1;

public WhatsAppStatusDetailBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 8 is the size of the bindings array, slots 0 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
}
private WhatsAppStatusDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (com.elvalia.videodownloaderlib.ui.whatsapp.AdjustedImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.VideoView) bindings[6]
            );
    this.closeImage.setTag(null);
    this.playerFrame.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.saveFrame.setTag(null);
    this.shareFrame.setTag(null);
    this.videoFrame.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 2);
    mCallback3 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 3);
    mCallback1 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 1);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x4 is the listener flag; it also falls inside the 0x6 mask, so a full invalidation
            // rereads the view state as well.
            mDirtyFlags = 0x4L;
    }
    requestRebind();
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
public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
    boolean variableSet = true;
    if (BindingVariables.fragment == variableId) {
        setFragment((com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment) variable);
    }
    else if (BindingVariables.viewModel == variableId) {
        setStatusDetailScreenViewState((com.elvalia.videodownloaderlib.ui.whatsapp.StatusDetailViewState) variable);
    }
    else {
        variableSet = false;
    }
        return variableSet;
}

@Override
public void setFragment(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.fragment);
    super.requestRebind();
}
@Override
public void setStatusDetailScreenViewState(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.whatsapp.StatusDetailViewState ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x2 lies inside the 0x6 mask but not inside 0x4, so the next pass updates frame
        // visibility without rewiring the listeners.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // no observable fields are bound in this layout
    return false;
}

@Override
protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // leaves its bit for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment mFragment = this.mFragment;
    com.elvalia.videodownloaderlib.ui.whatsapp.StatusDetailViewState mViewModel = this.mViewModel;
    // Zero equals View.VISIBLE, so with a null view state both frames are shown whenever the 0x6
    // block runs.
    int videoPlayerVisibility = 0;
    int videoFrameVisibility = 0;

    // Example: after only setStatusDetailScreenViewState the flags are 0x2; 0x2 & 0x6 is nonzero,
    // so the state is read, while 0x2 & 0x4 is zero, so the listeners stay as they are.
    if ((dirtyFlags & 0x6L) != 0) {



                if (mViewModel != null) {
                    // read mViewModel.getPlayButtonVisibility()
                    videoPlayerVisibility = mViewModel.getPlayButtonVisibility();
                    // read mViewModel.getThumbnailVisibility()
                    videoFrameVisibility = mViewModel.getThumbnailVisibility();
                }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Set only on a full invalidation; the callbacks read mFragment when clicked, so a later
        // setFragment needs no rewiring.
        this.closeImage.setOnClickListener(mCallback1);
        this.saveFrame.setOnClickListener(mCallback3);
        this.shareFrame.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // playerFrame takes getPlayButtonVisibility and videoFrame takes getThumbnailVisibility.
        this.playerFrame.setVisibility(videoPlayerVisibility);
        this.videoFrame.setVisibility(videoFrameVisibility);
    }
}
// callback impls
@Override
public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // Any sourceId other than 1, 2 or 3 matches no case and does nothing.
    switch(sourceId) {
        case 1: {
            // localize variables for thread safety
            // BindingVariables.fragment
            com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment mFragment = this.mFragment;
            // BindingVariables.fragment != null
            boolean mFragmentJavaLangObjectNull = false;



            // Each case copies mFragment to a local once, so the null test and the call use the
            // same reference; with no fragment set, the click is ignored.
            mFragmentJavaLangObjectNull = (mFragment) != (null);
            if (mFragmentJavaLangObjectNull) {




                mFragment.closeScreen();
            }
            break;
        }
        case 3: {
            // localize variables for thread safety
            // BindingVariables.fragment
            com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment mFragment = this.mFragment;
            // BindingVariables.fragment != null
            boolean mFragmentJavaLangObjectNull = false;



            mFragmentJavaLangObjectNull = (mFragment) != (null);
            if (mFragmentJavaLangObjectNull) {




                // Reached from the save frame's click, callback 3.
                mFragment.retryDownload();
            }
            break;
        }
        case 2: {
            // localize variables for thread safety
            // BindingVariables.fragment
            com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppStatusDetailFragment mFragment = this.mFragment;
            // BindingVariables.fragment != null
            boolean mFragmentJavaLangObjectNull = false;



            mFragmentJavaLangObjectNull = (mFragment) != (null);
            if (mFragmentJavaLangObjectNull) {




                // Reached from the share frame's click, callback 2.
                mFragment.shareFile();
            }
            break;
        }
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
