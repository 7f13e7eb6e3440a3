/*
 * Abstract binding holder for the video details page. The generated subclass passes sixteen views,
 * including two constraint groups, the format list and its container. It also implements the
 * adapter and view-state setters, which fill the protected fields that the getters read.
 * getVideoInfoViewModel and getFragmentViewState both return the same viewModel field.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoAdapter;
import com.elvalia.videodownloaderlib.ui.videoinfo.VideoInfoPageViewState;

public abstract class VideoInfoBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final View dividerView;
    /**
     * Null until the subclass's setAdapter assigns it; getAdapter returns it as is.
     */
    protected VideoInfoAdapter adapter;
    public final AppCompatImageView downloadButton;
    public final AppCompatTextView emptyView;
    public final TextView errorView;
    public final Group contentGroup;
    public final Group detailsGroup;
    public final TextView durationView;
    public final RecyclerView formatList;
    public final FrameLayout formatContainer;
    public final View headerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView sizeView;
    public final AppCompatImageView thumbnailView;
    public final View overlayView;
    protected VideoInfoPageViewState viewModel;

    /**
     * Several parameter names differ from the fields they fill: contentViews goes to contentGroup,
     * divider to dividerView, detailsViews to detailsGroup, formatListContainer to formatContainer
     * and saveButton to downloadButton.
     */
    protected VideoInfoBinding(Object component, View root, int localFieldCount, View headerView, AppCompatImageView backButton, Group contentViews, View divider, TextView titleView, View overlayView, TextView subtitleView, AppCompatImageView thumbnailView, TextView durationView, Group detailsViews, TextView sizeView, FrameLayout formatListContainer, AppCompatImageView saveButton, RecyclerView formatList, AppCompatTextView emptyView, TextView errorView) {
        super(component, root, localFieldCount);
        this.headerView = headerView;
        this.backButton = backButton;
        this.contentGroup = contentViews;
        this.dividerView = divider;
        this.titleView = titleView;
        this.overlayView = overlayView;
        this.subtitleView = subtitleView;
        this.thumbnailView = thumbnailView;
        this.durationView = durationView;
        this.detailsGroup = detailsViews;
        this.sizeView = sizeView;
        this.formatContainer = formatListContainer;
        this.downloadButton = saveButton;
        this.formatList = formatList;
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

    /**
     * Returns whatever setFragmentViewState last stored, which is null until it has been called.
     */
    public VideoInfoPageViewState getVideoInfoViewModel() {
        return this.viewModel;
    }

    /**
     * getAdapter returns the adapter field, so it reflects this call only if the subclass stores
     * the value there.
     */
    public abstract void setAdapter(VideoInfoAdapter videoInfoAdapter);

    public abstract void setFragmentViewState(VideoInfoPageViewState videoInfoPageViewState);

    public VideoInfoAdapter getAdapter() {
        return adapter;
    }

    public VideoInfoPageViewState getFragmentViewState() {
        return viewModel;
    }
}
