/*
 * Binds a VideoInfoPageViewState and a VideoInfoAdapter to a video-info page. Each variable has
 * its own dirty bit, 0x1 for the page state and 0x2 for the adapter, while 0x4 means refresh
 * everything. executeBindings snapshots and clears the flags under synchronized(this), then
 * updates only the views whose mask matches. Page-state values go to text, image and visibility
 * properties, and the adapter goes to the RecyclerView held in formatList. The views listed by id
 * are only exposed as fields and receive no data here.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import com.elvalia.videodownloaderlib.BindingVariables;

public class VideoInfoBindingImpl extends VideoInfoBinding {

private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
private static final android.util.SparseIntArray sViewsWithIds;
static {
    // Eleven views without bound values are located by id and fill slots 6 through 16.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.completed_group, 6);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.parse_group, 7);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.parse_message, 8);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.network, 9);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.close_image, 10);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.video_content, 11);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.name_divider, 12);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.divider, 13);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.action_divider, 14);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.no, 15);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.yes, 16);
}
// views
private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

public VideoInfoBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // Seventeen slots: root 0, the five data-receiving views in 1 to 5, and the eleven id-mapped
    // views in 6 to 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
}
private VideoInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            );
    // Tags are cleared only on the root and the five data-receiving views. The id-mapped views are
    // left untouched.
    this.titleView.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.thumbnailView.setTag(null);
    this.downloadButton.setTag(null);
    this.formatList.setTag(null);
    this.emptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x4 lies in both masks, 0x5 and 0x6, so a full refresh sets every target, including
            // the adapter.
            mDirtyFlags = 0x4L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    // mDirtyFlags is declared near the end with every bit set. Its initializer runs right after
    // the super constructor call, so this reports true even before the constructor's
    // invalidateAll.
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
    // pageViewState goes to setFragmentViewState and adapter goes to setAdapter.
    if (BindingVariables.pageViewState == variableId) {
        // A value of the wrong type throws ClassCastException. Null is accepted and clears the
        // page values on the next bind.
        setFragmentViewState((com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoPageViewState) variable);
    }
    else if (BindingVariables.adapter == variableId) {
        setAdapter((com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoAdapter) variable);
    }
    else {
        // Any id other than the two handled ones returns false.
        variableSet = false;
    }
        return variableSet;
}

@Override
public void setFragmentViewState(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoPageViewState viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // Bit 0x1 is only in mask 0x5, so a new page state leaves formatList's adapter untouched.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.pageViewState);
    super.requestRebind();
}
@Override
public void setAdapter(@androidx.annotation.Nullable com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoAdapter adapter) {
    this.adapter = adapter;
    synchronized(this) {
        // Bit 0x2 is only in mask 0x6. For example, dirty 0x2 gives 0x2 & 0x5 = 0 and 0x2 & 0x6 =
        // 2, so only formatList.setAdapter runs.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.adapter);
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // These are the defaults when viewModel is null: visibility 0 (View.VISIBLE) and null for both
    // texts, the URL and the placeholder.
    int viewModelDurationTextViewVisibility = 0;
    com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoPageViewState viewModel = this.viewModel;
    android.graphics.drawable.Drawable viewModelPlaceholderDrawable = null;
    // The adapter is read into a local so the bind uses the value present when the flags were
    // snapshotted.
    com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoAdapter adapter = this.adapter;
    java.lang.String viewModelName = null;
    java.lang.String viewModelIconUrl = null;
    java.lang.String viewModelDurationText = null;

    if ((dirtyFlags & 0x5L) != 0) {



            // The placeholder lookup needs the root view's context. The other four getters take no
            // arguments.
            if (viewModel != null) {
                // read viewModel.getDurationVisibility()
                viewModelDurationTextViewVisibility = viewModel.getDurationVisibility();
                // read viewModel.getName()
                viewModelName = viewModel.getName();
                // read viewModel.getIconUrl()
                viewModelIconUrl = viewModel.getIconUrl();
                // read viewModel.getDurationText()
                viewModelDurationText = viewModel.getDurationText();
                // read viewModel.getPlaceholderDrawable(getRoot().getContext())
                viewModelPlaceholderDrawable = viewModel.getPlaceholderDrawable(getRoot().getContext());
            }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // The duration text and its visibility both go to titleView, and the name goes to
        // emptyView.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelDurationText);
        this.titleView.setVisibility(viewModelDurationTextViewVisibility);
        // The placeholder drawable is set directly on thumbnailView; a null view state sets a null
        // drawable.
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.thumbnailView, viewModelPlaceholderDrawable);
        // The icon URL is loaded at full size into downloadButton through the project's view
        // extension.
        com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt.loadUrlFullSize(this.downloadButton, viewModelIconUrl);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyView, viewModelName);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // A null adapter is passed straight to RecyclerView.setAdapter, which detaches any adapter
        // currently set.
        this.formatList.setAdapter(adapter);
    }
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
