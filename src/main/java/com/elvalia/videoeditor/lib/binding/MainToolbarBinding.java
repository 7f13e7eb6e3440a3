/*
 * Binds an InitializationViewState and a MainViewState to the toolbar views held by
 * MainToolbarBaseBinding. setState sets dirty bit 0x1 and setEditor sets bit 0x2, and each then
 * requests a rebind; invalidateAll replaces the flags with 0x4. executeBindings takes and clears
 * the flags under the lock and updates only the views whose inputs changed. The state controls
 * whether the button row is clickable and its alpha; the editor controls the scroll view's
 * visibility and the timeline view's timeline visibility.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState;

public class MainToolbarBinding extends com.elvalia.videoeditor.lib.binding.MainToolbarBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {

        sViewsWithIds = new android.util.SparseIntArray();

        // Thirteen button ids map to slots 3 to 15. Slots 0, 1 and 2 are the scroll view, the
        // button container and the timeline view, which have no entry here.
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoCrop, 3);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoAlign, 4);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoAspect, 5);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoFilter, 6);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoMusic, 7);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoSticker, 8);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoBackground, 9);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoBlur, 10);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoText, 11);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoVolume, 12);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoSpeed, 13);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoRotate, 14);
        sViewsWithIds.put(com.elvalia.videoeditor.lib.R.id.buttonVideoFlip, 15);

    }

    private long mDirtyFlags = -1L;

    public MainToolbarBinding(final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View[] root) {

        // Sixteen slots cover indices 0 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));

    }

    private MainToolbarBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View[] root, final Object[] bindings) {

        // Arguments follow the base class's parameter order, so the slot numbers jump around.
        // Align is slot 4, aspect 5, background 9, blur 10, crop 3, filter 6, flip 15, music 7,
        // rotate 14, speed 13, sticker 8, text 11 and volume 12.
        super(bindingComponent, root[0], 0, (android.widget.HorizontalScrollView) bindings[0], (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[5], (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[10], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[15], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[14], (android.widget.LinearLayout) bindings[13], (android.widget.LinearLayout) bindings[8], (android.widget.LinearLayout) bindings[11], (android.widget.LinearLayout) bindings[12], (android.widget.LinearLayout) bindings[1], (com.elvalia.videoeditor.lib.arch.ui.main.views.videoaudiocombinerview.VideoAudioMainTimelineView) bindings[2]);

        // Tags are cleared only on the three views outside the id table.
        this.scrollView.setTag(null);

        this.layoutButtons.setTag(null);

        this.timelineView.setTag(null);

        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }

    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Assigning drops any pending 0x1 and 0x2 bits, which is harmless: 0x4 passes both the
            // 0x5 and the 0x6 masks, so every view is rebound.
            mDirtyFlags = 0x4L;
        }

        requestRebind();

    }

    @Override
    public void setState(@Nullable final InitializationViewState state) {

        this.mState = state;

        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(com.elvalia.videoeditor.lib.Constants.INITIALIZATION_STATE);
        super.requestRebind();

    }

    @Override
    public void setEditor(@Nullable final MainViewState editor) {

        this.mEditor = editor;

        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(com.elvalia.videoeditor.lib.Constants.VIEW_STATE);
        super.requestRebind();

    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final InitializationViewState state = this.mState;
        final MainViewState editor = this.mEditor;

        // Defaults for a null state are not-initialized and alpha 0, so the button row becomes
        // unclickable and fully transparent. For a null editor both visibilities are 0, and the
        // scroll view gets View.VISIBLE.
        boolean stateInitialized = false;
        float stateAlpha = 0f;
        int editorAudioEditVisibility = 0;
        int editorFlipperVisibility = 0;

        // 0x1: state changed, 0x2: editor changed, 0x4: full rebind requested
        if ((dirtyFlags & 0x5L) != 0) {

            if (state != null) {
                stateInitialized = state.isInitialized();
                stateAlpha = state.getAlpha();
            }

        }

        // 0x6 means editor changed or full rebind. For example, after only setEditor the flags are
        // 0x2: 0x2 & 0x6 = 2, so the visibilities are read and written, while 0x2 & 0x5 = 0 leaves
        // the button row alone.
        if ((dirtyFlags & 0x6L) != 0) {

            if (editor != null) {
                editorAudioEditVisibility = editor.getAudioEditVisibility();
                editorFlipperVisibility = editor.getFlipperVisibility();
            }

        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.scrollView.setVisibility(editorFlipperVisibility);
            this.timelineView.setTimelineVisibility(editorAudioEditVisibility);

        }

        if ((dirtyFlags & 0x5L) != 0) {

            // Runs on every 0x5 pass, including when the state is null, in which case false is
            // passed.
            com.elvalia.videoeditor.lib.arch.ui.binding.ViewGroupBindings.setChildrenClickable(this.layoutButtons, stateInitialized);

            // View.setAlpha needs API 11 (HONEYCOMB), so the call is guarded by the build SDK
            // level that the binding reports.
            if (getBuildSdkInt() >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                this.layoutButtons.setAlpha(stateAlpha);
            }

        }

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // INITIALIZATION_STATE goes to setState and VIEW_STATE to setEditor. Any other id returns
        // false, telling the caller the variable was not accepted.
        if (com.elvalia.videoeditor.lib.Constants.INITIALIZATION_STATE == variableId) {
            setState((InitializationViewState) variable);
            return true;
        }
        if (com.elvalia.videoeditor.lib.Constants.VIEW_STATE == variableId) {
            setEditor((MainViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
