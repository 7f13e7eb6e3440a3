/*
 * Binds the video-watching layout: it attaches a click callback to the close image that calls
 * goBack on the bound fragment, and it binds nothing to the VideoView. The constructor maps three
 * slots (root, close image, video view), passes the two named views to the base class and calls
 * invalidateAll so that the first pass attaches the listener. mDirtyFlags, guarded by this
 * object's lock, records pending work: 0x2 for the listener and 0x1 for a new fragment.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import com.elvalia.videodownloaderlib.BindingVariables;

public class WatchVideoBindingImpl extends WatchVideoBinding implements com.elvalia.videodownloaderlib.generated.callback.ClickHandler.Listener {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
private static final android.util.SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the video view is found by ID, at slot 2; slots 0 and 1 are the root and closeImage,
    // the views whose tags are cleared in the constructor.
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.video_view, 2);
}
// views
@androidx.annotation.NonNull
private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
@androidx.annotation.Nullable
private final android.view.View.OnClickListener mCallback1;

public WatchVideoBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
}
private WatchVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.VideoView) bindings[2]
            );
    this.closeImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 1);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Replaces the flags with 0x2 alone; the 0x1 bit does nothing in executeBindings, so
            // dropping it changes nothing.
            mDirtyFlags = 0x2L;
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
        setFragment((com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment) variable);
    }
    else {
        variableSet = false;
    }
        return variableSet;
}

@Override
public void setFragment(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        // Raises only 0x1, so the pass requested here does not touch the listener; goBack still
        // reaches the new fragment because handleClick reads mFragment at click time.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.fragment);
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
        // Copy and clear under the lock, so flags raised during this pass survive for the next
        // one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment mFragment = this.mFragment;
    if ((dirtyFlags & 0x2L) != 0) {

        this.closeImage.setOnClickListener(mCallback1);
    }
}
// callback impls
@Override
public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
        // BindingVariables.fragment
        com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment mFragment = this.mFragment;
        // BindingVariables.fragment != null
        boolean mFragmentJavaLangObjectNull = false;



        // The field was read once into a local, so the test and the call see the same fragment; a
        // click before setFragment, or after setFragment(null), does nothing.
        mFragmentJavaLangObjectNull = (mFragment) != (null);
        if (mFragmentJavaLangObjectNull) {




            mFragment.goBack();
        }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
