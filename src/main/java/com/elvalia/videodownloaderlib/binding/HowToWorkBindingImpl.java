/*
 * Binds the how-to layout: it finds the views, attaches a click callback to the close image and
 * forwards each click to the bound fragment. The constructor maps the view tree into an array,
 * hands the views to the base class, then calls invalidateAll so that the first binding pass
 * attaches the listener. State shared between the setters and the binding pass lives in
 * mDirtyFlags, guarded by this object's lock: setters raise bits and request a rebind, and
 * executeBindings consumes them.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import com.elvalia.videodownloaderlib.BindingVariables;

public class HowToWorkBindingImpl extends HowToWorkBinding implements com.elvalia.videodownloaderlib.generated.callback.ClickHandler.Listener {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
/**
 * Slots 0 and 1 are absent here; they are the root layout and closeImage, the two views whose tags
 * are cleared in the constructor.
 */
private static final android.util.SparseIntArray sViewsWithIds;
static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.settings, 2);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.bell, 3);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.how_to_work_view, 4);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.how_to_work_title, 5);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.how_to_work_explanation, 6);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.step_one_indicator, 7);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.step_one_text, 8);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.whatsapp_card, 9);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.whatsapp_status_image, 10);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.step_two_indicator, 11);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.step_two_text, 12);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.remove_ads, 13);
}
// views
@androidx.annotation.NonNull
private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
@androidx.annotation.Nullable
private final android.view.View.OnClickListener mCallback1;

public HowToWorkBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // 14 is the size of the bindings array, covering slots 0 through 13 read by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
}
private HowToWorkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            );
    this.closeImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 1);
    // Sets the 0x2 flag so the first executeBindings attaches mCallback1 to closeImage; without
    // this call the close image would get no listener.
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 from setFragment is dropped; this has no
            // effect because executeBindings acts only on 0x2.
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
    // Returns false for any other ID; a value of the wrong type fails the cast with a
    // ClassCastException.
    if (BindingVariables.fragment == variableId) {
        setFragment((com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppHowToFragment) variable);
    }
    else {
        variableSet = false;
    }
        return variableSet;
}

@Override
public void setFragment(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppHowToFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        // Only 0x1 is raised, so the next pass leaves the listener alone; the new fragment still
        // takes effect because handleClick reads mFragment on each click.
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
        // Flags are read and cleared under the lock, so a setter that runs during this pass raises
        // fresh bits for the next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppHowToFragment mFragment = this.mFragment;
    // Example: right after construction the flags are 0x2, so the listener is attached; after only
    // setFragment they are 0x1 and this block is skipped.
    if ((dirtyFlags & 0x2L) != 0) {

        this.closeImage.setOnClickListener(mCallback1);
    }
}
// callback impls
@Override
public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
        // BindingVariables.fragment
        com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppHowToFragment mFragment = this.mFragment;
        // BindingVariables.fragment != null
        boolean mFragmentJavaLangObjectNull = false;



        // mFragment was copied to a local first, so the null test and the call use the same
        // reference; with no fragment set, the click does nothing.
        mFragmentJavaLangObjectNull = (mFragment) != (null);
        if (mFragmentJavaLangObjectNull) {




            mFragment.closeScreen();
        }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): null
    flag mapping end*/
}
